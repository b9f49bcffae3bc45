/*
 * Receives Firebase Cloud Messaging pushes and turns them into a local notification and calls on
 * the injected PushNotificationHandler. onCreate injects the handler through the app-wide Dagger
 * component before any message is handled, and onMessageReceived reads it to dispatch data
 * payloads by their "type" key. A notification payload is shown on a channel that createChannel
 * registers on Android O and later. A data payload is parsed into like, match or socket-push
 * objects, logged, and followed by a FirebaseJobDispatcher job that runs MyJobService.
 */
package com.zenroro.titanicapp.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenroro.titanicapp.ContainerActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.NewChatThread;

import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import models.ChatModel;
import models.TitanicUser;


public class AppFCMService extends FirebaseMessagingService {

    /**
     * Tag for most log lines here; the no-data branch logs under "FCM" instead.
     */
    String TAG = "FCMSERVICE";

    /**
     * Package-private so AppFCMService_MembersInjector can assign it; stays null until the inject
     * call in onCreate runs.
     */
    @Inject
    PushNotificationHandler notificationHandler;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run here, before any message is handled, because onMessageReceived dereferences
        // notificationHandler for every data payload.
        MyApplication.daggerDiComponent.inject(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {


            String channelId = "default";

            // createChannel hands back the id it was given, so this stays "default"; before
            // Android O no channel is registered and NotificationCompat ignores the id.
            channelId = createChannel(channelId);


            // Tapping the notification opens ContainerActivity through a PendingIntent with
            // request code 0 and no flags.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ContainerActivity.class), 0))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            // The fixed id 1 makes each new notification payload replace the one already shown
            // instead of stacking.
            NotificationManagerCompat.from(this).notify(1, notificationBuilder.build());

        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Map<String, String> data = remoteMessage.getData();

            // Selects the handler call; a type matching no case skips the switch, but the payload
            // is still logged and the job still scheduled.
            String type = data.get("type");

            Log.e(TAG, type);

            switch (type) {
                case "newLike":
                    // likedAt must be a decimal long string, or Long.parseLong throws and ends
                    // this method; userId must be a UUID string, or UUID.fromString throws.
                    long time = Long.parseLong(data.get("likedAt"));
                    notificationHandler.onNewLike(new ChatModel.InboxLike(UUID.fromString(data.get("userId")), new TitanicUser.UserName(data.get("firstName"), data.get("middleName"), data.get("lastName")), data.get("picture"), data.get("gender"), time));
                    break;
                case "newMatch":
                    long matchedAt = Long.parseLong(data.get("time"));
                    // The one matchedAt value fills the preview message time and both thread
                    // timestamps, with "New match!" as the preview text.
                    notificationHandler.onNewMatch(new NewChatThread(data.get("threadId"), new ChatModel.ChatThreadMessage("New match!", null, 0, matchedAt), data.get("userId"), matchedAt, matchedAt, false , 0));
                    break;
                case "SOCKET_PUSH":
                    // The JSON text is passed on as a raw string; any parsing happens in the
                    // handler.
                    notificationHandler.onSocketPush(data.get("json"));
                    break;
            }


            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                Log.d(TAG, "Message data payload: " + entry.getKey() + " - " +  entry.getValue());
            }

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Scheduled once for each message that has a data payload, whatever its type.
            scheduleJob();

        }
        else {
            // Also reached by messages that carry only a notification payload.
            Log.e("FCM", "No data supplied with fcm");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    private String createChannel(String channelId)
    {

        // Notification channels exist only from API 26; on older devices the id is returned with
        // nothing created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String name = "Some Channel";
            // Re-creating a channel whose id already exists does not change its importance, lights
            // or vibration, so edits here do not reach devices that already have "default".
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Android reads this as alternating off and on durations in milliseconds, starting
            // with a 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return channelId;
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // GooglePlayDriver schedules through Google Play services on the device.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("", "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Id 0 differs from the id 1 used in onMessageReceived, so this notification and those do
        // not replace each other.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
