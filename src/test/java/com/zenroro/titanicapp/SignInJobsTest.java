/*
 * Drives the login screen and every sign-in path against the backend: a plain launch, a stored
 * user, a live Facebook session, Account Kit phone login for new, known and cancelled numbers,
 * invite, logout, token renewal, and a session ended from another device. Each test first sets up
 * state (storeSignedIn, facebookSession, serverDown or a system property), then calls launch() and
 * follows next() to the activity it expects. It then checks the stored user and token through
 * TitanicUserStorage, toasts, and backend calls made with that token. The Facebook access token is
 * static process state, so the @After hook clears it; the server-down flag and the renew property
 * are reset in finally blocks for the same reason.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.services.WebSocketService;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Date;

import models.TitanicUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @After
    public void signOutOfFacebook() {
        // Left set, the token would still count as a live session at the next test's launch and
        // sign it in.
        AccessToken.setCurrentAccessToken(null);
    }

    private static TitanicUser storedUser() {
        try {
            // Reads the user stored under "current_user", which is null when nobody is signed in.
            // Checked exceptions become AssertionError so lambdas and plain asserts can call this.
            return new TitanicUserStorage(app()).getUser("current_user");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int pageOf(ContainerActivity container) {
        // The tests treat page 0 as the profile page, where profile_logout lives, and page 1 as
        // the home page.
        return ((ViewPager) container.findViewById(R.id.container_view_pager)).getCurrentItem();
    }

    private static void facebookSession(String facebookUserId) {
        // The Date one hour (3_600_000 ms) ahead is the expiry, so the session counts as live; the
        // facebookUserId passed here is what the test later finds as the stored facebookId.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-" + facebookUserId, "100000000000001",
                facebookUserId, Collections.singleton("public_profile"), null, null,
                new Date(System.currentTimeMillis() + 3_600_000L), null, null));
    }

    /** What Account Kit's screen hands back (the SDK's own result class): a confirmed number's code, or a cancel. */
    private static Intent accountKitResult(String code, boolean cancelled) throws Exception {
        // The constructor is looked up by its six parameter types; the code goes in the first
        // String slot and cancelled in the boolean, with the rest null or zero.
        Constructor<?> result = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl").getConstructor(
                com.facebook.accountkit.AccessToken.class, String.class, String.class, long.class,
                com.facebook.accountkit.AccountKitError.class, boolean.class);
        result.setAccessible(true);
        // Packed under RESULT_KEY, the extra an activity reads the Account Kit result from.
        return new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                (AccountKitLoginResult) result.newInstance(null, code, null, 0L, null, cancelled));
    }

    @Test
    public void theLauncherShowsTheLoginScreen() {
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        // After the socket service binds, the test watches two more seconds with nobody signed in.
        // No "Authentication failed" toast and no new activity may appear in that window.
        idleUntil("the socket service bound", () -> app().boundService(WebSocketService.class) != null);
        long bound = System.currentTimeMillis();
        idleUntil("two seconds with nobody signed in", () -> System.currentTimeMillis() - bound > 2000);
        assertFalse(ShadowToast.showedToast("Authentication failed"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Only logs the screen's texts; nothing is asserted on them.
        System.out.println("First screen: " + texts(first.getWindow().getDecorView()));
        first.findViewById(R.id.button3).performClick();
        Intent facebookLogin = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebookLogin.getComponent().getClassName());
        // The Facebook button hides itself once the Facebook login starts.
        assertEquals(View.GONE, first.findViewById(R.id.button3).getVisibility());
    }

    @Test
    public void aStoredUserResumesOnTheHomePage() {
        storeSignedIn(signUp("resume-" + System.nanoTime(), "Rita", "4/12/1995", "Female"));
        launch();
        assertEquals(1, pageOf(next(ContainerActivity.class)));
    }

    @Test
    public void aLiveFacebookSessionSignsInAndOpensTheProfile() throws Exception {
        String facebookUserId = "fb" + System.nanoTime();
        facebookSession(facebookUserId);
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        // A Facebook sign-in lands on page 0, the profile, rather than home.
        assertEquals(0, pageOf(container));
        assertTrue(ShadowToast.showedToast("Facebook login successful"));
        TitanicUser user = storedUser();
        assertEquals(facebookUserId, user.facebookId);
        String token = new TitanicUserStorage(app()).getToken();
        // The stored token must be accepted by the backend for the user's own profile.
        assertEquals(200, call("GET", "profile/" + user.id, token, null).code());
        idleUntil("the socket authenticated", AppHost::socketConnected);
    }

    @Test
    public void aFacebookSignInThatFailsSaysWhyAndOffersTheLoginScreen() {
        facebookSession("fb" + System.nanoTime());
        // While the flag is on, backend calls fail. The finally block restores the server even if
        // the wait times out, so later tests are not affected.
        serverDown(true);
        Activity login;
        try {
            login = launch();
            // The count is checked first so the latest toast's text is only read once a toast
            // exists.
            idleUntil("the error", () -> ShadowToast.shownToastCount() > 0
                    && ShadowToast.getTextOfLatestToast().startsWith("Login error"));
        } finally {
            serverDown(false);
        }
        assertNull(storedUser());
        // The Facebook button is visible again so the user can retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.button3).getVisibility());
    }

    @Test
    public void aNewPhoneNumberCompletesItsProfileAndAKnownOneSignsIn() throws Exception {
        // The backend ties the phone login to this code, so the second login later in the test
        // finds the account made in the first part.
        String code = "phone-" + System.nanoTime();
        LoginActivity login = (LoginActivity) launch();
        withText(login.getWindow().getDecorView(), "Log in with phone number").performClick();
        Intent accountKit = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(AccountKitActivity.class.getName(), accountKit.getComponent().getClassName());
        // An unknown code sends the user on to CompleteProfileActivity.
        shadowOf(login).receiveResult(accountKit, Activity.RESULT_OK, accountKitResult(code, false));
        CompleteProfileActivity complete = next(CompleteProfileActivity.class);

        View page = complete.findViewById(R.id.profileInfoContainer);
        ((EditText) page.findViewById(R.id.login_editText_firstname)).setText("Asha");
        ((EditText) page.findViewById(R.id.login_editText_lastname)).setText("Rao");
        ((EditText) page.findViewById(R.id.edit_dob)).setText("13/2/1996");
        // This first pass has a day-first date and no gender picked, and is refused with the
        // fill-out toast.
        page.findViewById(R.id.next_btn).performClick();
        assertEquals("Please fill out all fields!", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.edit_dob)).setText("2/13/1996");
        ((Spinner) page.findViewById(R.id.profile_gender_choice)).setSelection(0);
        // The second pass uses month/day/year and picks the first gender, which the stored user
        // then shows as Female.
        page.findViewById(R.id.next_btn).performClick();
        // Submitting raises a confirmation dialog; its positive button saves and moves on to
        // ChooseImagesActivity.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(ChooseImagesActivity.class);
        assertEquals("Asha", storedUser().profile.name.firstName);
        assertEquals("Female", storedUser().gender);

        // Clearing local storage leaves only the backend account, so the same code now signs in as
        // a known number and the name comes back from the server.
        new TitanicUserStorage(app()).clear();
        LoginActivity again = (LoginActivity) launch();
        withText(again.getWindow().getDecorView(), "Log in with phone number").performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, accountKitResult(code, false));
        assertEquals(0, pageOf(next(ContainerActivity.class)));
        assertEquals("Asha", storedUser().profile.name.firstName);
    }

    @Test
    public void aPhoneSignInRightAfterLaunchStaysSignedIn() throws Exception {
        String code = "early-" + System.nanoTime();
        // The account exists before launch, so a login straight after launch is a known number.
        // The session must then survive the socket's authentication with no "Authentication
        // failed" toast.
        signUp(code, "Ines", "6/6/1996", "Female");
        LoginActivity login = (LoginActivity) launch();
        withText(login.getWindow().getDecorView(), "Log in with phone number").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, accountKitResult(code, false));
        next(ContainerActivity.class);
        idleUntil("the socket authenticated", AppHost::socketConnected);
        assertEquals("Ines", storedUser().profile.name.firstName);
        assertFalse(ShadowToast.showedToast("Authentication failed"));
    }

    @Test
    public void aCancelledPhoneLoginSaysSo() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        withText(login.getWindow().getDecorView(), "Log in with phone number").performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                accountKitResult(null, true));
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteStartsTheAppInviteScreen() {
        LoginActivity login = (LoginActivity) launch();
        withText(login.getWindow().getDecorView(), "Invite friends").performClick();
        Intent invite = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.getAction());
    }

    @Test
    public void logoutDeactivatesAndForgetsEverything() throws Exception {
        Account account = signUp("logout-" + System.nanoTime(), "Lena", "1/2/1990", "Female");
        storeSignedIn(account);
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        // A music row is added so logout has a table to empty; the lambda returns null because
        // fromTables needs a value.
        fromTables(db -> {
            db.newUserMusicDao().addMusic(new UserMusic(7, "Jazz", 1L));
            return null;
        });
        ((ViewPager) container.findViewById(R.id.container_view_pager)).setCurrentItem(0);
        // Page 0's views may not exist right after switching, so the logout button is waited for.
        idleUntil("the profile page", () -> container.findViewById(R.id.profile_logout) != null);
        container.findViewById(R.id.profile_logout).performClick();
        next(LoginActivity.class);
        assertNull(storedUser());
        assertNull(new TitanicUserStorage(app()).getToken());
        // The tables are emptied asynchronously, so this is polled.
        idleUntil("the tables emptied", () -> fromTables(db -> db.newUserMusicDao().getAllMusic().isEmpty()));
        // The backend must refuse the old token with 403 once logout has deactivated it.
        assertEquals(403, call("GET", "profile/" + account.id(), account.token, null).code());
    }

    @Test
    public void theServerRenewsTheToken() throws Exception {
        Account account = signUp("renew-" + System.nanoTime(), "Tara", "3/3/1993", "Female");
        storeSignedIn(account);
        // Set before launch and cleared in finally, so a renew interval of zero applies only
        // within this test.
        System.setProperty("standin.tokenRenewMillis", "0");
        try {
            launch();
            next(ContainerActivity.class);
            idleUntil("a renewed token stored", () -> {
                try {
                    // Done once the stored token differs from the one sign-up returned.
                    return !account.token.equals(new TitanicUserStorage(app()).getToken());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            System.clearProperty("standin.tokenRenewMillis");
        }
        String renewed = new TitanicUserStorage(app()).getToken();
        // The renewed token must itself be accepted by the backend.
        assertEquals(200, call("GET", "profile/" + account.id(), renewed, null).code());
    }

    @Test
    public void aRefusedTokenSignsOut() {
        String code = "refused-" + System.nanoTime();
        storeSignedIn(signUp(code, "Uma", "5/5/1995", "Female"));
        launch();
        ContainerActivity container = next(ContainerActivity.class);
        // the same number signs in on another phone, which ends this phone's session
        assertEquals(200, call("POST", "login/accountkit", null, "\"" + code + "\"").code());
        ((ViewPager) container.findViewById(R.id.container_view_pager)).setCurrentItem(2);
        next(LoginActivity.class);
        assertNull(storedUser());
    }
}
