/*
 * When Firebase rotates this device's instance token, the service posts the new token to the
 * backend through titanicApi and only logs the result. The field is filled in onCreate, before the
 * system calls onTokenRefresh on this service.
 */
package com.zenroro.titanicapp.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenroro.titanicapp.MyApplication;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppFCMInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Inject
    TitanicApi titanicApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The system creates this service, not the component, so titanicApi stays null until this
        // line runs.
        MyApplication.daggerDiComponent.inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }

    /**
     * Failures are only logged, and the token is not retried here. onResponse
     * also runs for non-2xx statuses, so a rejected token just gets logged.
     */
    private void sendRegistrationToServer(String registrationId) {
        try {
            Call<Void> call = titanicApi.rest().postFcmToken(registrationId);
            try{
                // enqueue sends the request on a background thread, so this method returns at
                // once. On Android, Retrofit delivers both callbacks later on the main thread.
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Log.d(TAG,response.raw().toString());
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.d(TAG,t.toString());
                    }
                });
            }catch(Exception e){Log.d(TAG,e.toString());}
        }catch (Exception e){Log.d(TAG,e.toString());}

    }
}
