/*
 * Feeds the app's push handler hand-built RemoteMessage objects and checks what each one leaves
 * behind: a posted notification, rows read back from the local tables through fromTables, a
 * started job service, or a log line for the token post. receive creates a fresh AppFCMService and
 * runs onMessageReceived on the single background executor, blocking until it returns, so later
 * asserts see the handler's synchronous work. Work the handler hands off runs later and is awaited
 * with idleUntil. signedIn fills me and match fills peer; newMatch and the socket envelope read
 * those fields, so those two helpers must run first.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.firebase.jobdispatcher.JobService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroro.titanicapp.db.AppDatabase;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.db.NewLike;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.services.AppFCMInstanceIdService;
import com.zenroro.titanicapp.services.AppFCMService;
import com.zenroro.titanicapp.services.MyJobService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The push jobs: messages the push service hands the app, and a refreshed push token. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Account me;

    @After
    public void tearDown() {
        // shutdownNow stops the worker thread so each test's executor does not outlive it.
        background.shutdownNow();
    }

    @Test
    public void aNotificationPushIsShownAndOpensTheApp() throws Exception {
        // No data map, only a title and body, so this is the notification-only form of a push.
        receive(new RemoteMessage(new HashMap<>(), "Titanic", "Someone new is near you"));
        Notification shown = notification();
        assertEquals("Titanic", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Someone new is near you", shown.extras.getString(Notification.EXTRA_TEXT));
        // The shadow returns the Intent the PendingIntent was built from, so the tap target can be
        // checked without firing it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ContainerActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aNewLikePushStoresTheLikeAndSchedulesTheJob() throws Exception {
        signedIn();
        // The nanoTime suffix keeps the first argument unique across runs against the same
        // backend, so no existing account is reused.
        Account bob = signUp("push-" + System.nanoTime(), "Bob", "3/3/1993", "Male");
        // Bob's like is recorded on the backend first, so the push describes a like that exists
        // there.
        call("POST", "home/like/" + me.id(), bob.token, null);
        // Data values travel as strings, so likedAt is sent as decimal text and must come back
        // from the stored row as the same long.
        long likedAt = System.currentTimeMillis();
        Map<String, String> data = new HashMap<>();
        data.put("type", "newLike");
        data.put("userId", bob.id());
        data.put("firstName", "Bob");
        data.put("middleName", "");
        data.put("lastName", "Tester");
        data.put("picture", "");
        data.put("gender", "Male");
        data.put("likedAt", Long.toString(likedAt));
        // Data-only message: title and body are null, so only the "type" key steers the handler.
        receive(new RemoteMessage(data, null, null));

        // Exactly one row is expected, so the handler must store the like once and not twice.
        List<NewLike> likes = fromTables(db -> db.newLikeDao().getAllOrderedByLikeAtAsc());
        assertEquals(1, likes.size());
        assertEquals(bob.id(), likes.get(0).getId());
        assertEquals("Bob", likes.get(0).getFirstName());
        assertEquals(likedAt, (long) likes.get(0).getLiked_at());
        // The like must also start MyJobService with JobService.ACTION_EXECUTE, the action the job
        // dispatcher uses to run a job.
        Intent job = shadowOf(app()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        assertEquals(JobService.ACTION_EXECUTE, job.getAction());
    }

    @Test
    public void aNewMatchPushStoresTheThreadAndTellsTheInbox() throws Exception {
        signedIn();
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        container.findViewById(R.id.inbox_frame_layout).performClick();
        RecyclerView threads = container.findViewById(R.id.inbox_message_list);
        // Waiting for the empty-inbox view first means a thread that appears later came from the
        // push, not from the inbox's first load.
        idleUntil("the empty inbox", () -> container.findViewById(R.id.inbox_no_threads).isShown());
        // The thread is created on the backend before the push, so its id is real.
        String threadId = match("Bob");

        receive(new RemoteMessage(newMatch(threadId), null, null));
        // The push carries only ids and a time, so the shown name "Bob Tester" must be looked up
        // elsewhere by the app.
        idleUntil("the match in the inbox", () -> texts(threads).contains("Bob Tester"));
        NewChatThread stored = fromTables(db -> db.newChatThreadDao().getById(threadId));
        // A thread stored from a match push carries the fixed preview text "New match!".
        assertEquals("New match!", stored.getMessageText());
    }

    @Test
    public void aSocketPushIsHandledAsTheSocketMessage() throws Exception {
        signedIn();
        String threadId = match("Bob");
        // Three nested levels: the inner chat message, a middle object with success and data, and
        // an outer envelope with msgType; the whole envelope goes into the "json" value.
        JsonObject message = new JsonObject();
        message.addProperty("messageId", UUID.randomUUID().toString());
        message.addProperty("threadId", threadId);
        // The sender is peer, so the resulting notification's title is peer's first name.
        message.addProperty("userId", peer.id());
        message.addProperty("text", "Hi there");
        message.add("attachments", new JsonArray());
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("seen", false);
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.add("data", message);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msgType", "ChatMessage");
        envelope.add("data", data);
        Map<String, String> push = new HashMap<>();
        push.put("type", "SOCKET_PUSH");
        push.put("json", envelope.toString());
        receive(new RemoteMessage(push, null, null));

        // The notification is posted after onMessageReceived returns, so it is polled for rather
        // than asserted at once.
        idleUntil("the message notification", () -> notificationOrNull() != null);
        assertEquals("Bob", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi there", notification().extras.getString(Notification.EXTRA_TEXT));
        // getLimited reads up to 20 messages of the thread; only this one exists, so it is at
        // index 0.
        List<NewMessage> messages = fromTables(db -> db.newMessageDao().getLimited(threadId, 20));
        assertEquals("Hi there", messages.get(0).getText());
    }

    @Test
    public void aRefreshedTokenIsPostedToTheServer() throws Exception {
        signedIn();
        AppFCMInstanceIdService service = Robolectric.buildService(AppFCMInstanceIdService.class).create().get();
        service.onTokenRefresh();
        // The token is read after the refresh; the wait passes only when a log under tag
        // "MyFirebaseIIDService" shows code=200 for the path carrying this token.
        String token = FirebaseInstanceId.getInstance().getToken();
        idleUntil("the server's answer", () -> ShadowLog.getLogsForTag("MyFirebaseIIDService").stream()
                .anyMatch(log -> log.msg.contains("code=200") && log.msg.contains("notification/fcmtoken/" + token)));
    }

    // ---- helpers ----

    private Account peer;

    private void signedIn() {
        me = signUp("push-" + System.nanoTime(), "Paula", "4/12/1995", "Female");
        storeSignedIn(me);
    }

    /** Another user and the signed-in one like each other on the backend; their thread's id. */
    private String match(String name) {
        // peer is set here and read by newMatch and the socket test.
        peer = signUp("push-" + System.nanoTime(), name, "3/3/1993", "Male");
        // Each user likes the other, peer first, which is what makes the match.
        call("POST", "home/like/" + me.id(), peer.token, null);
        call("POST", "home/like/" + peer.id(), me.token, null);
        // Threads are fetched as peer, a fresh account whose only thread is this match, so the
        // first entry is the right one.
        JsonArray threads = new JsonParser().parse(body(call("GET", "chat/threads", peer.token, null))).getAsJsonArray();
        return threads.get(0).getAsJsonObject().get("threadId").getAsString();
    }

    private Map<String, String> newMatch(String threadId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "newMatch");
        data.put("threadId", threadId);
        data.put("userId", peer.id());
        data.put("time", Long.toString(System.currentTimeMillis()));
        return data;
    }

    /** The push service gets the message on a worker thread, as the push service runs it. */
    private void receive(RemoteMessage message) throws Exception {
        AppFCMService service = Robolectric.buildService(AppFCMService.class).create().get();
        // get() blocks until the handler finishes and rethrows its failure wrapped in an
        // ExecutionException, failing the test.
        background.submit(() -> service.onMessageReceived(message)).get();
    }

    private Notification notificationOrNull() {
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns the last entry of the list, or null when none is posted, so idleUntil can poll
        // without tripping an assert.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private Notification notification() {
        Notification shown = notificationOrNull();
        // Asserting here gives a named failure instead of a later NullPointerException on extras.
        assertTrue("a notification", shown != null);
        return shown;
    }
}
