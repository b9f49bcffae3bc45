/*
 * Starts the app with a signed-in user and drives the profile page through its data binding. Each
 * edit is checked against the server profile, the stored user, the local tables and the toasts
 * that report results. Each test signs up a new user and may seed the server and tables as a past
 * login would. It then opens the profile from the container's settings button. logInAgain reads
 * the user back from the server to show that an edit reached it. Outages go on with serverDown and
 * are always turned off in finally, and a Filter shadow gives search drop-downs their device
 * timing.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroro.titanicapp.databinding.FragmentProfileBinding;
import com.zenroro.titanicapp.db.AppDatabase;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.fragment.ProfileFragment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import models.TitanicUser;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** The own-profile jobs, from the app's start with a signed-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileJobsTest.DeviceFilter.class)
public class ProfileJobsTest {
    /**
     * Sign-up key, reused by logInAgain to log the same user in again.
     */
    private String code;
    /**
     * The account in use; logInAgain replaces it with the server's current copy.
     */
    private Account me;
    /**
     * Container opened by openProfile or by a test; showcase searches its window.
     */
    private ContainerActivity container;

    /**
     * The profile shows the stored user, their lists and photos, with the default photo as avatar
     * and the background cycling through the photos every 3 seconds.
     */
    @Test
    public void theProfilePageShowsTheStoredUserTheListsAndThePhotos() throws Exception {
        signUpAs("Paula", "Female");
        // Set on the server before the re-login, so the bio arrives with the user.
        call("POST", "profile/meta/bio", me.token, "\"Sailing and jazz\"");
        // Portrait is 4 wide and landscape 6 wide; the width checks below tell them apart by this.
        String portrait = upload(me.token, 4, 6), landscape = upload(me.token, 6, 4);
        logInAgain();
        // Rows as a past login left them, with the landscape picture as default.
        inTables(db -> {
            db.newUserInterestDao().addInterest(new UserInterest(0, "Chess", null, 1L));
            db.newUserMusicDao().addMusic(new UserMusic(0, "Queen", 0L));
            db.newUserEducationInstituteDao().addInstitute(new UserEducationInstitute(0, "Oxford"));
            db.newUserMovieDao().addMovie(new UserMovie(1001, "Titanic", 0L, "1997-12-19", "/standin/movie-1001.jpg"));
            db.newUserTvSeriesDao().addTvSeries(new UserTvSeries(2001, "Friends", 0L, "1994-09-22", "/standin/tv-2001.jpg"));
            db.newProfilePhotoDao().addAllPhoto(new ProfilePhoto(0, portrait, 3), new ProfilePhoto(1, landscape, 3));
            db.newProfilePhotoDao().setDefault(landscape);
        });
        FragmentProfileBinding page = openProfile();

        // The age text comes from the same birth date that dob builds, which always gives 30.
        idleUntil("the stored user and lists", () -> texts(page.getRoot()).containsAll(Arrays.asList("Paula", age(),
                "Sailing and jazz", "117.0 Km", "Oxford", "Chess", "Queen", "Titanic", "Friends")));
        assertEquals(50, page.profileDistanceWithin.getProgress());
        assertEquals(View.VISIBLE, ((View) page.privateSwitch.getParent()).getVisibility());
        assertFalse(page.privateSwitch.isChecked());
        assertFalse(page.femaleSwitch.isChecked());
        assertTrue(menSwitch(page).isChecked());
        // The avatar is the default, 6 wide; the background starts with row 0, 4 wide, then
        // alternates each 3 seconds of looper time.
        idleUntil("the default photo as avatar", () -> width(page.profilePicture.getDrawable()) == 6);
        idleUntil("the first photo as background", () -> width(page.selfProfileBackground.getBackground()) == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil("the next photo after 3 s", () -> width(page.selfProfileBackground.getBackground()) == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil("the first photo again", () -> width(page.selfProfileBackground.getBackground()) == 4);
    }

    @Test
    public void anEditedBioIsPostedStoredAndShown() throws Exception {
        signUpAs("Bea", "Female");
        FragmentProfileBinding page = openProfile();
        // tap finds controls by content description, so these strings must match the layout's
        // descriptions.
        tap(page, "Edit bio");
        field(page, "Bio").setText("Loves hiking");
        tap(page, "Save bio");
        idleUntil("the answer", () -> ShadowToast.showedToast("Bio updated"));
        assertEquals("Loves hiking", serverProfile().getAsJsonObject("meta").get("bio").getAsString());
        // The stored user copy has the new bio as well as the server.
        assertEquals("Loves hiking", stored().profile.meta.bio);
        assertTrue(texts(page.getRoot()).contains("Loves hiking"));
    }

    @Test
    public void aNewGenderIsPostedWithItsInterestAndHidesThePrivateSwitch() throws Exception {
        signUpAs("Gwen", "Female");
        FragmentProfileBinding page = openProfile();
        // One second of looper time lets the page settle before it is changed; the privacy and
        // distance tests do the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 leads to Male being stored, after which the women switch is on, the men
        // switch is off and the private row is gone.
        page.profileGenderChoice.setSelection(1);
        idleUntil("the gender stored", () -> "Male".equals(stored().gender));
        assertTrue(page.femaleSwitch.isChecked());
        assertFalse(menSwitch(page).isChecked());
        assertEquals(View.GONE, ((View) page.privateSwitch.getParent()).getVisibility());
        // Logging in again shows that the server took the change, not only the stored copy.
        logInAgain();
        assertEquals("Male", me.user.gender);
    }

    @Test
    public void thePrivateSwitchIsPostedAndStored() throws Exception {
        signUpAs("Pam", "Female");
        FragmentProfileBinding page = openProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.privateSwitch.performClick();
        idleUntil("the answer", () -> ShadowToast.showedToast("Privacy updated"));
        assertTrue(stored().isPrivate);
        logInAgain();
        assertTrue(me.user.isPrivate);
    }

    @Test
    public void theDistanceIsPostedOnceTheSliderRests() throws Exception {
        signUpAs("Dora", "Female");
        FragmentProfileBinding page = openProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two moves half a second apart; only the last value, 20, is expected to be stored and
        // sent to the server.
        page.profileDistanceWithin.setProgress(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.profileDistanceWithin.setProgress(20);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper drains, the label already reflects 20.
        assertTrue(texts(page.getRoot()).contains("53.0 Km"));
        idleUntil("the distance stored", () -> stored().distanceWithIn == 20);
        logInAgain();
        assertEquals(20, me.user.distanceWithIn);
    }

    @Test
    public void editsTheServerDoesNotTakeAreNotStoredAndSaySo() throws Exception {
        signUpAs("Fay", "Female");
        FragmentProfileBinding page = openProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        serverDown(true);
        try {
            page.privateSwitch.performClick();
            idleUntil("the privacy error", () -> ShadowToast.showedToast("Failed to update privacy, internet error"));
            page.profileDistanceWithin.setProgress(20);
            idleUntil("the distance error", () -> ShadowToast.showedToast("Failed to sync"));
        } finally {
            serverDown(false);
        }
        // With the server down, neither change reaches the stored user or the server: privacy
        // stays off and the distance stays at 50.
        assertFalse(stored().isPrivate);
        assertEquals(50, stored().distanceWithIn);
        logInAgain();
        assertFalse(me.user.isPrivate);
        assertEquals(50, me.user.distanceWithIn);
    }

    /**
     * Adds are each confirmed by their own toast, and a delete placed between them removes only
     * its item.
     */
    @Test
    public void anInterestMusicAndAnEducationAreAddedToTheServerAndTheTables() throws Exception {
        signUpAs("Ada", "Female");
        FragmentProfileBinding page = openProfile();
        add(page, "Edit interests", "Interest", "Origami", "Interest updated");
        add(page, "Edit interests", "Interest", "Bouldering", "Interest updated");
        delete(page.userInterestsRecyclerView, "Origami", "Interest deleted");
        add(page, "Edit interests", "Interest", "Chess", "Interest updated");
        add(page, "Edit music", "Artist or song", "Queen", "Music updated");
        add(page, "Edit education", "School or college", "Oxford", "Education updated");
        JsonObject meta = serverProfile().getAsJsonObject("meta");
        // names reduces each item to its name, so the server lists are compared as JSON text.
        assertEquals("[\"Bouldering\",\"Chess\"]", names(meta.getAsJsonArray("interests")));
        assertEquals("[\"Queen\"]", names(meta.getAsJsonArray("music")));
        assertEquals("Oxford", meta.getAsJsonArray("education").get(0).getAsJsonObject().getAsJsonObject("institution").get("name").getAsString());
        // Table order is not relied on, so the names are sorted first.
        assertEquals(Arrays.asList("Bouldering", "Chess"), fromTables(db -> db.newUserInterestDao().getAllInterest())
                .stream().map(UserInterest::getName).sorted().collect(Collectors.toList()));
        assertEquals("Queen", fromTables(db -> db.newUserMusicDao().getAllMusic()).get(0).getName());
        assertEquals("Oxford", fromTables(db -> db.newUserEducationInstituteDao().getAllInstitute()).get(0).getName());
        assertTrue(texts(page.getRoot()).containsAll(Arrays.asList("Bouldering", "Chess", "Queen", "Oxford")));
        assertFalse(texts(page.getRoot()).contains("Origami"));
    }

    /**
     * Each kind starts with one entry on both the server and the tables, and each delete must
     * empty both.
     */
    @Test
    public void anInterestMusicAndAnEducationAreDeletedFromTheServerAndTheTables() throws Exception {
        signUpAs("Del", "Female");
        // Posted to the server and written to the tables, so both sides start alike.
        call("POST", "profile/meta/interest", me.token, "{\"id\":0,\"name\":\"Chess\",\"time\":1}");
        call("POST", "profile/meta/music", me.token, "{\"id\":0,\"name\":\"Queen\",\"time\":0}");
        call("POST", "profile/meta/education", me.token, "{\"id\":0,\"name\":\"Oxford\"}");
        inTables(db -> {
            db.newUserInterestDao().addInterest(new UserInterest(0, "Chess", null, 1L));
            db.newUserMusicDao().addMusic(new UserMusic(0, "Queen", 0L));
            db.newUserEducationInstituteDao().addInstitute(new UserEducationInstitute(0, "Oxford"));
        });
        FragmentProfileBinding page = openProfile();
        delete(page.userInterestsRecyclerView, "Chess", "Interest deleted");
        delete(page.userMusicRecyclerView, "Queen", "Music deleted");
        delete(page.educationRecyclerView, "Oxford", "Education deleted");
        JsonObject meta = serverProfile().getAsJsonObject("meta");
        assertEquals(0, meta.getAsJsonArray("interests").size());
        assertEquals(0, meta.getAsJsonArray("music").size());
        assertEquals(0, meta.getAsJsonArray("education").size());
        assertTrue(fromTables(db -> db.newUserInterestDao().getAllInterest()).isEmpty());
        assertTrue(fromTables(db -> db.newUserMusicDao().getAllMusic()).isEmpty());
        assertTrue(fromTables(db -> db.newUserEducationInstituteDao().getAllInstitute()).isEmpty());
        assertFalse(texts(page.getRoot()).contains("Chess"));
    }

    /**
     * Search results for movies and TV series are picked from the drop-down, stored, refused as
     * duplicates, then deleted.
     */
    @Test
    public void aMovieAndATvSeriesAreSearchedAddedAndDeleted() throws Exception {
        signUpAs("Mo", "Male");
        FragmentProfileBinding page = openProfile();
        tap(page, "Edit movies");
        choose(page.movieAutoComplete, "tita", "Titanic", "Movie updated");
        tap(page, "Edit TV series");
        choose(page.tvAutoComplete, "friends", "Friends", "Tv Series updated");
        JsonObject meta = serverProfile().getAsJsonObject("meta");
        assertEquals("[\"Titanic\"]", names(meta.getAsJsonArray("movies")));
        assertEquals("/standin/movie-1001.jpg", meta.getAsJsonArray("movies").get(0).getAsJsonObject().getAsJsonObject("meta").get("posterPath").getAsString());
        assertEquals("[\"Friends\"]", names(meta.getAsJsonArray("tvSeries")));
        assertEquals(1001, fromTables(db -> db.newUserMovieDao().getAllMovie()).get(0).getId());
        assertEquals(2001, fromTables(db -> db.newUserTvSeriesDao().getAllTvSeries()).get(0).getId());
        // Picking the same title again is refused with a toast.
        choose(page.movieAutoComplete, "tita", "Titanic", "Already added!");

        delete(page.userMoviesRecyclerView, "Titanic", "Movie deleted");
        delete(page.userTvSeriesRecyclerView, "Friends", "Tv Series deleted");
        meta = serverProfile().getAsJsonObject("meta");
        assertEquals(0, meta.getAsJsonArray("movies").size());
        assertEquals(0, meta.getAsJsonArray("tvSeries").size());
        assertTrue(fromTables(db -> db.newUserMovieDao().getAllMovie()).isEmpty());
        assertTrue(fromTables(db -> db.newUserTvSeriesDao().getAllTvSeries()).isEmpty());
    }

    /**
     * While offline, the added interest is removed again and the deleted music item comes back,
     * leaving the tables and the server as before.
     */
    @Test
    public void listChangesTheServerDoesNotTakeAreRolledBack() throws Exception {
        signUpAs("Rex", "Male");
        // One music item exists on both sides before the outage.
        call("POST", "profile/meta/music", me.token, "{\"id\":0,\"name\":\"Queen\",\"time\":0}");
        inTables(db -> db.newUserMusicDao().addMusic(new UserMusic(0, "Queen", 0L)));
        FragmentProfileBinding page = openProfile();
        serverDown(true);
        try {
            add(page, "Edit interests", "Interest", "Chess", "Failed to update interest, internet error");
            delete(page.userMusicRecyclerView, "Queen", "Failed to delete Music, internet error");
        } finally {
            serverDown(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(page.getRoot()).contains("Chess"));
        assertTrue(texts(page.getRoot()).contains("Queen"));
        assertTrue(fromTables(db -> db.newUserInterestDao().getAllInterest()).isEmpty());
        assertEquals(1, fromTables(db -> db.newUserMusicDao().getAllMusic()).size());
        assertEquals("[\"Queen\"]", names(serverProfile().getAsJsonObject("meta").getAsJsonArray("music")));
    }

    /**
     * Two failed deletes from the middle and end of a three-row list must both reappear in their
     * original order.
     */
    @Test
    public void twoDeletesTheServerDoesNotTakeBothComeBackInTheirPlaces() throws Exception {
        signUpAs("Tom", "Male");
        inTables(db -> {
            db.newUserMusicDao().addMusic(new UserMusic(0, "Abba", 0L));
            db.newUserMusicDao().addMusic(new UserMusic(1, "Blur", 0L));
            db.newUserMusicDao().addMusic(new UserMusic(2, "Cream", 0L));
        });
        FragmentProfileBinding page = openProfile();
        serverDown(true);
        try {
            confirmDelete(page.userMusicRecyclerView, "Cream");
            // A real-time pause on the test thread, not looper time.
            Thread.sleep(300); // its failure comes back first
            confirmDelete(page.userMusicRecyclerView, "Blur");
            // Two toasts, one for each failed delete.
            idleUntil("both answers", () -> ShadowToast.shownToastCount() == 2);
        } finally {
            serverDown(false);
        }
        idleUntil("the rows back", () -> texts(page.userMusicRecyclerView).size() == 3);
        assertEquals(Arrays.asList("Abba", "Blur", "Cream"), texts(page.userMusicRecyclerView));
    }

    /**
     * The privacy change is answered after the container is left, and it is still stored and
     * reported.
     */
    @Test
    public void aChangeAnsweredAfterTheProfileIsLeftIsStillStoredAndTold() throws Exception {
        signUpAs("Lea", "Female");
        FragmentProfileBinding page = openProfile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cleared so an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        page.privateSwitch.performClick();
        leave(container);
        idleUntil("the answer", () -> ShadowToast.showedToast("Privacy updated"));
        assertTrue(stored().isPrivate);
    }

    /**
     * After the server refuses a deactivated user, the container started before that refusal still
     * opens settings and is destroyed when left.
     */
    @Test
    public void theHomeScreenStartedAsTheSessionEndsElsewhereOpensAndCloses() throws Exception {
        signUpAs("Ned", "Male");
        // Deactivating on the server first makes the stored token be refused once the app starts.
        assertEquals(200, call("POST", "profile/deactivate", me.token, null).code());
        storeSignedIn(me);
        launch();
        idleUntil("the refusal", () -> "Authentication failed".equals(ShadowToast.getTextOfLatestToast()));
        container = next(ContainerActivity.class); // started while the user was stored
        container.findViewById(R.id.setting_image_view).performClick();
        // Four seconds of looper time pass before the container is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        leave(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.isDestroyed());
    }

    /**
     * All three tips are tapped away once; reopening the profile shows none of them.
     */
    @Test
    public void theProfileTutorialShowsOnlyTheFirstTime() throws Exception {
        signUpAs("Tia", "Female");
        FragmentProfileBinding page = openProfile();
        String[] tips = {"Click here to add new profile picture", "Click here to select your gender",
                "Click here to make your profile private"};
        for (String tip : tips) {
            idleUntil(tip, () -> showcase(tip) != null);
            showcase(tip).performClick();
        }
        // Back returns to the container, and settings reopens the profile.
        page.backButton.performClick();
        container.findViewById(R.id.setting_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String tip : tips) assertEquals(null, showcase(tip));
    }

    // ---- helpers ----

    /**
     * A device filters on the Filter's own thread and publishes later on the main thread;
     * Robolectric's ShadowFilter does both at once, inside the typing. This puts the device's way back.
     */
    @Implements(Filter.class)
    public static class DeviceFilter {
        /**
         * The Filter instance this shadow is attached to.
         */
        @RealObject
        private Filter real;

        /**
         * Calls the framework's own filter method instead of Robolectric's shadow code, so results
         * publish later rather than inside setText.
         */
        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            reflector(FilterReflector.class, real).filter(constraint, listener);
        }

        /**
         * Reflector used to reach Filter's real filter method past the shadow.
         */
        @ForType(Filter.class)
        interface FilterReflector {
            @Direct
            void filter(CharSequence constraint, Filter.FilterListener listener);
        }
    }

    /**
     * Any storage error becomes an AssertionError, so lambdas passed to idleUntil can call this
     * without a checked exception.
     */
    private TitanicUser stored() {
        try {
            return new TitanicUserStorage(app()).getUser("current_user");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject serverProfile() {
        // Fetches the user's profile JSON with their token; tests read its meta lists and fields.
        return new JsonParser().parse(body(call("GET", "profile/" + me.id(), me.token, null))).getAsJsonObject();
    }

    /**
     * Exactly one view with this content description must exist and be shown; it is clicked and
     * the looper drained.
     */
    private static void tap(FragmentProfileBinding page, String description) {
        ArrayList<View> found = new ArrayList<>();
        page.getRoot().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(description, 1, found.size());
        assertTrue(description + " shown", found.get(0).isShown());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The single EditText under the page whose hint equals hint; zero or duplicate matches fail
     * the test.
     */
    private static EditText field(FragmentProfileBinding page, String hint) {
        List<EditText> found = new ArrayList<>();
        collect(page.getRoot(), v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())), found);
        assertEquals(hint, 1, found.size());
        return found.get(0);
    }

    /**
     * Depth-first walk that adds each matching view before its children.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View view, Predicate<View> which, List<T> into) {
        if (which.test(view)) into.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), which, into);
        }
    }

    /**
     * Opens the section only if its field is hidden, types the text and clicks each Add button
     * that shares the field's parent. Toasts are reset first so an earlier identical message
     * cannot satisfy the wait.
     */
    private static void add(FragmentProfileBinding page, String edit, String hint, String text, String answer) {
        ShadowToast.reset();
        if (!field(page, hint).isShown()) tap(page, edit);
        EditText field = field(page, hint);
        field.setText(text);
        ViewGroup row = (ViewGroup) field.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof Button && "Add".contentEquals(((Button) row.getChildAt(i)).getText())) {
                row.getChildAt(i).performClick();
            }
        }
        idleUntil(answer, () -> ShadowToast.showedToast(answer));
    }

    /**
     * Confirms the deletion of the named row and waits for the answer toast.
     */
    private static void delete(RecyclerView list, String name, String answer) {
        confirmDelete(list, name);
        idleUntil(answer, () -> ShadowToast.showedToast(answer));
    }

    /** Long-presses the row and confirms its deletion, with the toasts reset first. */
    private static void confirmDelete(RecyclerView list, String name) {
        // A one-element array lets the lambda hand the row out; if several rows match, the last
        // one wins.
        View[] row = new View[1];
        idleUntil(name + " listed", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // Reset after the row is found, so only toasts from this delete count.
        ShadowToast.reset();
        row[0].performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Collects each item's name into a JSON array: items named A and B give ["A","B"].
     */
    private static String names(JsonArray items) {
        JsonArray names = new JsonArray();
        items.forEach(item -> names.add(item.getAsJsonObject().get("name")));
        return names.toString();
    }

    /** Types into a search field and taps the result with that title in its drop-down. */
    private static void choose(AutoCompleteTextView search, String typed, String title, String answer) throws Exception {
        ShadowToast.reset();
        search.requestFocus();
        search.setText(typed);
        // With DeviceFilter, results fill the adapter after setText returns, hence the wait.
        idleUntil("search results for " + typed, () -> search.getAdapter().getCount() > 0);
        // the drop-down a device opens on the results; the host keeps its window hidden, so it is opened here
        search.showDropDown();
        // mPopup is AutoCompleteTextView's private ListPopupWindow; reflection reaches its list.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(search)).getListView();
        int position = -1;
        // Uses the last row whose texts include the title, and stays -1 if none do.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) position = i;
        }
        assertTrue(title + " found", position >= 0);
        // Clicks with a freshly made row view, passing the same value as position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleUntil(answer, () -> ShadowToast.showedToast(answer));
    }

    /** The tutorial overlay showing that tip, if any. */
    private View showcase(String tip) {
        // Searches the container window's top-level children, and returns null when no overlay
        // shows the tip.
        ViewGroup decor = (ViewGroup) container.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof MaterialShowcaseView && texts(child).contains(tip)) return child;
        }
        return null;
    }

    private void signUpAs(String firstName, String gender) {
        // nanoTime gives a different key on each call.
        code = "profile-" + System.nanoTime();
        me = signUp(code, firstName, dob(), gender);
    }

    /** A second login of the same phone: the user and token as the backend now has them. */
    private void logInAgain() throws Exception {
        // Posts the saved key as JSON, then builds the account from the response body and its
        // Authorization header.
        okhttp3.Response response = call("POST", "login/accountkit", null, new Gson().toJson(code));
        assertEquals(200, response.code());
        me = new Account(TitanicUserStorage.jsonToUser(body(response)), response.header("Authorization"));
    }

    /**
     * Month/day/year without zero padding, for a date 30 years and 100 days back.
     */
    private static String dob() {
        LocalDate d = LocalDate.now().minusYears(30).minusDays(100);
        return d.getMonthValue() + "/" + d.getDayOfMonth() + "/" + d.getYear();
    }

    private static String age() {
        // The same date as dob; 100 days is under a year, so the result is always 30.
        return Integer.toString(Period.between(LocalDate.now().minusYears(30).minusDays(100), LocalDate.now()).getYears());
    }

    /** Writes the tables as a past login left them. */
    private void inTables(Consumer<AppDatabase> writes) {
        // Wraps fromTables for writes that return nothing.
        fromTables(db -> {
            writes.accept(db);
            return null;
        });
    }

    private FragmentProfileBinding openProfile() {
        // Stores the user, launches the app, takes the container and opens the profile from
        // settings. It then waits for a ProfileFragment with a view and returns that view's
        // binding.
        storeSignedIn(me);
        launch();
        container = next(ContainerActivity.class);
        container.findViewById(R.id.setting_image_view).performClick();
        ProfileFragment[] fragment = new ProfileFragment[1];
        idleUntil("the profile page", () -> {
            for (Fragment f : container.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment && f.getView() != null) fragment[0] = (ProfileFragment) f;
            }
            return fragment[0] != null;
        });
        return DataBindingUtil.getBinding(fragment[0].getView());
    }

    private static SwitchCompat menSwitch(FragmentProfileBinding page) {
        // The first SwitchCompat in constraintLayout is taken as the men switch; if there is none,
        // the test fails.
        ViewGroup row = page.constraintLayout;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwitchCompat) return (SwitchCompat) row.getChildAt(i);
        }
        throw new AssertionError("no switch for men");
    }

    private static int width(Drawable drawable) {
        // Gives the bitmap's width, or -1 for any other drawable or a missing bitmap, so waits can
        // tell the 4- and 6-wide pictures apart.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    /** A photo uploaded to the backend as the user's other phone would; its link. */
    private static String upload(String token, int width, int height) {
        // A solid blue JPEG at quality 90, uploaded with the token; the returned link identifies
        // it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return uploadPicture(token, jpeg.toByteArray());
    }
}
