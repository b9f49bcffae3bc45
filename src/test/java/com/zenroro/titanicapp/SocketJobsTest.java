/*
 * Robolectric tests that sign in with a matched peer, launch the app into the chat and check its
 * socket: authentication and repeating pings, a single ping going after an outage, a message
 * queued while the server is down, closing and reopening as the activity goes to the background
 * and returns, and logout when authentication is refused. Each test waits with tick on a named
 * condition, often the chat header read through connected. framesSent swaps the bound service's
 * socket for a recording proxy, and pings counts the ping frames it recorded. serverDown toggles
 * the backend outage, and each test restores it in a finally block.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static com.zenroro.titanicapp.ChatJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.fragment.ChatFragment2;
import com.zenroro.titanicapp.services.WebSocketService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The chat socket (JOBS.md B1, §2.4): WebSocketService as MyApplication binds it, and the chat's banner. */
@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {
    /**
     * Set by each test that signs in with a match. The refused-authentication test never sets it,
     * so closePeer must skip null.
     */
    private Peer peer;

    @After
    public void closePeer() {
        // Runs after every test, whether it passed or failed.
        if (peer != null) peer.close();
    }

    @Test
    public void aSignedInStartAuthenticatesTheSocketThatPingsAfterEachPong() throws Exception {
        peer = signedInWithMatch();
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        tick("the socket authenticated", AppHost::socketConnected);
        tick("the banner showing the peer", () -> connected(chat));

        // Captured only after authentication, so the list holds frames from this socket onward,
        // not the handshake.
        List<String> sent = framesSent();
        tick("a ping", () -> pings(sent) >= 1);
        int first = pings(sent);
        // Two more pings beyond the first count show that the ping repeats rather than firing
        // once.
        tick("pings after the pongs", () -> pings(sent) >= first + 2);
    }

    @Test
    public void aSocketBackAfterAnOutageKeepsOnePingGoing() throws Exception {
        peer = signedInWithMatch();
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        tick("the banner showing the peer", () -> connected(chat));
        List<String> before = framesSent();
        tick("a ping", () -> pings(before) >= 1);

        serverDown(true);
        try {
            tick("the banner showing the loss", () -> !connected(chat));
            // steps is a one-element array so the lambda can increment it. The condition first
            // holds on the 16th call, about three seconds at the 200 ms per step noted below, so a
            // ping falls due while the server is down.
            int[] steps = {0};
            tick("the next ping falling due", () -> ++steps[0] > 15);
        } finally {
            // The backend is shared by every test in the run, so it is brought back up even when
            // an assertion inside fails.
            serverDown(false);
        }
        tick("the socket open again", () -> socketConnected() && connected(chat));
        // Taken again after the reconnect, because a recording proxy installed on the old socket
        // would not see frames written on a new one.
        List<String> after = framesSent();
        int[] steps = {0};
        tick("the queued frames sent", () -> ++steps[0] > 5);
        int first = pings(after);
        // steps is not reset. The wait above ended at 6, so this one runs to 36: 30 more steps of
        // 200 ms, the six seconds.
        tick("six seconds", () -> ++steps[0] > 35); // 200 ms a step
        // Three pings in about six seconds is the most this test accepts for a single ping going
        // after the reconnect. The message gives the count on failure.
        assertTrue(pings(after) - first + " pings", pings(after) - first <= 3);
    }

    @Test
    public void aMessageTypedWithTheServerDownWaitsWithTheClockAndGoesOutWhenTheSocketIsBack() {
        peer = signedInWithMatch();
        launch();
        ChatFragment2 chat = openChat(next(ContainerActivity.class));
        tick("the banner showing the peer", () -> connected(chat));

        serverDown(true);
        try {
            tick("the banner showing the loss", () -> !connected(chat));
            type(chat, "are you there?");
            tick("the message", () -> row(chat, "are you there?") != null);
            // Settling first lets any send attempt finish, so the clock icon is checked after the
            // app has given up for now, not before it tried.
            settle();
            assertEquals(R.drawable.ic_access_time_black_24dp, icon(row(chat, "are you there?")));
        } finally {
            serverDown(false);
        }
        tick("the check", () -> icon(row(chat, "are you there?")) == R.drawable.ic_check_black_24dp);
        tick("the banner showing the peer", () -> connected(chat));
        // Reading the thread back with the peer's token proves that the message reached the
        // server, not only that the local icon changed.
        assertTrue(body(call("GET", "chat/" + peer.threadId + "/20", peer.account.token, null)).contains("are you there?"));
    }

    @Test
    public void theSocketClosesInTheBackgroundAndOpensAgainInTheForeground() {
        peer = signedInWithMatch();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Built from a launcher intent through controllers so the test can drive the lifecycle
        // itself. A signed-in login screen is expected to start ContainerActivity at once.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, main).setup();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<ContainerActivity> container = Robolectric.buildActivity(ContainerActivity.class, home).setup();
        login.pause().stop().destroy(); // the task cleared by the start of the home screen
        ChatFragment2 chat = openChat(container.get());
        tick("the banner showing the peer", () -> connected(chat));

        // Pausing and stopping the only started activity puts the app in the background, which
        // should close the socket and bring back the banner.
        container.pause().stop();
        tick("the socket closed", () -> !socketConnected() && !connected(chat));

        container.restart().resume();
        tick("the socket open again", () -> socketConnected() && connected(chat));
    }

    @Test
    public void aRefusedAuthenticationLogsOutToTheLoginScreen() throws Exception {
        // nanoTime makes the account name unique, since the backend keeps its accounts across the
        // whole run.
        Account me = signUp("socket-" + System.nanoTime(), "Nora", "7/8/1990", "Female");
        storeSignedIn(me);
        assertEquals(200, call("POST", "profile/deactivate", me.token, null).code()); // the session ended elsewhere
        launch();

        tick("the refusal", () -> "Authentication failed".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity loginAgain = next(LoginActivity.class);
        // Only these two flags are masked out and compared, so any other flag the intent carries
        // does not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                loginAgain.getIntent().getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(View.VISIBLE, loginAgain.findViewById(R.id.button3).getVisibility());
        // The stored token must be gone as well, so the next launch starts signed out.
        assertNull(new TitanicUserStorage(app()).getToken());
    }

    // ---- helpers ----

    /** Whether the chat's header shows the peer rather than the connection banner. */
    private static boolean connected(ChatFragment2 chat) {
        // The header's texts are collected from view2, where the peer's name and the connection
        // banner are expected.
        List<String> header = texts(chat.getView().findViewById(R.id.view2));
        // Both conditions are needed: the name alone could show while the banner is still up.
        return header.contains("Paul Tester") && !header.contains("Connecting…");
    }

    /** From now on, the frames the app writes on its current socket, as a capture on the wire shows them. */
    private static List<String> framesSent() throws ReflectiveOperationException {
        // The service is the instance TestMyApplication created when it was bound, looked up by
        // class name.
        WebSocketService service = app().boundService(WebSocketService.class);
        Field field = WebSocketService.class.getDeclaredField("webSocket");
        field.setAccessible(true);
        WebSocket socket = (WebSocket) field.get(service);
        // A copy-on-write list, because the proxy adds frames from the thread that sends them
        // while the test thread reads the list.
        List<String> sent = new CopyOnWriteArrayList<>();
        // Every call is forwarded to the original socket, so the app behaves as before. Only send
        // calls with a String, the text frames, are recorded; ByteString sends pass through
        // unrecorded.
        field.set(service, Proxy.newProxyInstance(WebSocket.class.getClassLoader(), new Class<?>[] {WebSocket.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("send") && args[0] instanceof String) sent.add((String) args[0]);
                    return method.invoke(socket, args);
                }));
        // The returned list keeps growing as the app sends, which is why the tests poll it with
        // tick.
        return sent;
    }

    private static int pings(List<String> frames) {
        // A plain substring match on the JSON text: a frame written with spaces around the colon
        // would not count.
        return (int) frames.stream().filter(f -> f.contains("\"msgType\":\"Ping\"")).count();
    }
}
