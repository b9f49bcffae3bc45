/*
 * Runs as a started Android service that connects to Google Play services, asks the fused location
 * provider for high-accuracy updates and posts each reported location to the server through the
 * injected TitanicApi. onCreate injects titanicApi and userStorage. onStartCommand then builds and
 * connects a fresh GoogleApiClient, and only onConnected registers this service as the location
 * listener, so updates begin after both steps succeed. The inner ChatSocketListener authenticates
 * a web socket with the stored token and turns incoming chat messages and notification texts into
 * system notifications through newMessage, notification and createChannel.
 */
package com.zenroro.titanicapp.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import batteries.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenroro.titanicapp.ContainerActivity;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.TitanicUserStorage;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import models.ChatModel;
import models.WebSocketModel;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements all three callback interfaces itself, so the same instance is passed as connection
 * listener, failure listener and location listener.
 */
public class LocationMonitoringService extends Service implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    @Inject
    TitanicApi titanicApi;

    /**
     * Supplies the token for the socket handshake in ChatSocketListener.onOpen and is cleared when
     * that handshake throws.
     */
    @Inject
    TitanicUserStorage userStorage;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private final static String TAG = LocationMonitoringService.class.getSimpleName();

    /**
     * The class's full name is followed directly by LocationBroadcast, with no separator, so
     * receivers must match the string exactly; sendMessageToUI uses it with the two extras below.
     */
    public static final String ACTION_LOCATION_BROADCAST = LocationMonitoringService.class.getName() + "LocationBroadcast";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";

    GoogleApiClient mLocationClient;
    LocationRequest mLocationRequest = new LocationRequest();

    public LocationMonitoringService() {
        start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onStartCommand, so titanicApi and userStorage are set before a
        // client is built or a location can arrive.
        MyApplication.daggerDiComponent.inject(this);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces the client of the one before, which stops its updates.
        if (mLocationClient != null) mLocationClient.disconnect();
        mLocationClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();

        // Preferred interval is 1000 * 60 * 30 = 1,800,000 ms (30 minutes), and the fastest is
        // 1000 * 60 * 15 = 900,000 ms (15 minutes). Updates may come sooner than every 30 minutes
        // but not more often than every 15.
        mLocationRequest.setInterval(1000 * 60 * 30);
        mLocationRequest.setFastestInterval(1000 * 60 * 15);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // connect() returns at once, and onConnected or onConnectionFailed follows later; only
        // onConnected starts location updates.
        mLocationClient.connect();

        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again with a null intent; the intent is never read here, so that case
        // builds a new client like any other start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) mLocationClient.disconnect();
        super.onDestroy();
    }



    /**
     * Either fine or coarse permission is enough to register; with neither, no updates are
     * requested and the service stays running idle.
     */
    @Override
    public void onConnected(Bundle bundle) {
        //noinspection MissingPermission
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
            try {
                LocationServices
                    .FusedLocationApi
                    .requestLocationUpdates(mLocationClient, mLocationRequest, this);
            } catch (Exception e) {
                Log.e("LOCATION", e.getMessage());
            }
            Log.d(TAG, "Connected to Google API");
        } else {
            Log.d(TAG, "== Error On onConnected() Permission not granted");
            //Permission not granted by user so cancel the further execution.
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Skips null locations and any that arrive before injection has set titanicApi.
        if (location != null && titanicApi != null) {
            Call<Void> call = titanicApi.rest().postLocation(location);
            try {
                // The upload is queued asynchronously; a reply is ignored, and a failure only
                // prints its stack trace, so that location is not sent again.
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(
                        Call<Void> call,
                        Response<Void> response
                    ) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            } catch(Exception e){
                // The empty-string prefix turns a null exception message into the text "null"
                // before it reaches Log.e.
                Log.e("Exception", "" + e.getMessage());
            }
        }
    }

    private void sendMessageToUI(String lat, String lng) {

        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        intent.putExtra(EXTRA_LATITUDE, lat);
        intent.putExtra(EXTRA_LONGITUDE, lng);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Failed to connect to Google API");

    }

    private void start() {
    }

    /**
     * Posts one notification per message, titled with the sender's userId and showing its text.
     * Every notification uses id 1, so each replaces the one before; a batch of three leaves only
     * the last on screen.
     */
    private void newMessage(List<ChatModel.ChatMessage> messages) {
        for (ChatModel.ChatMessage message : messages) {
            String channelId = createChannel("default");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(message.userId.toString())
                .setContentText(message.text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Shows text as both title and body. Tapping opens ContainerActivity, where CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance and removes activities above it instead of stacking a
     * new one.
     */
    private void notification(String text) {
        String channelId = createChannel("default");
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(text)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(1, builder.build());
    }

    /**
     * On API 26 and up, registers a low-importance channel under the given id. Older versions have
     * no channels, and NotificationCompat.Builder ignores the id there, so the id is returned
     * either way.
     */
    private String createChannel(String defaultChannelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(defaultChannelId, "Some Channel", importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        return defaultChannelId;
    }



    private void output(String txt) {

    }

    private final class ChatSocketListener extends WebSocketListener {
        private static final int NORMAL_CLOSURE_STATUS = 1000;

        @Override
        public void onOpen(WebSocket webSocket, okhttp3.Response response) {
            try {
                webSocket.send(new WebSocketTypes.SocketParsedMessage(
                    Utils.WebSocketMessageTypes.AUTHENTICATE,
                    new WebSocketTypes.SocketAuthenticationRequest(
                        UUID.randomUUID(),
                        userStorage.getToken()
                    )).toString());
            } catch (Exception e) {
                // Any failure while building or sending the handshake logs the user out: the
                // socket is closed, stored user data is cleared and the login screen opens.
                // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start
                // into.
                webSocket.close(NORMAL_CLOSURE_STATUS, "");
                userStorage.clear();
                startActivity(new Intent(LocationMonitoringService.this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.d("SOCKET", text);
            Gson gson = new Gson();
            // The envelope is parsed first to read msgType, while data stays undecoded so each
            // case can convert it to its own type. A null msgType makes the switch throw.
            WebSocketModel.SocketParsedMessage message = gson.fromJson(
                text,
                new TypeToken<WebSocketModel.SocketParsedMessage>(){}.getType()
            );
            switch (message.msgType) {
                case "ChatMessage":
                    Type type = new TypeToken<List<ChatModel.ChatMessage>>(){}.getType();
                    List<ChatModel.ChatMessage> messages = gson.fromJson(message.data, type);
                    newMessage(messages);
                    break;
                case "Notification":
                    notification(message.data.getAsString());
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            output("Receiving bytes : " + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            output("Closing : " + code + " / " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
            output("Error : " + t.getMessage());
        }
    }
}
