/*
 * Runs the chat screens end to end under Robolectric. Each test signs up two accounts that like
 * each other, signs one in on the app, and drives the other through Peer, which holds its own
 * OkHttp WebSocket to the backend. Frames reach Peer on OkHttp's reader thread and wait in a
 * queue. The test thread drains that queue in await while the main looper keeps idling, so app
 * work and server traffic move forward together. Tests reach a chat through openChat, which pages
 * to the inbox and taps the first thread, then poll the screen with tick. closePeer closes the
 * peer's socket after every test, including failed ones.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import batteries.ViewPagerAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.zenroro.titanicapp.databinding.FragmentChatBinding;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.fragment.ChatFragment2;
import com.zenroro.titanicapp.fragment.InboxChatContainerFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The chat jobs (JOBS.md J15–J20, B2, B3): a signed-in user and a matched peer driving a socket of its own. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private Peer peer;

    @After
    public void closePeer() {
        // Null when signedInWithMatch threw before the assignment, because JUnit makes a fresh
        // instance for each test.
        if (peer != null) peer.close();
    }

    @Test
    public void aThreadTapOpensTheChatWithItsHistoryAndOlderPagesOnScrollingUp() {
        peer = signedInWithMatch();
        // Twenty-five messages, five more than the first page of 20, so scrolling up has an older
        // page to load. Each say blocks until the server confirms delivery, so all 25 are stored
        // before launch.
        for (int i = 1; i <= 25; i++) peer.say("m" + i);

        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        RecyclerView messages = messagesOf(chat);
        // The first page holds the 20 latest messages, m6 to m25. The header shows the peer's full
        // name.
        tick("the latest 20 messages and the peer's name", () -> messages.getAdapter().getItemCount() == 20
                && texts(chat.getView()).contains("Paul Tester"));
        assertTrue(texts(messages).contains("m25"));

        // Runs out the chat's delayed work first, so the scroll to the top is not made while that
        // work is still pending.
        settle();
        messages.scrollToPosition(0);
        tick("the older page", () -> messages.getAdapter().getItemCount() == 25);
        // After the five older rows are inserted above, position 0 is a different row. Scrolling
        // again brings m1 into the laid-out children that texts reads.
        messages.scrollToPosition(0);
        tick("the first message on top", () -> texts(messages).contains("m1"));
    }

    @Test
    public void aChatOpenedWithTheServerDownShowsTheStoredMessages() {
        peer = signedInWithMatch();
        // Sent before launch while the server is up, so the app fetches and stores it on first
        // opening the chat.
        peer.say("stored hello");
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        ChatFragment2 chat = openChat(container);
        tick("the message", () -> texts(messagesOf(chat)).contains("stored hello"));
        // Leaves the chat, so that openChat can tap the thread again on the same container.
        chat.getView().findViewById(R.id.back_button).performClick();

        // With the server unreachable, the reopened chat can only show what the app stored the
        // first time.
        serverDown(true);
        try {
            ChatFragment2 again = openChat(container);
            tick("the stored message", () -> texts(messagesOf(again)).contains("stored hello"));
        } finally {
            // Restored in finally, so a failed tick does not leave the server down.
            serverDown(false);
        }
    }

    @Test
    public void aSentMessageIsCheckedWhenDeliveredAndShowsTheEyeOnceTheyReadIt() {
        peer = signedInWithMatch();
        String threadId = peer.threadId;
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        // The outer spaces check that the app trims the text before sending it. The peer receives
        // the text without them.
        type(chat, "  Hi Paul!  ");

        // Blocks, while the looper runs, until the app's ChatMessage frame has gone through the
        // server to the peer.
        JsonObject got = peer.await("ChatMessage").getAsJsonObject("data");
        assertEquals("Hi Paul!", got.get("text").getAsString());
        assertEquals(threadId, got.get("threadId").getAsString());
        String messageId = got.get("messageId").getAsString();
        // The check icon appears only after the delivery status comes back, so the icon is polled
        // rather than asserted once.
        tick("the check", () -> icon(row(chat, "Hi Paul!")) == R.drawable.ic_check_black_24dp);

        // The peer reports the message as seen, using an action frame that carries this one id.
        peer.act("ChatMessageActionMeta", messageId);
        tick("the eye", () -> icon(row(chat, "Hi Paul!")) == R.drawable.ic_eye_black_24dp);
        // get(0) relies on the thread holding only this one sent message.
        NewMessage stored = stored(threadId).get(0);
        assertEquals(messageId, stored.getMessageId());
        assertTrue(stored.isSeen());
    }

    @Test
    public void aMessageFromThePeerShowsInTheOpenChatAndIsMarkedSeen() {
        peer = signedInWithMatch();
        String threadId = peer.threadId;
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        // The app's socket must be up before the peer sends, so the message arrives live while the
        // chat is open.
        tick("the socket", AppHost::socketConnected);

        String messageId = peer.say("Hello Mia");
        tick("the message", () -> texts(messagesOf(chat)).contains("Hello Mia"));
        // Because the chat is open, the app answers with a seen status. Its messageId array
        // carries the peer's message id first.
        JsonObject seen = peer.await("ChatMessageSeenStatus").getAsJsonObject("data");
        assertEquals(messageId, seen.getAsJsonArray("messageId").get(0).getAsString());
        // The server's copy, read back through the REST history with the peer's token, must also
        // be flagged seen.
        assertTrue(body(call("GET", "chat/" + threadId + "/20", peer.account.token, null)).contains("\"seen\":true"));
    }

    @Test
    public void anOpenChatStaysOpenWhenTheScreenTurns() {
        peer = signedInWithMatch();
        launch();
        // A one-element array lets the lambda hand out the intent it captures.
        Intent[] home = new Intent[1];
        // The intent of the started home screen is reused to build a controller whose lifecycle
        // the test drives itself, which recreate needs.
        tick("the home screen started", () -> (home[0] = shadowOf(app()).getNextStartedActivity()) != null);
        ActivityController<ContainerActivity> container = Robolectric.buildActivity(ContainerActivity.class, home[0]).setup();
        openChat(container.get());
        // recreate destroys the activity and builds it again, as a configuration change such as a
        // rotation does.
        container.recreate();
        settle();
        Fragment chat = null;
        // After recreation, the fragment tagged "chat" must be found again in the child manager of
        // the restored inbox page.
        for (Fragment page : container.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof InboxChatContainerFragment) chat = page.getChildFragmentManager().findFragmentByTag("chat");
        }
        assertTrue(chat != null && chat.isVisible());
    }

    @Test
    public void aMessageWithNoScreenListeningNotifiesWithThePeersNameAndItsTapOpensTheChat() throws Exception {
        peer = signedInWithMatch();
        launch();
        ContainerActivity left = next(ContainerActivity.class);
        // Takes the app off screen, so no chat or inbox is open when the message arrives.
        leave(left);
        tick("the socket", AppHost::socketConnected);

        peer.say("Are you up?");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is polled for, because it is posted only after the frame has been
        // handled on the looper.
        tick("the notification", () -> shadowOf(notifications).getNotification(1) != null);
        // The title is the peer's first name only, not the full name the chat header shows.
        assertEquals("Paul", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
        assertEquals("Are you up?", shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());

        peer.say("Still there?");
        // The second message updates the same id 1 in place instead of posting another
        // notification.
        tick("the second message's notification", () -> "Still there?".contentEquals(
                shadowOf(shadowOf(notifications).getNotification(1)).getContentText()));
        // Wall time is measured while tick keeps idling the looper, so any later update within a
        // second would replace the text and fail the assertion below.
        long shown = System.currentTimeMillis();
        tick("a second with no new message", () -> System.currentTimeMillis() - shown > 1000);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Still there?", shadowOf(notification).getContentText().toString());

        // Cleared so that next returns the activity the notification starts, not an earlier one.
        shadowOf(app()).clearNextStartedActivities();
        // Fires the PendingIntent as a tap on the notification would.
        notification.contentIntent.send();
        ContainerActivity opened = next(ContainerActivity.class);
        ChatFragment2 chat = chatOf(opened);
        tick("the chat of that thread", () -> texts(messagesOf(chat)).contains("Still there?"));
        // Page 2 of the pager is the inbox page, which holds the chat.
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.container_view_pager)).getCurrentItem());
    }

    @Test
    public void unsendRemovesTheMessageOnBothSides() {
        peer = signedInWithMatch();
        String threadId = peer.threadId;
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        type(chat, "oops");
        String mine = peer.await("ChatMessage").getAsJsonObject("data").get("messageId").getAsString();
        tick("the check", () -> icon(row(chat, "oops")) == R.drawable.ic_check_black_24dp);

        View row = row(chat, "oops");
        // A long press on the bubble reveals the button holder, which holds the unsend button.
        row.findViewById(R.id.message_text_view).performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_button_holder).getVisibility());
        row.findViewById(R.id.unsend_button_right).performClick();
        assertEquals("Unsending the message", ShadowToast.getTextOfLatestToast());
        // The peer must receive the unsend for exactly the id the app sent earlier.
        assertEquals(mine, peer.await("ChatMessageUnsend").getAsJsonObject("data").get("messageId").getAsString());
        tick("gone", () -> !texts(messagesOf(chat)).contains("oops"));

        String theirs = peer.say("never mind");
        tick("their message", () -> texts(messagesOf(chat)).contains("never mind"));
        // The peer unsends its own message, and the app must remove it from the open list.
        peer.act("ChatMessageUnsend", theirs);
        tick("their message gone", () -> !texts(messagesOf(chat)).contains("never mind"));
        // Both messages are gone from the app's table and, asserted next, from the server's
        // history, which answers "[]".
        tick("nothing stored", () -> stored(threadId).isEmpty());
        assertEquals("[]", body(call("GET", "chat/" + threadId + "/20", peer.account.token, null)));
    }

    @Test
    public void anUnmatchRemovesTheThreadAndItsMessagesAndALaterSendIsMarkedFailed() {
        peer = signedInWithMatch();
        String threadId = peer.threadId;
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        tick("the socket", AppHost::socketConnected);
        peer.say("bye");
        tick("the message", () -> texts(messagesOf(chat)).contains("bye"));

        // The peer unmatches over REST. The app must then drop the inbox row, the stored messages
        // and the thread record.
        assertEquals(200, call("POST", "chat/" + threadId + "/unmatch", peer.account.token, null).code());
        // The chat's parent fragment is the inbox page that holds the thread list.
        RecyclerView inbox = chat.getParentFragment().getView().findViewById(R.id.inbox_message_list);
        tick("the thread and its messages gone", () -> inbox.getAdapter().getItemCount() == 0
                && stored(threadId).isEmpty() && fromTables(db -> db.newChatThreadDao().getById(threadId)) == null);

        // A send into the removed thread is still stored as the only row, but flagged as failed.
        type(chat, "wait");
        tick("the failed delivery", () -> stored(threadId).size() == 1 && stored(threadId).get(0).isSentFailed());
    }

    @Test
    public void thePeersNameOpensTheirProfileAndOneNotFoundOrNotLoadedSaysSo() {
        peer = signedInWithMatch();
        String token = peer.account.token;
        // These posts fill every profile section that the profile screen is then expected to list.
        // Each body is the JSON its endpoint takes.
        call("POST", "profile/meta/bio", token, "\"Sailing and jazz\"");
        call("POST", "profile/meta/education", token, "{\"id\":1,\"name\":\"Sea School\"}");
        call("POST", "profile/meta/interest", token, "{\"id\":2,\"name\":\"Sailing\",\"facebookId\":null,\"time\":5}");
        call("POST", "profile/meta/music", token, "{\"id\":3,\"name\":\"Blue in Green\",\"time\":5}");
        call("POST", "profile/meta/movie", token, "{\"id\":4,\"name\":\"Jaws\",\"time\":5,\"releaseDate\":\"1975\",\"posterPath\":\"/j.jpg\"}");
        call("POST", "profile/meta/tv-series", token, "{\"id\":5,\"name\":\"The Wire\",\"time\":5,\"releaseDate\":\"2002\",\"posterPath\":\"/w.jpg\"}");
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        TextView name = chat.getView().findViewById(R.id.chat_peer_name);
        tick("the peer's name", () -> name.getText().toString().equals("Paul Tester"));

        // Tapping the name opens UserProfileActivity for the peer.
        name.performClick();
        Activity profile = next(UserProfileActivity.class);
        tick("the profile", () -> texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Paul", "Sailing and jazz", "Sea School", "Sailing", "Blue in Green", "Jaws", "The Wire")));

        // A random UUID matches no account, so the server answers not found.
        start(new Intent(app(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.PROFILE_ID, UUID.randomUUID().toString()));
        tick("the answer", () -> "Profile not found!".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, the same screen gets a load failure instead and shows a different
        // toast.
        serverDown(true);
        try {
            start(new Intent(app(), UserProfileActivity.class).putExtra(UserProfileActivity.PROFILE_ID, peer.account.id()));
            tick("the failure", () -> "Couldn't load the profile!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            serverDown(false);
        }
    }

    @Test
    public void theCameraSwitchesFlashAndFacingAndPreviewsThePictureTaken() throws Exception {
        peer = signedInWithMatch();
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        // This button opens Image_Clicker, the camera screen.
        chat.getView().findViewById(R.id.cameraclick).performClick();
        Image_Clicker clicker = next(Image_Clicker.class);
        View camera = clicker.findViewById(R.id.click_container);
        ImageView flash = camera.findViewById(R.id.floatingActionButton2);

        // From the default state, the first tap turns the flash off and the second sets it to
        // auto.
        flash.performClick();
        assertEquals(R.drawable.ic_flash_off_black_24dp, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.ic_flash_auto_black_24dp, shadowOf(flash.getDrawable()).getCreatedFromResId());
        camera.findViewById(R.id.camera_switch).performClick();
        // The facing is read from CameraView's private field through reflection.
        Field facing = CameraView.class.getDeclaredField("facing");
        facing.setAccessible(true);
        assertEquals(Facing.FRONT, facing.get(camera.findViewById(R.id.textureView)));

        // Taking the picture replaces the camera view with a preview, so the texture view is gone
        // afterwards.
        camera.findViewById(R.id.floatingActionButton).performClick();
        tick("the preview", () -> clicker.findViewById(R.id.preview_image) != null);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) clicker.findViewById(R.id.preview_image)).getDrawable();
        assertEquals(64, picture.getBitmap().getWidth());
        assertNull(clicker.findViewById(R.id.textureView));
    }

    // ---- helpers ----

    /**
     * Mia, signed in on this phone, and Paul on another, matched: Paul with his socket open. Mia is
     * stored before the app's looper first runs, as a past login left her.
     */
    static Peer signedInWithMatch() {
        // The nanoTime suffix keeps each sign-up's first argument unique, both within a test and
        // across tests.
        Account me = signUp("chat-" + System.nanoTime(), "Mia", "3/4/1994", "Female");
        Account paul = signUp("chat-" + System.nanoTime(), "Paul", "5/6/1992", "Male");
        storeSignedIn(me);
        // One like each way makes the match and creates the thread.
        assertEquals(200, call("POST", "home/like/" + paul.id(), me.token, null).code());
        assertEquals(200, call("POST", "home/like/" + me.id(), paul.token, null).code());
        JsonArray threads = new JsonParser().parse(body(call("GET", "chat/threads", me.token, null))).getAsJsonArray();
        // get(0) relies on the freshly signed-up user having exactly this one thread.
        return new Peer(paul, threads.get(0).getAsJsonObject().get("threadId").getAsString());
    }

    /** Idles the main looper, moving its clock on faster, until the condition holds. */
    static void tick(String what, BooleanSupplier condition) {
        // The condition is checked after each 100 ms step of the looper clock, so delayed posts
        // fire within a few checks without waiting real time.
        idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets the chat's own delayed work (scroll gates, banners) run out. */
    static void settle() {
        // Moves the looper clock two seconds in one step, running every post due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Goes to the Inbox page and taps the first thread, as the user does. */
    static ChatFragment2 openChat(ContainerActivity container) {
        ViewPager pager = container.findViewById(R.id.container_view_pager);
        // Page 2 is the inbox. The adapter's fragments array holds that page at index 2.
        pager.setCurrentItem(2);
        Fragment inboxPage = ((ViewPagerAdapter) pager.getAdapter()).fragments[2];
        RecyclerView[] threads = new RecyclerView[1];
        tick("the thread in the inbox", () -> {
            // The page's view is null until its fragment is created, and the first row must be
            // laid out before it can be tapped.
            threads[0] = inboxPage.getView() == null ? null : inboxPage.getView().findViewById(R.id.inbox_message_list);
            return threads[0] != null && threads[0].findViewHolderForAdapterPosition(0) != null;
        });
        threads[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        return chatOf(container);
    }

    static ChatFragment2 chatOf(ContainerActivity container) {
        ViewPager pager = container.findViewById(R.id.container_view_pager);
        Fragment[] chat = new Fragment[1];
        tick("the chat", () -> {
            Fragment inboxPage = ((ViewPagerAdapter) pager.getAdapter()).fragments[2];
            // The inbox page may not exist yet. The chat counts as open only once the fragment
            // tagged "chat" has a view.
            chat[0] = inboxPage == null ? null : inboxPage.getChildFragmentManager().findFragmentByTag("chat");
            return chat[0] != null && chat[0].getView() != null;
        });
        return (ChatFragment2) chat[0];
    }

    static RecyclerView messagesOf(ChatFragment2 chat) {
        return chat.getView().findViewById(R.id.chat_message_recycler_view);
    }

    /** Types the text in the chat's input and taps Send. */
    static void type(ChatFragment2 chat, String text) {
        // Reaches the views through the fragment's data binding. The third child of linearLayout
        // is what the test taps as Send.
        FragmentChatBinding binding = DataBindingUtil.getBinding(chat.getView());
        binding.chatMessageInput.setText(text);
        binding.linearLayout.getChildAt(2).performClick();
    }

    /** The shown row of the message with this text, or null. */
    static View row(ChatFragment2 chat, String text) {
        RecyclerView messages = messagesOf(chat);
        for (int i = 0; i < messages.getChildCount(); i++) {
            // Only laid-out children are searched, so a message scrolled out of view gives null.
            TextView message = messages.getChildAt(i).findViewById(R.id.message_text_view);
            if (message != null && text.contentEquals(message.getText())) return messages.getChildAt(i);
        }
        return null;
    }

    /** The resource of the delivery icon of an own message's row. */
    static int icon(View row) {
        // Returns 0 for a missing row or drawable, and no drawable id is 0, so tick keeps polling.
        if (row == null) return 0;
        ImageView indicator = row.findViewById(R.id.indicator_image_view);
        return indicator.getDrawable() == null ? 0 : shadowOf(indicator.getDrawable()).getCreatedFromResId();
    }

    /** The thread's messages in the app's table, read off the main thread. */
    static List<NewMessage> stored(String threadId) {
        // A limit of 100 covers every thread these tests fill.
        return fromTables(db -> db.newMessageDao().getLimited(threadId, 100));
    }

    /** The other phone: its own socket to the backend, as the peer's app holds it. */
    static final class Peer extends WebSocketListener {
        final Account account;
        final String threadId;
        /**
         * Filled by OkHttp's reader thread in onMessage and drained by await on the test thread,
         * hence a thread-safe queue.
         */
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        final WebSocket socket;

        Peer(Account account, String threadId) {
            this.account = account;
            this.threadId = threadId;
            // The socket URL is the titanic.baseUrl system property with "socket" appended.
            socket = new OkHttpClient().newWebSocket(
                    new Request.Builder().url(System.getProperty("titanic.baseUrl") + "socket").build(), this);
            JsonObject auth = new JsonObject();
            auth.addProperty("clientId", UUID.randomUUID().toString());
            auth.addProperty("token", account.token);
            // Each peer authenticates with a fresh clientId and its own token.
            send("Authenticate", auth);
            // The constructor waits for the server's confirmation, so every later send is made on
            // an authenticated socket.
            assertTrue(await("Authenticate").get("success").getAsBoolean());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(new JsonParser().parse(text).getAsJsonObject());
        }

        void send(String type, JsonObject data) {
            JsonObject frame = new JsonObject();
            // Each frame is an envelope of msgType and data, which is the shape await matches on.
            frame.addProperty("msgType", type);
            frame.add("data", data);
            socket.send(frame.toString());
        }

        /** Sends an action (seen, unsend) on one message of the thread. */
        void act(String type, String messageId) {
            JsonObject action = new JsonObject();
            action.addProperty("threadId", threadId);
            JsonArray ids = new JsonArray();
            ids.add(messageId);
            // messageId is sent as a one-element array.
            action.add("messageId", ids);
            send(type, action);
        }

        /** Sends a text in the thread; the id the server gave it. */
        String say(String text) {
            JsonObject message = new JsonObject();
            // A fresh refId is made for each send.
            message.addProperty("refId", UUID.randomUUID().toString());
            message.addProperty("text", text);
            message.addProperty("threadId", threadId);
            message.add("attachments", new JsonArray());
            send("ChatMessage", message);
            // Blocks until the server's delivery status arrives, which carries the id the server
            // assigned.
            JsonObject status = await("ChatMessageDeliveryStatus");
            assertTrue(status.get("success").getAsBoolean());
            return status.getAsJsonObject("data").get("messageId").getAsString();
        }

        /** The next frame of that type (the envelope's data), while the app's looper runs. */
        JsonObject await(String type) {
            JsonObject[] found = new JsonObject[1];
            idleUntil("a " + type + " frame", () -> {
                // Frames of other types that are polled along the way are dropped, so a type can
                // only be awaited if its frame has not been drained yet.
                for (JsonObject frame = frames.poll(); frame != null; frame = frames.poll()) {
                    if (frame.get("msgType").getAsString().equals(type)) {
                        found[0] = frame.getAsJsonObject("data");
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        void close() {
            // Closes with 1000, the WebSocket normal-closure code.
            socket.close(1000, null);
        }
    }
}
