/*
 * Runs the Home page end to end under Robolectric against a local backend. Most tests sign up a
 * fresh user, skip every card the backend already offers them, then create the users they expect
 * as cards. That way the stack holds only known cards. The app is launched signed in, and the card
 * stack and panels are polled with idleUntil. Swipes are built from raw touch events on the stack,
 * and their effects are checked on screen and through REST calls. Outages come from serverDown,
 * always undone in a finally block. The location test reads the backend's user record by
 * reflection.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenroro.titanicapp.services.LocationMonitoringService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home page's jobs (JOBS.md J6-J9), from a signed-in start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void theHomePageShowsTheCardsOfOtherUsers() {
        Account me = user("Hana");
        // Clearing first means only users created after this point can show as cards.
        noCardsLeftFor(me);
        Account ann = user("Ann");
        call("POST", "profile/meta/bio", ann.token, "\"Sailing and tea\"").close();
        // Two pictures are uploaded, and the card must request the first one.
        String first = uploadPicture(ann.token, new byte[]{1, 2, 3});
        uploadPicture(ann.token, new byte[]{1, 2, 3});

        ViewGroup stack = home(me).findViewById(R.id.home_cards_frame);
        // Only one other user exists, so the stack must show exactly one card.
        idleUntil("the cards", () -> stack.getVisibility() == View.VISIBLE && stack.getChildCount() == 1);
        View card = topCard(stack);
        // The card's three texts are the name, the age and the bio, in that order.
        assertEquals(3, texts(card).size());
        assertEquals("Ann", texts(card).get(0));
        // The age is counted in whole years from the 3/14/1995 birth date that user gives every
        // account.
        assertEquals(Integer.toString(Period.between(LocalDate.of(1995, 3, 14), LocalDate.now()).getYears()),
                texts(card).get(1));
        assertEquals("Sailing and tea", texts(card).get(2));
        View picture = card.findViewById(R.id.home_card_profile_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(((SimpleDraweeView) picture).getController().toString().contains(first)); // its image request
    }

    @Test
    public void withNoCardsLeftTheNoCardsPanelLeadsToTheProfileAndHomeReloadsOnReturn() {
        Account me = user("Nina");
        noCardsLeftFor(me);
        ContainerActivity c = home(me);
        View panel = c.findViewById(R.id.home_no_cards);
        idleUntil("the no-cards panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.home_cards_frame).getVisibility());
        panel.performClick();
        // The panel leads to page 0, the profile.
        assertEquals(0, pager(c).getCurrentItem());

        // This user is created while Home is away, so only a reload on return can show her.
        user("Olive");
        // Back from the profile returns to page 1, Home, which must load again.
        c.onBackPressed();
        assertEquals(1, pager(c).getCurrentItem());
        ViewGroup stack = c.findViewById(R.id.home_cards_frame);
        idleUntil("the new card", () -> stack.getVisibility() == View.VISIBLE && stack.getChildCount() == 1);
        assertEquals("Olive", texts(topCard(stack)).get(0));
    }

    @Test
    public void withTheServerDownTheNetworkErrorPanelShowsAndATapRetries() {
        Account me = user("Dora");
        noCardsLeftFor(me);
        user("Eve");
        ContainerActivity c;
        View error;
        try {
            // Toggled inside try, so the server comes back even if the panel never shows.
            serverDown(true);
            c = home(me);
            View panel = c.findViewById(R.id.home_network_error);
            idleUntil("the network-error panel", () -> panel.getVisibility() == View.VISIBLE);
            error = panel;
        } finally {
            serverDown(false);
        }
        ViewGroup stack = c.findViewById(R.id.home_cards_frame);
        // The tap comes after the server is back, so the retry must load the cards and hide the
        // panel.
        error.performClick();
        idleUntil("the cards", () -> stack.getVisibility() == View.VISIBLE && stack.getChildCount() == 1);
        assertEquals("Eve", texts(topCard(stack)).get(0));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aSwipeRightLikesASwipeUpSkipsAndTheLastCardReloads() {
        Account me = user("Iris");
        noCardsLeftFor(me);
        Account liked = user("Lina");
        Account skipped = user("Sara");
        ContainerActivity c = home(me);
        ViewGroup stack = twoCards(c);
        // The top card is the last child, so the first user created shows on top.
        assertEquals("Lina", texts(topCard(stack)).get(0));

        // A drag right by half the stack's width likes the card, and the next card moves to the
        // top.
        swipe(stack, 0.5f, 0f);
        assertEquals("Sara", texts(topCard(stack)).get(0));
        // The like reaches the server after the swipe, so the liked user's likes list is polled.
        idleUntil("the like on the server", () -> body(call("GET", "inbox/likes/", liked.token, null)).contains(me.id()));

        // A drag up by half the height skips the last card. The empty stack then reloads and shows
        // the no-cards panel.
        swipe(stack, 0f, -0.5f);
        View noCards = c.findViewById(R.id.home_no_cards);
        idleUntil("the reload, with no cards left", () -> noCards.getVisibility() == View.VISIBLE);
        assertEquals("[]", body(call("GET", "home/cards", me.token, null)));
        // The skipped user never receives a like.
        assertFalse(body(call("GET", "inbox/likes/", skipped.token, null)).contains(me.id()));
    }

    @Test
    public void aSwipeWithTheServerDownShowsTheNetworkErrorPanel() {
        Account me = user("Zoe");
        noCardsLeftFor(me);
        Account ann = user("Ann");
        user("Bo");
        ContainerActivity c = home(me);
        ViewGroup stack = twoCards(c);
        try {
            serverDown(true);
            swipe(stack, 0.5f, 0f);
            View error = c.findViewById(R.id.home_network_error);
            idleUntil("the network-error panel", () -> error.getVisibility() == View.VISIBLE);
            // The failed like shows the error panel and hides the stack.
            assertEquals(View.GONE, stack.getVisibility());
        } finally {
            serverDown(false);
        }
        // The failed like never reached the server.
        assertFalse(body(call("GET", "inbox/likes/", ann.token, null)).contains(me.id()));
    }

    @Test
    public void aSwipeThatFailsAfterTheHomeScreenIsLeftIsDropped() {
        Account me = user("Lou");
        noCardsLeftFor(me);
        user("Ann");
        user("Bo");
        ContainerActivity c = home(me);
        ViewGroup stack = twoCards(c);
        try {
            serverDown(true);
            swipe(stack, 0.5f, 0f);
            // The screen is left while the failing like is still in flight.
            leave(c);
            int[] steps = {0};
            // Twenty checks give the failed call time to return after the screen is gone. The test
            // passes if nothing throws.
            idleUntil("the failure handled", () -> ++steps[0] > 20);
        } finally {
            serverDown(false);
        }
        assertTrue(c.isDestroyed());
    }

    @Test
    public void aLikeOfSomeoneWhoLikedFirstMakesAMatchInBothInboxes() {
        Account me = user("Mia");
        noCardsLeftFor(me);
        Account fan = user("Fay");
        // The other user likes first, so this user's like makes the match.
        call("POST", "home/like/" + me.id(), fan.token, null).close();
        ContainerActivity c = home(me);
        ViewGroup stack = c.findViewById(R.id.home_cards_frame);
        idleUntil("the card", () -> stack.getVisibility() == View.VISIBLE && stack.getChildCount() == 1);
        // The socket must be authenticated so the match reaches the app live.
        idleUntil("the socket authenticated", AppHost::socketConnected);

        // A leftward drag of half the width. The match that follows shows that it counts as a
        // like.
        swipe(stack, -0.5f, 0f);
        idleUntil("the match", () -> body(call("GET", "chat/threads", fan.token, null)).contains(me.id()));

        c.findViewById(R.id.inbox_frame_layout).performClick();
        ViewGroup threads = c.findViewById(R.id.inbox_message_list);
        // The new thread row shows the full name and a "New match!" label.
        idleUntil("the match in my open inbox", () -> texts(threads).contains("Fay Tester"));
        assertTrue(texts(threads).contains("New match!"));
        // The newest stored thread belongs to the user who liked first.
        assertEquals(fan.id(), fromTables(d -> d.newChatThreadDao().getAllOrderedByTimestampDesc()).get(0).getUserId());
    }

    @Test
    public void theSettingsAndInboxButtonsSwitchPages() {
        ContainerActivity c = home(user("Gina"));
        // Settings leads to page 0, back returns to page 1, and the inbox button leads to page 2.
        c.findViewById(R.id.setting_image_view).performClick();
        assertEquals(0, pager(c).getCurrentItem());
        c.onBackPressed();
        assertEquals(1, pager(c).getCurrentItem());
        c.findViewById(R.id.inbox_frame_layout).performClick();
        assertEquals(2, pager(c).getCurrentItem());
    }

    @Test
    public void theTutorialShowsOnce() {
        Account me = user("Tess");
        ContainerActivity c = home(me);
        View decor = c.getWindow().getDecorView();
        idleUntil("the tutorial", () -> texts(decor).contains("Click here to go to your profile"));
        // Each tutorial overlay is a child of the decor view. Tapping one shows the next, and the
        // last tap leaves none.
        tapTutorial(decor, "Click here to go to your profile");
        assertTrue(texts(decor).contains("Click here to go to our inbox"));
        tapTutorial(decor, "Click here to go to our inbox");
        assertFalse(texts(decor).contains("Click here to go to our inbox"));

        // A second launch on the same app must not show the tutorial again.
        launch();
        View again = next(ContainerActivity.class).getWindow().getDecorView();
        // Waits until the loading sign is gone, so the absence of the tutorial is checked after
        // the page has loaded.
        idleUntil("the home page", () -> again.findViewById(R.id.home_loading_sign).getVisibility() == View.GONE);
        assertFalse(texts(again).contains("Click here to go to your profile"));
    }

    @Test
    public void theLocationServicePostsEachLocationItGets() throws Exception {
        Account me = user("Lou");
        storeSignedIn(me);
        // Granted before start, so the service can ask for location updates.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationMonitoringService service = Robolectric.buildService(LocationMonitoringService.class)
                .create().startCommand(0, 1).get();
        Location location = new Location("fused");
        location.setLatitude(59.3293);
        location.setLongitude(18.0686);
        // Called directly, as the location provider would call it.
        service.onLocationChanged(location);
        // Exact equality holds because the same double that was posted is read back.
        idleUntil("the location on the server", () -> serverField(me, "latitude") == 59.3293);
        assertEquals(18.0686, serverField(me, "longitude"), 0);
    }

    // ---- helpers ----

    private static Account user(String firstName) {
        // The "home-" prefix plus nanoTime keeps each account unique. Every user shares one birth
        // date and gender.
        return signUp("home-" + System.nanoTime(), firstName, "3/14/1995", "Female");
    }

    /** The app started with the user signed in, on its Home page. */
    private static ContainerActivity home(Account me) {
        storeSignedIn(me);
        launch();
        return next(ContainerActivity.class);
    }

    private static ViewPager pager(ContainerActivity c) {
        return c.findViewById(R.id.container_view_pager);
    }

    /** The user skips, on another phone, every card the backend has for them now. */
    private static void noCardsLeftFor(Account me) {
        // Skips each card the backend offers now, with the user's own token.
        for (JsonElement card : new JsonParser().parse(body(call("GET", "home/cards", me.token, null))).getAsJsonArray()) {
            call("POST", "home/skip/" + card.getAsJsonObject().get("id").getAsString(), me.token, null).close();
        }
    }

    private static ViewGroup twoCards(ContainerActivity c) {
        ViewGroup stack = c.findViewById(R.id.home_cards_frame);
        idleUntil("the cards", () -> stack.getVisibility() == View.VISIBLE && stack.getChildCount() == 2);
        return stack;
    }

    private static View topCard(ViewGroup stack) {
        // The last child is drawn on top, which makes it the top card.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private static void tapTutorial(View decor, String text) {
        for (int i = 0; i < ((ViewGroup) decor).getChildCount(); i++) {
            View child = ((ViewGroup) decor).getChildAt(i);
            if (texts(child).contains(text)) {
                child.performClick();
                // Idles once, so the next overlay is shown before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no overlay shows " + text);
    }

    /** A finger drags the top card by the given fractions of the stack's size and lifts. */
    private static void swipe(View stack, float dx, float dy) {
        // Before layout the size is 0, so the display's size is used instead.
        float w = stack.getWidth() > 0 ? stack.getWidth() : stack.getResources().getDisplayMetrics().widthPixels;
        float h = stack.getHeight() > 0 ? stack.getHeight() : stack.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        float x = w / 2, y = h / 2;
        // Down at the center, a move by dx and dy of the size, then up at the same spot, 10 ms
        // apart. With w = 480 and dx = 0.5, the finger moves from 240 to 480.
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx * w, y + dy * h, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx * w, y + dy * h, 0));
    }

    /**
     * What the backend stand-in keeps of a user that no call of the API reads back (the location): read in
     * the stand-in running in the test JVM, through the class loader that started it (as AppHost.serverDown).
     */
    private static double serverField(Account account, String name) {
        try {
            // Loaded through the system class loader, because Robolectric runs the test in its own
            // loader, where StandInServers would be a separate class without the running server.
            Field backend = ClassLoader.getSystemClassLoader().loadClass(StandInServers.class.getName())
                    .getDeclaredField("backend");
            backend.setAccessible(true);
            Object server = backend.get(null);
            Field users = server.getClass().getDeclaredField("users");
            users.setAccessible(true);
            synchronized (server) {
                // Reads the user record under the server object's monitor, keyed by account id.
                Object user = ((Map<?, ?>) users.get(server)).get(account.id());
                Field field = user.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return field.getDouble(user);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
    }
}
