/*
 * Drives the photo chooser screen under Robolectric. Pictures are fed in through the cropper's
 * result flow, and uploads are followed as tile states in the grid. Each outcome is checked
 * against the server profile, the ProfilePhoto table and toasts. Outages are switched on with
 * serverDown and switched off again in finally blocks, so a wait that times out does not leave
 * later steps offline. The chooser, its grid and the account are fields set by signedIn and
 * openChooser, so those two must run before the tile helpers. The gallery's photo list is static
 * and is emptied after every test.
 */
package com.zenroro.titanicapp;

import static com.zenroro.titanicapp.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.fragment.ProfileFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** The photo jobs: picking, cropping and uploading pictures, the default and delete menu, the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Account set by signedIn; its token and id are used for the uploads and for serverProfile.
     */
    private Account me;
    /**
     * The chooser most recently started by openChooser; pick and showcase act on it.
     */
    private ChooseImagesActivity chooser;
    /**
     * The chooser's photo RecyclerView; tiles, defaults and longPress read its children by index,
     * with the add tile last.
     */
    private RecyclerView grid;

    /**
     * photoArrayList is static, so without this the pictures one test adds would reach the next
     * test's gallery.
     */
    @After
    public void tearDown() {
        ImageGalleryActivity.photoArrayList.clear();
    }

    @Test
    public void aPickedPictureIsUploadedAndBackOpensTheProfile() throws Exception {
        signedIn();
        openChooser(new Intent(app(), ChooseImagesActivity.class).putExtra("openProfile", "openProfile"));
        pick(galleryImage(7));
        // This is read before the looper runs, so the new tile is still caught in its uploading
        // state.
        assertEquals(Arrays.asList("uploading", "add"), tilesNow());
        idleUntil("the upload", () -> tiles().equals(Arrays.asList("done", "add")));
        // The link the server stored must be the one in the single table row, with the same status
        // value that signedInWithTwoPictures writes for stored pictures.
        String link = serverProfile().getAsJsonArray("picture").get(0).getAsString();
        List<ProfilePhoto> rows = fromTables(db -> db.newProfilePhotoDao().getAllPhotoUrl());
        assertEquals(1, rows.size());
        assertEquals(link, rows.get(0).getUrl());
        assertEquals(3, rows.get(0).getStatus());

        // The openProfile extra makes back lead to the container, on pager page 0.
        chooser.onBackPressed();
        ContainerActivity container = next(ContainerActivity.class);
        assertEquals(0, ((ViewPager) container.findViewById(R.id.container_view_pager)).getCurrentItem());
        // The picture loads asynchronously, so the check repeats until some ProfileFragment view
        // has a BitmapDrawable background.
        idleUntil("the picture on the profile page", () -> {
            for (Fragment page : container.getSupportFragmentManager().getFragments()) {
                if (page instanceof ProfileFragment && page.getView() != null
                        && page.getView().getBackground() instanceof BitmapDrawable) return true;
            }
            return false;
        });
    }

    /** A signed-in user's first picture, picked while the server is down: its upload fails. */
    private void firstUploadFailed() throws Exception {
        signedIn();
        openChooser(new Intent(app(), ChooseImagesActivity.class));
        // The server goes down only after the chooser is open, so only the upload meets the
        // outage.
        serverDown(true);
        try {
            pick(jpegFile("first.jpg"));
            idleUntil("the failed upload", () -> tiles().equals(Arrays.asList("failed", "add")));
        } finally {
            serverDown(false);
        }
    }

    /**
     * Tapping retry on a failed tile starts the upload again, and the server ends with exactly one
     * picture.
     */
    @Test
    public void aFailedUploadOffersRetry() throws Exception {
        firstUploadFailed();
        // retry_layout exists only on photo tiles; tile 0 is the failed one.
        grid.getChildAt(0).findViewById(R.id.retry_layout).performClick();
        assertEquals(Arrays.asList("uploading", "add"), tilesNow());
        idleUntil("the upload", () -> tiles().equals(Arrays.asList("done", "add")));
        assertEquals(1, serverProfile().getAsJsonArray("picture").size());
    }

    @Test
    public void aPictureWaitsWhileTheOneBeforeIsNotUp() throws Exception {
        firstUploadFailed();
        pick(jpegFile("second.jpg"));
        // The second pick queues behind the failed first one instead of uploading.
        assertEquals(Arrays.asList("failed", "waiting", "add"), tilesNow());
        // No retry is tapped here, yet both tiles reach done.
        idleUntil("both uploads", () -> tiles().equals(Arrays.asList("done", "done", "add")));
        List<ProfilePhoto> rows = fromTables(db -> db.newProfilePhotoDao().getAllPhotoUrl());
        assertEquals(2, rows.size());
        // Server links and table rows must match in the same order, compared as JSON text.
        assertEquals(serverProfile().getAsJsonArray("picture").toString(),
                new Gson().toJson(Arrays.asList(rows.get(0).getUrl(), rows.get(1).getUrl())));
    }

    /**
     * After a long press and Set Default, the default moves on the server, on the tile markers and
     * in the table.
     */
    @Test
    public void aLongPressSetsAnotherPictureAsTheDefault() throws Exception {
        String[] links = signedInWithTwoPictures();
        openChooser(new Intent(app(), ChooseImagesActivity.class), 2);
        longPress(1, "Set Default");
        idleUntil("the answer", () -> ShadowToast.showedToast("Default Image set!"));
        assertEquals(links[1], serverProfile().get("defaultPicture").getAsString());
        // defaults lists markers in tile order, so [false, true] means the marker moved from the
        // first picture to the second.
        assertEquals(Arrays.asList(false, true), defaults());
        // The table may update after the toast, so it is polled.
        idleUntil("the default marked in the table", () -> {
            List<ProfilePhoto> rows = fromTables(db -> db.newProfilePhotoDao().getAllPhotoUrl());
            return !rows.get(0).isDefault() && rows.get(1).isDefault();
        });
    }

    /**
     * The default picture refuses deletion with a toast; the other one is deleted from the server,
     * the grid and the table.
     */
    @Test
    public void aLongPressDeletesAPictureButNotTheDefault() throws Exception {
        String[] links = signedInWithTwoPictures();
        openChooser(new Intent(app(), ChooseImagesActivity.class), 2);
        // Tile 0 holds the default picture, so long-pressing it only gives a toast.
        grid.getChildAt(0).findViewById(R.id.choose_image_view).performLongClick();
        assertEquals("You can't delete default profile pic!", ShadowToast.getTextOfLatestToast());
        longPress(1, "Delete");
        idleUntil("the answer", () -> ShadowToast.showedToast("Image deleted!"));
        // Only the first link is left, compared as JSON array text.
        assertEquals("[\"" + links[0] + "\"]", serverProfile().getAsJsonArray("picture").toString());
        assertEquals(Arrays.asList("done", "add"), tiles());
        idleUntil("the row deleted", () -> fromTables(db -> db.newProfilePhotoDao().getAllPhotoUrl()).size() == 1);
    }

    /**
     * While offline, both the default change and the delete are refused, and nothing changes on
     * screen or on the server.
     */
    @Test
    public void defaultAndDeleteAreUndoneWhenTheServerIsDown() throws Exception {
        String[] links = signedInWithTwoPictures();
        openChooser(new Intent(app(), ChooseImagesActivity.class), 2);
        serverDown(true);
        try {
            longPress(1, "Set Default");
            idleUntil("the default refused", () -> ShadowToast.showedToast("Couldn't set default image, try again!"));
            // The marker stays on the first tile after the refused default.
            assertEquals(Arrays.asList(true, false), defaults());
            longPress(1, "Delete");
            idleUntil("the delete refused", () -> ShadowToast.showedToast("Couldn't delete image, try again!"));
        } finally {
            serverDown(false);
        }
        // Runs pending main-thread work once the server is back, so the tiles are read in their
        // final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("done", "done", "add"), tiles());
        assertEquals(2, serverProfile().getAsJsonArray("picture").size());
        assertEquals(links[0], serverProfile().get("defaultPicture").getAsString());
    }

    /**
     * Checks that marking a default and retrying a waiting upload still act on the right pictures
     * after an earlier tile is deleted and the rest shift down.
     */
    @Test
    public void aDeleteBeforeAWaitingUploadOrTheDefaultKeepsEachOnItsOwnPicture() throws Exception {
        String[] links = signedInWithTwoPictures();
        // A third picture is uploaded directly and written as row 2, so the chooser opens with
        // three stored tiles.
        String third = uploadPicture(me.token, jpeg(4, 6));
        fromTables(db -> {
            db.newProfilePhotoDao().addAllPhoto(new ProfilePhoto(2, third, 3));
            return null;
        });
        openChooser(new Intent(app(), ChooseImagesActivity.class), 3);
        longPress(1, "Set Default");
        idleUntil("the default", () -> ShadowToast.showedToast("Default Image set!"));
        serverDown(true);
        try {
            // Taken while offline, the fourth pick stays as a failed tile at index 3.
            pick(jpegFile("fourth.jpg"));
            idleUntil("the failed upload", () -> tiles().equals(Arrays.asList("done", "done", "done", "failed", "add")));
        } finally {
            serverDown(false);
        }
        // Deleting tile 0 shifts the rest down by one: the old default becomes tile 0, the third
        // picture tile 1 and the failed upload tile 2.
        longPress(0, "Delete");
        idleUntil("the delete", () -> ShadowToast.showedToast("Image deleted!"));

        // Clears the earlier Default Image set! toast so the next wait needs a new one.
        ShadowToast.reset();
        longPress(1, "Set Default");
        idleUntil("the new default", () -> ShadowToast.showedToast("Default Image set!"));
        // The marker now sits on tile 1, which after the shift is the third picture.
        assertEquals(Arrays.asList(false, true, false), defaults());
        // Tile 2 is the failed upload after the shift.
        grid.getChildAt(2).findViewById(R.id.retry_layout).performClick();
        idleUntil("the upload", () -> tiles().equals(Arrays.asList("done", "done", "done", "add")));
        assertEquals(3, serverProfile().getAsJsonArray("picture").size());
        // The default follows the third picture's own link, and the deleted first link is gone
        // from the server.
        assertEquals(third, serverProfile().get("defaultPicture").getAsString());
        assertFalse(serverProfile().getAsJsonArray("picture").toString().contains(links[0]));
    }

    /**
     * Each tip is tapped away once; the second launch then shows no first tip.
     */
    @Test
    public void thePhotoTutorialShowsOnlyTheFirstTime() throws Exception {
        signedIn();
        openChooser(new Intent(app(), ChooseImagesActivity.class));
        for (String tip : new String[] {"Click here to add new Image!",
                "Long press any image to delete it or make it default profile image!"}) {
            idleUntil(tip, () -> showcase(tip) != null);
            showcase(tip).performClick();
        }
        openChooser(new Intent(app(), ChooseImagesActivity.class));
        // Gives a delayed overlay one second to appear before asserting that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, showcase("Click here to add new Image!"));
    }

    /**
     * Two entries in the static list give two pager pages and two indicator children.
     */
    @Test
    public void theGalleryPagesThroughThePhotos() {
        // Filled before the gallery starts so that it reads these entries.
        ImageGalleryActivity.photoArrayList.add(new ProfilePhoto(0, "http://127.0.0.1/a.jpg", 3));
        ImageGalleryActivity.photoArrayList.add(new ProfilePhoto(1, "http://127.0.0.1/b.jpg", 3));
        Activity gallery = start(new Intent(app(), ImageGalleryActivity.class));
        ViewPager pager = gallery.findViewById(R.id.picture_viewPager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.indicator)).getChildCount());
    }

    // ---- helpers ----

    private void signedIn() {
        // nanoTime gives a different sign-up key on each call.
        me = signUp("photo-" + System.nanoTime(), "Pia", "4/12/1995", "Female");
        storeSignedIn(me);
    }

    /** A user whose two pictures a past login stored, the first the default; their links. */
    private String[] signedInWithTwoPictures() throws Exception {
        signedIn();
        // Both pictures go to the server, the first is made default there, and rows 0 and 1 are
        // written to match, with the first one default.
        String[] links = {uploadPicture(me.token, jpeg(4, 6)), uploadPicture(me.token, jpeg(4, 6))};
        call("POST", "profile/picture/default", me.token, new Gson().toJson(links[0]));
        fromTables(db -> {
            db.newProfilePhotoDao().addAllPhoto(new ProfilePhoto(0, links[0], 3), new ProfilePhoto(1, links[1], 3));
            db.newProfilePhotoDao().setDefault(links[0]);
            return null;
        });
        return links;
    }

    /**
     * Long-presses the tile's image, clicks the item whose text equals choice in the latest
     * dialog, then drains the looper; a choice that is not found clicks nothing.
     */
    private void longPress(int tile, String choice) {
        grid.getChildAt(tile).findViewById(R.id.choose_image_view).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (choice.equals(items.getAdapter().getItem(i))) items.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether each photo tile carries the default marker. */
    private List<Boolean> defaults() {
        // Drained first so marker visibility reflects the latest bind.
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> marked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View marker = grid.getChildAt(i).findViewById(R.id.default_marker);
            // The add tile has no marker and is skipped, giving one entry per photo tile.
            if (marker != null) marked.add(marker.getVisibility() == View.VISIBLE);
        }
        return marked;
    }

    /**
     * Searches the top-level children of the chooser window for a MaterialShowcaseView containing
     * the tip, and returns null when none is shown.
     */
    private View showcase(String tip) {
        ViewGroup decor = (ViewGroup) chooser.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof MaterialShowcaseView && texts(child).contains(tip)) return child;
        }
        return null;
    }

    /** The tiles as the grid lays them out now, before the looper runs anything else. */
    private List<String> tilesNow() {
        // Measures and lays out the grid at its current size without draining the looper, so new
        // adapter items appear as children while short-lived states such as uploading are still
        // visible.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return tiles();
    }

    private void openChooser(Intent intent) {
        // With no stored pictures, the wait ends once the add tile is bound.
        openChooser(intent, 0);
    }

    /** Starts the chooser and waits until its grid shows the stored pictures and the add tile. */
    private void openChooser(Intent intent, int storedPictures) {
        chooser = (ChooseImagesActivity) start(intent);
        grid = chooser.findViewById(R.id.recyclerViewaa);
        // The wait needs more children than stored pictures, so 2 stored pictures wait for 3
        // children, the last being the add tile.
        idleUntil("the photo grid", () -> grid.getChildCount() > storedPictures);
    }

    /** Taps the add tile; the cropper asks for an image, and the picker answers with this one. */
    private void pick(Uri image) {
        // The add tile is the last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The crop request the chooser started is run in a real CropImageActivity.
        Intent crop = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper asks for content with ACTION_GET_CONTENT; answering it lets the cropper
        // finish, and its result is handed back to the chooser as the crop result.
        Intent picker = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(cropper).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(chooser).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** What each tile shows: "add", "uploading", "waiting", "failed" or "done". */
    private List<String> tiles() {
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            List<String> texts = texts(tile);
            // Order matters: the add tile lacks retry_layout, the failed and waiting texts take
            // precedence over the progress bar, and anything else counts as done.
            if (tile.findViewById(R.id.retry_layout) == null) tiles.add("add");
            else if (texts.contains("Upload failed, tap to retry")) tiles.add("failed");
            else if (texts.contains("Waiting to upload")) tiles.add("waiting");
            else if (tile.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE) tiles.add("uploading");
            else tiles.add("done");
        }
        return tiles;
    }

    /** A small JPEG the picker offers as a file. */
    private Uri jpegFile(String name) throws Exception {
        // Written into the app cache and offered as a file URI.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(4, 6));
        }
        return Uri.fromFile(file);
    }

    /** A small JPEG the picker offers from the gallery's content provider. */
    private Uri galleryImage(int id) {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // Each open of this URI through Robolectric's content resolver gets a fresh JPEG stream.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg(4, 6)));
        return uri;
    }

    /**
     * A solid green bitmap compressed to JPEG at quality 90; 4 by 6 pixels keeps uploads small.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private JsonObject serverProfile() {
        // Fetches the user's profile JSON with their token; the tests read its picture array and
        // defaultPicture.
        return new JsonParser().parse(body(call("GET", "profile/" + me.id(), me.token, null))).getAsJsonObject();
    }
}
