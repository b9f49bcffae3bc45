package com.zenroro.titanicapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import batteries.ChooseImageRecyclerAdapter;
import batteries.Utils;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.ImageUploader;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;
import com.zenroro.titanicapp.services.TitanicApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;

import models.ProfilePhotoResponse;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Grid of the user's profile photos. Tapping opens the cropper, and each cropped image is queued
 * and uploaded one at a time. Long-pressing a photo that is not the default offers "Set Default"
 * or "Delete".
 */
public class ChooseImagesActivity extends AppCompatActivity implements OnRecyclerViewClickListener, ChooseImageRecyclerAdapter.ImageErrorListener {

    private static final String SHOWCASE_ID = "choose_image_id";
    private static final String SHOWCASE_ID_LONG_CLICK = "choose_image_id_long";
    @Inject
    TitanicApi titanicApi;
    @Inject
    TitanicUserStorage userStorage;
    @Inject
    DatabaseInstance databaseInstance;
    private RecyclerView recyclerView;
    private ArrayList<ProfilePhoto> profilePhotoArrayList;
    private ChooseImageRecyclerAdapter adapter;
    /**
     * Holds the photos waiting to upload, not their list positions, which a delete shifts. The head
     * is only peeked while uploading and is removed on success, so a failed upload stays at the
     * head for retry.
     */
    private Queue<ProfilePhoto> imageUploadQueue;
    private ImageUploader imageUploader;
    private Handler imageUploadHandler;
    /**
     * Allows at most one upload request in flight. It is set before the request is enqueued and
     * cleared in both callbacks.
     */
    private boolean isUploading = false;
    private boolean isUploadingHandlerAttached = false;
    List<Disposable> disposables = new ArrayList<>();
    /**
     * The photo currently marked default, not its list position, which a delete shifts. It stays
     * null if no stored photo is default, and moves only after the server confirms a change.
     */
    private ProfilePhoto defaultPhoto;
    /**
     * Launching with an "openProfile" extra makes back open ContainerActivity instead of
     * finishing.
     */
    private boolean goBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.daggerDiComponent.inject(this);
        setContentView(R.layout.activity_choose_images);
        if (getIntent().getStringExtra("openProfile") != null) {
            this.goBack = false;
        }
        recyclerView = findViewById(R.id.recyclerViewaa);
        profilePhotoArrayList = new ArrayList<>();
        adapter = new ChooseImageRecyclerAdapter(profilePhotoArrayList, this, this, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        imageUploadQueue = new LinkedList<>();
        imageUploader = new ImageUploader(titanicApi.rest(), this);
        // Bound to the looper of the thread running onCreate, so the polling runnable runs on the
        // same thread as the list and adapter updates.
        imageUploadHandler = new Handler(Looper.myLooper());

        ImageView backBtn = findViewById(R.id.back_buttonaa);

        backBtn.setOnClickListener(view -> actOnBackPressed());

        // Loads stored photos and records the first one flagged default.
        disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
            try {
                List<ProfilePhoto> photos = appDatabase.newProfilePhotoDao().getAllPhotoUrl();
                Utils.runOnMain(() -> {
                    this.profilePhotoArrayList.addAll(photos);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < profilePhotoArrayList.size(); i++) {
                        if (profilePhotoArrayList.get(i).isDefault()) {
                            defaultPhoto = profilePhotoArrayList.get(i);
                            break;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        displayTutorial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachUploadHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeUploadHandler();
    }

    @Override
    public void onRecyclerItemClicked(View view) {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(9, 18)
                .setMinCropWindowSize(500, 1000)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                int position = profilePhotoArrayList.size();
                // New photo gets status 1 when it is the first one or the one before it has status
                // 3 (uploaded), else 4. For example, statuses [3, 3] give the new third photo 1,
                // while [3, 2] give it 4.
                int status = (position == 0 || profilePhotoArrayList.get(position - 1).getStatus() == 3) ? 1 : 4;
                // The photo's id is its list position at insertion time.
                profilePhotoArrayList.add(position, new ProfilePhoto(position, resultUri.toString(), status));
                adapter.notifyItemInserted(position);
                // queue the new image and make sure the uploader is running
                imageUploadQueue.add(profilePhotoArrayList.get(position));
                // Only attach when not already attached; posting again would start a second
                // self-reposting loop.
                if (!isUploadingHandlerAttached) {
                    attachUploadHandler();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * Polls the queue by reposting itself half a second after every pass, so the main thread is
     * not kept busy. It keeps running until removeUploadHandler removes it.
     */
    private Runnable imageUploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadImageToServer();
            imageUploadHandler.postDelayed(this, 500);
            // Note: the handler is removed once onPause() is called.
        }
    };

    /**
     * Starts uploading the queue head. It returns immediately when the queue is empty or a request
     * is already in flight, so repeated polling sends nothing extra.
     */
    private void uploadImageToServer() {
        if (imageUploadQueue.isEmpty() || isUploading)
            return;

        isUploading = true;

        final ProfilePhoto profilePhoto = imageUploadQueue.peek();
        imageUploader.uploadImage(Uri.parse(profilePhoto.getUrl())).enqueue(new retrofit2.Callback<ProfilePhotoResponse>() {

            @Override
            public void onResponse(Call<ProfilePhotoResponse> call, Response<ProfilePhotoResponse> response) {
                // Cleared first so the next poll can start the following upload.
                isUploading = false;
                if (response.isSuccessful() && response.body() != null) {
                    imageUploadQueue.remove(profilePhoto);
                    // The local content URI is replaced by the server link before the row is
                    // saved.
                    profilePhoto.setUrl(response.body().photoUrl.link);
                    profilePhoto.setStatus(3);
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> appDatabase.newProfilePhotoDao().addPhotoUrl(profilePhoto));
                    imageUploadSuccessful(profilePhotoArrayList.indexOf(profilePhoto));
                } else {
                    imageUploadFailed(profilePhotoArrayList.indexOf(profilePhoto));
                    // Polling stops after a failure. It resumes on retry, on a new crop, or in
                    // onResume.
                    removeUploadHandler();
                }
            }

            @Override
            public void onFailure(Call<ProfilePhotoResponse> call, Throwable t) {
                isUploading = false;
                t.printStackTrace();
                t.printStackTrace();
                imageUploadFailed(profilePhotoArrayList.indexOf(profilePhoto));
                removeUploadHandler();
            }
        });
    }

    /**
     * Both markers get -1 when the photo was deleted while it uploaded; no row is left to mark.
     */
    private void imageUploadSuccessful(int position) {
        if (position < 0)
            return;
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(3);      // successfully uploaded
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyItemChanged(position);
    }

    private void imageUploadFailed(int position) {
        if (position < 0)
            return;
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(2);      // uploading failed
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyItemChanged(position);
    }

    /**
     * Optimistic update: the default flags change in the UI first, then the server is asked. On
     * success both rows are saved and defaultPhoto moves; on failure resetDefaultPhoto restores the
     * old flags.
     */
    private void updateDefaultImage(int position) {
        final ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setDefault(true);
        profilePhotoArrayList.set(position, profilePhoto);

        final ProfilePhoto previousDefaultPhoto = defaultPhoto;
        if (previousDefaultPhoto != null)
            previousDefaultPhoto.setDefault(false);
        adapter.notifyDataSetChanged();

        titanicApi.rest().setDefaultProfilePic(profilePhoto.getUrl()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(ChooseImagesActivity.this, "Default Image set!", Toast.LENGTH_SHORT).show();
                    disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        try {
                            // With no previous default only the new default's row is written.
                            appDatabase.newProfilePhotoDao().updateMultiple(previousDefaultPhoto != null ? previousDefaultPhoto : profilePhoto, profilePhoto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }));
                    // Updated only after confirmation, so resetDefaultPhoto can still find the old
                    // default on failure.
                    defaultPhoto = profilePhoto;
                } else {
                    resetDefaultPhoto(profilePhoto);
                    Toast.makeText(ChooseImagesActivity.this, "Couldn't set default image, try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                resetDefaultPhoto(profilePhoto);
                Toast.makeText(ChooseImagesActivity.this, "Couldn't set default image, try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts the default flag back on the previously confirmed default, if there is one, and clears
     * it from the rejected photo.
     */
    private void resetDefaultPhoto(ProfilePhoto profilePhoto) {
        if (defaultPhoto != null)
            defaultPhoto.setDefault(true);
        profilePhoto.setDefault(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Optimistic delete: the photo leaves the list and the upload queue before the request and is
     * reinserted after the photos that were before it if the server refuses or the call fails. The
     * default photo is never deleted.
     */
    private void deleteImage(int position) {
        final ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        if (profilePhoto.isDefault()) {
            Toast.makeText(this, "You can't delete default image!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing shifts every later photo down one index, and other deletes may shift this one
        // before the answer, so the photos before it mark where it goes back.
        final List<ProfilePhoto> photosBefore = new ArrayList<>(profilePhotoArrayList.subList(0, position));
        profilePhotoArrayList.remove(position);
        adapter.notifyItemRemoved(position);
        imageUploadQueue.remove(profilePhoto);
        titanicApi.rest().deleteProfilePic(profilePhoto.getUrl()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(ChooseImagesActivity.this, "Image deleted!", Toast.LENGTH_SHORT).show();
                    disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        try {
                            appDatabase.newProfilePhotoDao().deletePhoto(profilePhoto);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }));
                } else {
                    Toast.makeText(ChooseImagesActivity.this, "Couldn't delete image, try again!", Toast.LENGTH_SHORT).show();
                    undoDeletePhoto(profilePhoto, photosBefore);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                undoDeletePhoto(profilePhoto, photosBefore);
                Toast.makeText(ChooseImagesActivity.this, "Couldn't delete image, try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Restores a photo whose deletion failed right after the last of photosBefore still listed, or
     * first when none is (indexOf gives -1). A photo not yet uploaded goes back in the upload
     * queue.
     */
    private void undoDeletePhoto(ProfilePhoto profilePhoto, List<ProfilePhoto> photosBefore) {
        int position = 0;
        for (ProfilePhoto photoBefore : photosBefore)
            position = Math.max(position, profilePhotoArrayList.indexOf(photoBefore) + 1);
        profilePhotoArrayList.add(position, profilePhoto);
        adapter.notifyItemInserted(position);
        if (profilePhoto.getStatus() != 3)
            imageUploadQueue.add(profilePhoto);
    }

    /**
     * The flag mirrors whether imageUploadRunnable is currently posted.
     */
    private void removeUploadHandler() {
        isUploadingHandlerAttached = false;
        imageUploadHandler.removeCallbacks(imageUploadRunnable);
    }

    private void attachUploadHandler() {
        isUploadingHandlerAttached = true;
        imageUploadHandler.post(imageUploadRunnable);
    }

    /**
     * Marks the failed photo as status 1 and restarts polling. The photo is still in the upload
     * queue, at its head unless a failed delete put it back, so the same image is sent again.
     */
    @Override
    public void retry(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(1);
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyDataSetChanged();
        attachUploadHandler();
    }

    /**
     * Long press on the default photo shows only a toast, never the menu.
     */
    @Override
    public void onLongClick(View v) {
        final int position = recyclerView.getChildAdapterPosition(v);
        if (profilePhotoArrayList.get(position).isDefault()) {
            Toast.makeText(this, "You can't delete default profile pic!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Array order must match the `which` values checked in onClick: 0 sets default, 1 deletes.
        String items[] = new String[]{"Set Default", "Delete"};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            updateDefaultImage(position);
                        } else if (which == 1) {
                            deleteImage(position);
                        }
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Shows two one-time tutorials, each keyed by its showcase ID. The 500 ms delay lets the grid
     * lay out first. The first tutorial targets the last visible child; if that child is not laid
     * out, nothing is shown. The second tutorial appears when the first is dismissed.
     */
    void displayTutorial() {

        new Handler().postDelayed(() -> {
            final View view = recyclerView.getChildAt(adapter.getItemCount() - 1);
            if (view == null)
                return;

            new MaterialShowcaseView.Builder(this)
                    .setTarget(view)
                    .setDismissText("GOT IT")
                    .setContentText("Click here to add new Image!")
                    .singleUse(SHOWCASE_ID)
                    .show()
                    .addShowcaseListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                            new MaterialShowcaseView.Builder(ChooseImagesActivity.this)
                                    .setTarget(ChooseImagesActivity.this.recyclerView)
                                    .setDismissText("GOT IT")
                                    .setContentText("Long press any image to delete it or make it default profile image!")
                                    .withoutShape()
                                    .singleUse(SHOWCASE_ID_LONG_CLICK)
                                    .show();
                        }
                    });
        }, 500);
    }

    /**
     * With goBack false, back opens ContainerActivity on the profile instead of finishing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (goBack) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("openProfile", "openProfile");
            startActivity(intent);
        }
    }

    /**
     * The on-screen back button follows the same rule as the system back key.
     */
    private void actOnBackPressed() {
        if (goBack) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("openProfile", "openProfile");
            startActivity(intent);
        }
    }
}
