/*
 * Keeps stored contacts in step with server profiles and serves them from the local database.
 * getUser first starts syncUser, which looks up the stored contact on an IO thread and, on both
 * its success and error paths, calls reloadUser. reloadUser fetches the profile through
 * TitanicApi, maps it to a Contacts row and inserts it. getUser meanwhile subscribes the caller to
 * the stored contact, delivered on the main thread. The three fields are set by injection after
 * the empty constructor.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenroro.titanicapp.db.Contacts;
import com.zenroro.titanicapp.db.DatabaseInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class CacheService {

    @Inject
    DatabaseInstance databaseInstance;

    @Inject
    TitanicApi titanicApi;

    @Inject
    Context context;


    @Inject
    public CacheService() {


    }


    /**
     * Asynchronous: enqueue returns at once, and Retrofit on Android runs these callbacks on the
     * main thread by default.
     */
    private void reloadUser(final String userId) {
        titanicApi.rest().getProfile(userId).enqueue(new Callback<TitanicUser.TitanicUserProfile>() {
            @Override
            public void onResponse(Call<TitanicUser.TitanicUserProfile> call, Response<TitanicUser.TitanicUserProfile> response) {

                if (response.isSuccessful()) {
                    TitanicUser.TitanicUserProfile profile = response.body();

                    Contacts contact = new Contacts();
                    contact.setFirstName(profile.name.firstName);
                    contact.setLastName(profile.name.lastName);
                    contact.setId(profile.id.toString());
                    // last_seen_at is reset to 0 on every reload, overwriting any earlier value.
                    contact.setLast_seen_at(0L);
                    // defaultPicture wins; otherwise the first entry of the picture list; with
                    // neither, the contact keeps no profile picture.
                    if (profile.defaultPicture != null) {
                        contact.setProfilePicture(profile.defaultPicture);
                    }
                    else if (!profile.picture.isEmpty()) {
                        contact.setProfilePicture(profile.picture.get(0));
                    }
                    // Fetch time in epoch milliseconds, which syncUser later compares against its
                    // threshold.
                    contact.setTimestamp((new Date()).getTime());

                    // A failed insert is only logged, so the caller's subscription simply sees no
                    // new row.
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                        try {
                            database.contactsDao().insertAll(contact);
                        }
                        catch (Exception e) {
                            Log.e("THREAD", e.getMessage());
                        }
                    });
                } else {
                    Log.e("CONTACT Error", response.raw().toString());
                }

            }

            @Override
            public void onFailure(Call<TitanicUser.TitanicUserProfile> call, Throwable e) {
                Log.e("CONTACT on failure", "" + e.getMessage());
                // The toast is skipped when no Context was injected.
                if (CacheService.this.context != null)
                    Toast.makeText(context, "Error connecting server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void syncUser(final String userId) {

        // There is no observeOn, so these callbacks run on the IO thread; the Disposable from
        // onSubscribe is not kept, so this lookup cannot be cancelled.
        databaseInstance.getAppDatabase().contactsDao().isThere(userId).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Contacts>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Contacts contacts) {
                if (contacts != null) {
                    // Threshold of 500000 ms, which is 500 s or 8 min 20 s: a contact stamped at
                    // time 0 counts as stale from 500000 onward.
                    if (contacts.getTimestamp() <= (new Date()).getTime()-500000)
                    {
                       reloadUser(userId);
                    }
                    else {
                        reloadUser(userId);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("CONTACT FC OE", "" + e.getMessage());
                // A failed lookup also leads to a fetch from the server.
                reloadUser(userId);
            }
        });

    }

    /**
     * The caller owns the returned Disposable and must dispose it; the callback runs on the main
     * thread.
     */
    public Disposable getUser(final String userId, Consumer<Contacts> callback) {
        syncUser(userId);
        return databaseInstance.getAppDatabase().contactsDao().get(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

}
