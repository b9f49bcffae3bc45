/*
 * Robolectric tests that drive the app's Inbox page from a signed-in start. Each test creates
 * accounts through HTTP calls to the backend, stores one as signed in, launches the app, taps
 * through to the Inbox and then waits with idleUntil until the likes row and the thread list reach
 * the expected state. Likes come either from backend calls or from FCM data messages handed to
 * AppFCMService on a background executor. Chat traffic comes from a Peer that opens its own
 * WebSocket as another user. Assertions check what is on screen, what the app stored in its tables
 * (read through fromTables) and what the backend reports afterwards.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.RemoteMessage;
import com.zenroro.titanicapp.activities.InterestedUserProfileActivity;
import com.zenroro.titanicapp.db.AppDatabase;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.db.NewLike;
import com.zenroro.titanicapp.services.AppFCMService;
import com.zenroro.titanicapp.services.WebSocketTypes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Inbox page's jobs (JOBS.md J10-J14), from a signed-in start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    @Test
    public void theInboxShowsTheLikesAndTheThreadsNewestFirst() throws Exception {
        // One like from Fern and two matches, made in the order Olga then Nora, so Nora's thread
        // is the newer one and must be listed first.
        Account me = signedIn("Ida");
        Account fan = user("Fern");
        // The response is closed unread; only the like recorded on the backend matters.
        call("POST", "home/like/" + me.id(), fan.token, null).close();
        Account older = user("Olga");
        match(me, older);
        Account newer = user("Nora");
        match(me, newer);

        ContainerActivity c = inbox(me);
        RecyclerView likes = c.findViewById(R.id.inbox_likes_list);
        RecyclerView threads = c.findViewById(R.id.inbox_message_list);
        idleUntil("the likes and threads", () -> likes.getChildCount() == 1 && names(threads).size() == 2);
        List<String> like = texts(likes.getChildAt(0));
        assertEquals("Fern", like.get(0));
        // A like made moments ago has almost twelve hours left, so its countdown text starts with
        // 11H 59m followed by the seconds.
        assertTrue(like.get(1), like.get(1).startsWith("11H 59m "));
        assertEquals(View.VISIBLE, c.findViewById(R.id.inbox_likes_text_header).getVisibility());
        assertEquals(Arrays.asList("Nora Tester", "Olga Tester"), names(threads));
        assertTrue(texts(threads).contains("New match!"));

        // The stored tables must agree with the screen: one like, and the thread rows stored
        // newest first.
        assertEquals(Arrays.asList(fan.id()), fromTables(d -> d.newLikeDao().getAllOrderedByLikeAtAsc()).stream()
                .map(NewLike::getId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(newer.id(), older.id()), fromTables(d -> d.newChatThreadDao().getAllOrderedByTimestampDesc())
                .stream().map(NewChatThread::getUserId).collect(Collectors.toList()));
    }

    @Test
    public void withTheServerDownTheStoredLikesAndThreadsShowAndTheLikesErrorRetries() {
        Account me = signedIn("Dana");
        call("POST", "home/like/" + me.id(), user("Fern").token, null).close();
        match(me, user("Olga"));
        match(me, user("Nora"));
        RecyclerView shown = inbox(me).findViewById(R.id.inbox_message_list);
        // The table sizes are checked as well because the second launch below has to show rows
        // from storage alone.
        idleUntil("the likes, threads and names stored", () -> names(shown).size() == 2
                && fromTables(d -> d.newLikeDao().getSize()) == 1 && fromTables(d -> d.newChatThreadDao().getSize()) == 2);

        ContainerActivity c;
        RecyclerView likes;
        try {
            // The server is turned off inside the try block so that the finally block brings it
            // back up even when an assertion fails.
            serverDown(true);
            c = inbox(me);
            likes = c.findViewById(R.id.inbox_likes_list);
            RecyclerView threads = c.findViewById(R.id.inbox_message_list);
            idleUntil("the stored likes and threads", () -> likes.getChildCount() == 1 && names(threads).size() == 2);
            assertEquals(Arrays.asList("Nora Tester", "Olga Tester"), names(threads));
            assertEquals("Fern", texts(likes.getChildAt(0)).get(0));
            assertEquals(View.VISIBLE, c.findViewById(R.id.inbox_likes_network_error).getVisibility());
            assertEquals(View.GONE, c.findViewById(R.id.inbox_loading_sign).getVisibility());
            // A failed thread fetch is reported by a toast, while a failed likes fetch is reported
            // by the inline error view checked above.
            assertTrue(ShadowToast.showedToast("Error retrieving conversations"));
        } finally {
            serverDown(false);
        }
        // With the server back up, tapping the error view retries the likes load; the wait lasts
        // until both the error view and its loading sign are hidden.
        View error = c.findViewById(R.id.inbox_likes_network_error);
        error.performClick();
        idleUntil("the likes loaded", () -> error.getVisibility() == View.GONE
                && c.findViewById(R.id.inbox_likes_loading_sign).getVisibility() == View.GONE);
        // Runs any main-looper tasks still queued before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the retry the row still holds exactly one like, so the stored like and the fetched
        // like do not both appear.
        assertEquals(1, likes.getAdapter().getItemCount());
    }

    @Test
    public void withNoThreadsTheNoThreadsPanelShowsAndLeadsHome() {
        // A new user has no likes and no threads, so the empty panel shows and the likes header
        // stays hidden.
        ContainerActivity c = inbox(signedIn("Nell"));
        View panel = c.findViewById(R.id.inbox_no_threads);
        idleUntil("the no-threads panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.inbox_likes_text_header).getVisibility());
        panel.performClick();
        // Tapping the panel turns the pager to item 1.
        assertEquals(1, pager(c).getCurrentItem());
    }

    @Test
    public void aNewMessageLiftsItsThreadAndANewThreadIsFetched() throws Exception {
        Account me = signedIn("Lia");
        Account quiet = user("Olga");
        String quietThread = match(me, quiet);
        match(me, user("Nora"));
        ContainerActivity c = inbox(me);
        RecyclerView threads = c.findViewById(R.id.inbox_message_list);
        idleUntil("the threads", () -> names(threads).equals(Arrays.asList("Nora Tester", "Olga Tester")));
        // The peer only speaks once the app's own socket is connected, so the app can receive the
        // message the peer sends.
        idleUntil("the app's socket", AppHost::socketConnected);

        try (Peer olga = new Peer(quiet)) {
            olga.say(quietThread, "Hello there");
            // Olga's thread was second because it is older; her new message must move it to the
            // top.
            idleUntil("the thread lifted", () -> names(threads).get(0).equals("Olga Tester"));
        }
        List<String> top = texts(threads.getChildAt(0));
        // The lifted row must contain the message text and a text equal to 1.
        assertTrue(top.toString(), top.contains("Hello there") && top.contains("1"));

        Account late = user("Lara");
        // Lara is matched after the inbox has loaded, so the app does not have her thread yet and
        // must fetch it when her message arrives.
        String lateThread = match(me, late);
        try (Peer lara = new Peer(late)) {
            lara.say(lateThread, "Hi, new here");
            // the NewMatch frame may list the thread first, still with "New match!"
            idleUntil("the new thread", () -> names(threads).size() == 3 && names(threads).get(0).equals("Lara Tester")
                    && texts(threads.getChildAt(0)).contains("Hi, new here"));
        }
        // The fetched thread must also be stored on the phone.
        assertTrue(fromTables(d -> d.newChatThreadDao().getById(lateThread)) != null);
    }

    @Test
    public void anUnmatchByThePeerRemovesTheThread() throws Exception {
        Account me = signedIn("Uma");
        Account gone = user("Gwen");
        String thread = match(me, gone);
        match(me, user("Nora"));
        ContainerActivity c = inbox(me);
        RecyclerView threads = c.findViewById(R.id.inbox_message_list);
        idleUntil("the threads", () -> names(threads).size() == 2);
        idleUntil("the app's socket", AppHost::socketConnected);

        // Gwen unmatches from her own account; the app learns of it over its socket and must drop
        // both the row and the stored thread.
        call("POST", "chat/" + thread + "/unmatch", gone.token, null).close();
        idleUntil("the thread removed", () -> names(threads).equals(Arrays.asList("Nora Tester")));
        idleUntil("the stored thread removed", () -> fromTables(d -> d.newChatThreadDao().getById(thread)) == null);
    }

    @Test
    public void aLikeAtTheEndOfItsTwelveHoursIsDeletedAndShowsThePromo() throws Exception {
        Account me = signedIn("Eda");
        long now = System.currentTimeMillis();
        // 12 hours is 43,200,000 ms; adding 120,000 ms back leaves this like about two minutes
        // before it expires.
        pushLike("Soon", now - 12 * 3600_000L + 120_000L);
        // Liked thirteen hours ago, this like has already expired, so only one like is shown and
        // only one is stored.
        pushLike("Past", now - 13 * 3600_000L);
        try {
            serverDown(true); // offline, the row keeps the likes stored on the phone
            ContainerActivity c = inbox(me);
            RecyclerView likes = c.findViewById(R.id.inbox_likes_list);
            idleUntil("the likes", () -> likes.getChildCount() == 1 && fromTables(d -> d.newLikeDao().getSize()) == 1);
            assertEquals("Soon", texts(likes.getChildAt(0)).get(0));
            TextView left = likes.getChildAt(0).findViewById(R.id.inbox_like_item_time);
            // Less than two minutes are left, so the text is either "1m" plus seconds or seconds
            // alone, for example "1m 58s" or "59s".
            assertTrue(left.getText().toString(), left.getText().toString().matches("(1m )?\\d+s"));

            // Moves the main looper two minutes forward in simulated time, so the countdown
            // reaches zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            // When the countdown ends the row shows the promo text in place of the time.
            assertEquals(c.getString(R.string.like_premium_promo), left.getText().toString());
            idleUntil("the expired like removed", () -> likes.getAdapter().getItemCount() == 0);
            assertEquals(0, (int) fromTables(d -> d.newLikeDao().getSize()));
        } finally {
            serverDown(false);
        }
    }

    @Test
    public void aRowScrolledToAnotherLikeKeepsToItsOwnCountdown() throws Exception {
        Account me = signedIn("Ida");
        long now = System.currentTimeMillis();
        // One like two minutes from expiry, followed by seven likes that have their full twelve
        // hours.
        pushLike("Soon", now - 12 * 3600_000L + 120_000L);
        for (int i = 1; i <= 7; i++) pushLike("Fan" + i, now);
        try {
            serverDown(true); // offline, the row keeps the likes stored on the phone
            RecyclerView likes = inbox(me).findViewById(R.id.inbox_likes_list);
            idleUntil("the likes", () -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 8 && likes.getChildCount() > 0);
            // The RecyclerView reuses its row views, so scrolling right makes the first row views
            // show later likes that all have 11H left.
            for (int i = 0; i < 10; i++) { // the user scrolls to the last likes; the first rows are bound to them
                likes.scrollBy(100, 0);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // For three simulated seconds, no row text may start with anything other than 11H; a
            // row still counting down the two-minute like it showed earlier would fail this check.
            for (int step = 0; step < 30; step++) { // each row counts down its own like, looked at every 100 ms
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int row = 0; row < likes.getChildCount(); row++) {
                    String left = ((TextView) likes.getChildAt(row).findViewById(R.id.inbox_like_item_time)).getText().toString();
                    assertTrue(left, left.startsWith("11H"));
                }
            }
        } finally {
            serverDown(false);
        }
    }

    @Test
    public void aLikeBackMakesAMatchAndOpensTheInbox() throws Exception {
        Account me = signedIn("Bea");
        Account fan = user("Fern");
        // The bio is sent as a JSON string, so that the profile page can be recognised once it has
        // loaded by the text Hiking.
        call("POST", "profile/meta/bio", fan.token, "\"Hiking\"").close();
        call("POST", "home/like/" + me.id(), fan.token, null).close();
        InterestedUserProfileActivity profile = openLike(inbox(me));
        View page = profile.getWindow().getDecorView();
        idleUntil("the profile", () -> texts(page).contains("Hiking"));
        assertTrue(texts(page).contains("Fern"));

        profile.findViewById(R.id.iprofile_like_back).performClick();
        // Liking back starts a new activity; the wait lasts until Robolectric records that
        // activity as started.
        idleUntil("the inbox opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("It's match"));
        assertTrue(fromTables(d -> d.newLikeDao().getAllOrderedByLikeAtAsc()).isEmpty());
        // The backend now has a thread between the two users, as seen from Fern's side.
        assertTrue(body(call("GET", "chat/threads", fan.token, null)).contains(me.id()));
        ContainerActivity c = next(ContainerActivity.class);
        // The activity that opens lands on pager item 2, the Inbox.
        assertEquals(2, pager(c).getCurrentItem());
        RecyclerView threads = c.findViewById(R.id.inbox_message_list);
        idleUntil("the match in the inbox", () -> names(threads).equals(Arrays.asList("Fern Tester")));
    }

    @Test
    public void aLikeBackOfAnAlreadyMatchedUserStillCountsAsAMatch() throws Exception {
        Account me = signedIn("Cleo");
        Account fan = user("Fern");
        call("POST", "home/like/" + me.id(), fan.token, null).close();
        ContainerActivity c = inbox(me);
        RecyclerView likes = c.findViewById(R.id.inbox_likes_list);
        idleUntil("the like", () -> likes.getChildCount() == 1);
        // The match is already made on the backend before the phone likes back, yet the phone must
        // still report a match and drop the like.
        call("POST", "home/like/" + fan.id(), me.token, null).close(); // matched on another phone
        InterestedUserProfileActivity profile = openLike(c);

        profile.findViewById(R.id.iprofile_like_back).performClick();
        idleUntil("the inbox opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("It's match"));
        assertTrue(fromTables(d -> d.newLikeDao().getAllOrderedByLikeAtAsc()).isEmpty());
    }

    @Test
    public void removeDeletesTheLikeOnThisPhoneOnly() throws Exception {
        Account me = signedIn("Rita");
        Account fan = user("Fern");
        call("POST", "home/like/" + me.id(), fan.token, null).close();
        InterestedUserProfileActivity profile = openLike(inbox(me));

        profile.findViewById(R.id.iprofile_remove).performClick();
        idleUntil("the inbox opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(fromTables(d -> d.newLikeDao().getAllOrderedByLikeAtAsc()).isEmpty());
        // Removing the like clears it only from this phone: the backend still lists Fern's like,
        // and no thread was made.
        assertTrue(body(call("GET", "inbox/likes/", me.token, null)).contains(fan.id()));
        assertFalse(body(call("GET", "chat/threads", fan.token, null)).contains(me.id()));
        assertEquals(2, pager(next(ContainerActivity.class)).getCurrentItem());
    }

    @Test
    public void aLongPressOnAThreadAsksThenUnmatches() throws Exception {
        Account me = signedIn("Vera");
        Account peer = user("Pia");
        uploadPicture(peer.token, new byte[]{1, 2, 3});
        String thread = match(me, peer);
        ContainerActivity c = inbox(me);
        RecyclerView threads = c.findViewById(R.id.inbox_message_list);
        idleUntil("the thread", () -> names(threads).equals(Arrays.asList("Pia Tester")));
        // A long press on the list itself returns true, so the list handles it apart from the long
        // press on a row.
        assertTrue(threads.performLongClick()); // the list's own menu

        // A long press on a row opens a confirm dialog; its positive button carries out the
        // unmatch.
        threads.getChildAt(0).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the thread removed", () -> threads.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast("Successfully removed Pia!"));
        // The unmatch is done on the backend, so Pia's thread list no longer includes the thread.
        assertFalse(body(call("GET", "chat/threads", peer.token, null)).contains(thread));
        idleUntil("the stored thread removed", () -> fromTables(d -> d.newChatThreadDao().getById(thread)) == null);
    }

    // ---- helpers ----

    private static Account user(String firstName) {
        // A nanoTime suffix keeps each login unique, because every test creates its users on the
        // same backend.
        return signUp("inbox-" + System.nanoTime(), firstName, "6/1/1993", "Female");
    }

    /** A user signed in on this phone before the app starts, as a past login left it. */
    private static Account signedIn(String firstName) {
        // The session is stored before the app launches, as a past login would have left it.
        Account me = user(firstName);
        storeSignedIn(me);
        return me;
    }

    /** The two users like each other (on their own phones); the thread the backend made. */
    private static String match(Account me, Account peer) {
        // Spins until the millisecond clock moves on, so two matches made one after the other
        // never share a time and their order is fixed.
        long before = System.currentTimeMillis();
        while (System.currentTimeMillis() == before) Thread.yield(); // threads are ordered by their time
        call("POST", "home/like/" + me.id(), peer.token, null).close();
        call("POST", "home/like/" + peer.id(), me.token, null).close();
        // The thread id is read from the peer's thread list, taken from the entry whose userId is
        // mine.
        for (JsonElement t : new JsonParser().parse(body(call("GET", "chat/threads", peer.token, null))).getAsJsonArray()) {
            if (t.getAsJsonObject().get("userId").getAsString().equals(me.id())) {
                return t.getAsJsonObject().get("threadId").getAsString();
            }
        }
        throw new AssertionError("no match made");
    }

    /** The app started with the user signed in, turned to its Inbox page. */
    private static ContainerActivity inbox(Account me) {
        // Stored again before each launch, so a second launch in the same test also starts signed
        // in.
        storeSignedIn(me);
        launch();
        ContainerActivity c = next(ContainerActivity.class);
        // Tapping the Inbox frame turns the pager to the Inbox page.
        c.findViewById(R.id.inbox_frame_layout).performClick();
        return c;
    }

    private static ViewPager pager(ContainerActivity c) {
        return c.findViewById(R.id.container_view_pager);
    }

    /** Taps the only like of the likes row; the profile it opens. */
    private static InterestedUserProfileActivity openLike(ContainerActivity c) {
        RecyclerView likes = c.findViewById(R.id.inbox_likes_list);
        // Expects exactly one like in the row before tapping it.
        idleUntil("the like", () -> likes.getChildCount() == 1);
        likes.getChildAt(0).performClick();
        return next(InterestedUserProfileActivity.class);
    }

    /** The names on the thread rows, top first. */
    private static List<String> names(RecyclerView threads) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < threads.getChildCount(); i++) {
            TextView name = threads.getChildAt(i).findViewById(R.id.inbox_message_item_user_name);
            // Rows with an empty name are left out, so only rows that show a name are counted.
            if (name.getText().length() > 0) names.add(name.getText().toString());
        }
        return names;
    }

    /** The phone's background thread, for the work a device does off the main thread. */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    /** A like pushed to this phone (FCM data message "newLike"), delivered off the main thread as FCM does. */
    private static void pushLike(String firstName, long likedAt) throws Exception {
        // A new service instance is built and created for each pushed like.
        AppFCMService fcm = Robolectric.buildService(AppFCMService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("type", "newLike");
        // A random userId keeps each pushed like distinct from the others.
        data.put("userId", UUID.randomUUID().toString());
        data.put("firstName", firstName);
        data.put("lastName", "Tester");
        data.put("gender", "Male");
        // The like time is sent as epoch milliseconds written as a decimal string.
        data.put("likedAt", Long.toString(likedAt));
        // Blocks for up to ten seconds until the handler finishes, so the like is stored before
        // the test continues; if the time runs out, get throws.
        background.submit(() -> fcm.onMessageReceived(new RemoteMessage(data, null, null))).get(10, TimeUnit.SECONDS);
    }

    /** Another user's phone on the chat socket: authenticates, then sends chat messages. */
    private static final class Peer implements AutoCloseable {
        /**
         * Filled by the listener on OkHttp's thread and drained by await on the test thread.
         */
        private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        private final WebSocket socket;

        Peer(Account account) throws InterruptedException {
            // The socket address is the backend base URL from the titanic.baseUrl system property
            // with socket appended.
            socket = new OkHttpClient().newWebSocket(
                    new Request.Builder().url(System.getProperty("titanic.baseUrl") + "socket").build(),
                    new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            frames.add(text);
                        }
                    });
            // Authenticates with the account token and a random request id; the constructor
            // returns only after a successful reply.
            socket.send(new WebSocketTypes.SocketParsedMessage<>("Authenticate",
                    new WebSocketTypes.SocketAuthenticationRequest(UUID.randomUUID(), account.token)).toString());
            await("Authenticate");
        }

        void say(String threadId, String text) throws InterruptedException {
            // Sends a chat message with a random id and an empty list to the given thread.
            socket.send(new WebSocketTypes.SocketParsedMessage<>("ChatMessage", new WebSocketTypes.ChatMessageInput(
                    UUID.randomUUID().toString(), text, threadId, new ArrayList<>())).toString());
            // Returns only once the backend confirms delivery.
            await("ChatMessageDeliveryStatus");
        }

        /**
         * Frames of other types are skipped. Each poll waits up to ten seconds, and a poll that
         * returns nothing ends the test with an AssertionError.
         */
        private void await(String type) throws InterruptedException {
            while (true) {
                String frame = frames.poll(10, TimeUnit.SECONDS);
                if (frame == null) throw new AssertionError("no " + type + " from the backend");
                JsonObject envelope = new JsonParser().parse(frame).getAsJsonObject();
                if (envelope.get("msgType").getAsString().equals(type)) {
                    // The matching frame's data must report success, or the assertion fails with
                    // the raw frame as its message.
                    assertTrue(frame, envelope.getAsJsonObject("data").get("success").getAsBoolean());
                    return;
                }
            }
        }

        @Override
        public void close() {
            // Code 1000 is the WebSocket normal-closure code.
            socket.close(1000, null);
        }
    }
}
