package com.zenroro.titanicapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import batteries.ChooseImageRecyclerAdapter;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.ProfilePhoto;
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
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Grid of the user's profile photos. Picking and cropping an image appends it and queues it for
 * upload, and uploads run one at a time. A long press offers "Set Default" or "Delete" for any
 * photo except the current default.
 */
public class ChooseImageFragment extends Fragment implements OnRecyclerViewClickListener, ChooseImageRecyclerAdapter.ImageErrorListener {

    private static final String SHOWCASE_ID = "choose_image_id";
    private static final String SHOWCASE_ID_LONG_CLICK = "choose_image_id_long";
    @Inject
    DatabaseInstance databaseInstance;
    @Inject
    TitanicApi titanicApi;
    private RecyclerView recyclerView;
    private ChooseImageRecyclerAdapter adapter;
    private ArrayList<ProfilePhoto> profilePhotoArrayList;
    private Handler imageUploadHandler;
    /**
     * Holds the photos waiting to upload, not their positions in profilePhotoArrayList, which a
     * delete shifts. The head stays in place until its upload succeeds.
     */
    private Queue<ProfilePhoto> imageUploadQueue;
    private ImageUploader imageUploader;
    /**
     * True while a request is in flight. The runnable fires on every loop pass, so this flag is
     * what keeps it to one upload at a time.
     */
    private boolean isUploading = false;
    private boolean isUploadingHandlerAttached = false;
    List<Disposable> disposables = new ArrayList<>();
    /**
     * The photo currently marked default, not its index, which a delete shifts. It stays null if
     * the database load finds no default. It only moves forward after the server confirms a
     * change, so resetDefaultPhoto can restore from it.
     */
    private ProfilePhoto defaultPhoto;
    // Keeps polling the upload queue while attached
    private Runnable imageUploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadImageToServer();
            // Re-posts itself half a second later, so the main thread is not kept busy, until
            // removeUploadHandler takes it off.
            imageUploadHandler.postDelayed(this, 500);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_image, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        profilePhotoArrayList = new ArrayList<>();
        adapter = new ChooseImageRecyclerAdapter(profilePhotoArrayList, getContext(), this, this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        imageUploadQueue = new LinkedList<>();
        imageUploader = new ImageUploader(titanicApi.rest(), getContext());
        // The runnable and upload callbacks all touch the queue and flags on this looper's thread,
        // the one that called onCreateView.
        imageUploadHandler = new Handler(Looper.myLooper());
        ImageView backButton = view.findViewById(R.id.back_button);

        backButton.setOnClickListener(v -> {
        });

        // The disposable is kept in disposables. The default search stops at the first photo
        // flagged default.
        disposables.add(
                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDb -> {
                    try {
                        List<ProfilePhoto> profilePhotos = appDb.newProfilePhotoDao().getAllPhotoUrl();
                        profilePhotoArrayList.addAll(profilePhotos);
                        adapter.notifyDataSetChanged();

                        for (int i = 0; i < profilePhotoArrayList.size(); i++) {
                            if (profilePhotoArrayList.get(i).isDefault()) {
                                defaultPhoto = profilePhotoArrayList.get(i);
                                break;
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                })
        );
        displayTutorial();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        attachUploadHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeUploadHandler();
    }


    @Override
    public void onRecyclerItemClicked(View item) {
        // Allow user to pick image from gallery or take new pic
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A 9:16 crop. The 1422 minimum height is 800 * 16 / 9 ≈ 1422, so the smallest window
        // keeps that ratio.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(9, 16).setMinCropWindowSize(800, 1422).start(getContext(), this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultURI = result.getUri();

                // The new photo goes at the end. It starts at status 1 when the list is empty or
                // the last photo has status 3 (set after a successful upload), and 4 otherwise.
                // For example, a last photo with status 2 gives the new one 4.
                int index = profilePhotoArrayList.size();
                int imageStatus = 1;
                if (index != 0) {
                    imageStatus = profilePhotoArrayList.get(index - 1).getStatus() == 3 ? 1 : 4;
                }


                // The new photo's id is its list position.
                profilePhotoArrayList.add(index, new ProfilePhoto(index, resultURI.toString(), imageStatus));

                adapter.notifyItemInserted(index);
                Toast.makeText(getContext(), "Succesfully Uploaded", Toast.LENGTH_LONG).show();

                // Queued as the photo itself; its position is looked up only when its upload
                // ends.
                imageUploadQueue.add(profilePhotoArrayList.get(index));

                // Polling is stopped after a failed upload, so a new image restarts it.
                if (!isUploadingHandlerAttached) {
                    attachUploadHandler();
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    private void uploadImageToServer() {
        // Upload image to server. If success, store to database
        //  Else mark the image as failed

        if ((imageUploadQueue.isEmpty()) || isUploading) {
            return;
        }
        isUploading = true;
        // Peek, not poll: after a failure the photo stays at the head, so a retry uploads the
        // same photo.
        final ProfilePhoto profilePhoto = imageUploadQueue.peek();
        imageUploader.uploadImage(Uri.parse(profilePhoto.getUrl()))
        .enqueue(new Callback<ProfilePhotoResponse>() {
            @Override
            public void onResponse(Call<ProfilePhotoResponse> call, Response<ProfilePhotoResponse> response) {
                isUploading = false;
                if (response.isSuccessful()) {
                    // Upload Successfull
                    imageUploadQueue.remove(profilePhoto);
                    // Swaps the local crop URI for the server's link before saving, so the
                    // database holds the remote URL.
                    profilePhoto.setUrl(response.body().photoUrl.link);
                    profilePhoto.setStatus(3);
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDb -> appDb.newProfilePhotoDao().addPhotoUrl(profilePhoto));
                    imageUploadSuccessful(profilePhotoArrayList.indexOf(profilePhoto));
                } else {
                    imageUploadFailed(profilePhotoArrayList.indexOf(profilePhoto));
                    // Polling stops here. Otherwise the head, still queued, would be resent on the
                    // very next loop pass.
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
     * Marks the row as uploaded (status 3) and redraws just that item. position is -1, here and
     * in imageUploadFailed, when the photo was deleted while it uploaded; no row is left to mark.
     */
    private void imageUploadSuccessful(int position) {
        if (position < 0) {
            return;
        }
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(3);
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyItemChanged(position);
    }

    /**
     * Marks the row as failed (status 2), which retry later resets to 1.
     */
    private void imageUploadFailed(int position) {
        if (position < 0) {
            return;
        }
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(2);
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyItemChanged(position);
    }

    /**
     * Flips both flags in the list before calling the server. onLongClick never passes the current
     * default here. On failure, resetDefaultPhoto undoes the change, using the old defaultPhoto.
     */
    private void updateDefaultImage(int newDefaultPosition){
        ProfilePhoto newDefaultProfilePhoto = profilePhotoArrayList.get(newDefaultPosition);
        newDefaultProfilePhoto.setDefault(true);
        profilePhotoArrayList.set(newDefaultPosition, newDefaultProfilePhoto);

        ProfilePhoto previousDefaultPhoto = defaultPhoto;
        if (previousDefaultPhoto != null) {
            previousDefaultPhoto.setDefault(false);
        }
        adapter.notifyDataSetChanged();

        titanicApi.rest().setDefaultProfilePic(newDefaultProfilePhoto.getUrl()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()) {
                    // The fragment may be detached by now, and then it has no context for a toast.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Default Image set!", Toast.LENGTH_SHORT).show();
                    }
                    disposables.add(
                            DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDb -> {
                                try{
                                    // Persists both changed rows, the old default cleared and the
                                    // new one set; with no old default only the new one's row.
                                    appDb.newProfilePhotoDao().updateMultiple(previousDefaultPhoto != null ? previousDefaultPhoto : newDefaultProfilePhoto, newDefaultProfilePhoto);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            })
                    );
                    // Moved only after the server accepts, so a failed attempt still has the old
                    // default to restore.
                    defaultPhoto = newDefaultProfilePhoto;
                } else {
                    resetDefaultPhoto(newDefaultProfilePhoto);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Couldn't set default image, try again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                resetDefaultPhoto(newDefaultProfilePhoto);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Couldn't set default image, try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Puts the default flag back on the last confirmed default, if there is one, and clears it
     * from the attempted one.
     */
    private void resetDefaultPhoto(ProfilePhoto attemptedPhoto){
        if (defaultPhoto != null) {
            defaultPhoto.setDefault(true);
        }
        attemptedPhoto.setDefault(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the row, and its upload if queued, before the server answers. On rejection or
     * failure, undoDeletePhoto puts it back after the photos that were before it. The database row
     * is deleted only after success.
     */
    private void deleteImage(int position){
        final ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        // The default photo can never be deleted.
        if(profilePhoto.isDefault()){
            Toast.makeText(getContext(), "You can't delete default image!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Other deletes may shift this position before the answer, so the photos before it mark
        // where it goes back.
        final List<ProfilePhoto> photosBefore = new ArrayList<>(profilePhotoArrayList.subList(0, position));
        profilePhotoArrayList.remove(position);
        adapter.notifyItemRemoved(position);
        imageUploadQueue.remove(profilePhoto);

        titanicApi.rest().deleteProfilePic(profilePhoto.getUrl()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.isSuccessful()) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Image deleted!", Toast.LENGTH_SHORT).show();
                    }
                    disposables.add(
                            DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDb -> {
                                try{
                                    appDb.newProfilePhotoDao().deletePhoto(profilePhoto);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            })
                    );
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Couldn't delete image, try again!", Toast.LENGTH_SHORT).show();
                    }
                    undoDeletePhoto(profilePhoto, photosBefore);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                undoDeletePhoto(profilePhoto, photosBefore);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Couldn't delete image, try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Puts the photo back right after the last of photosBefore still listed, or first when none is
     * (indexOf gives -1). A photo not yet uploaded goes back in the upload queue.
     */
    private void undoDeletePhoto(ProfilePhoto profilePhoto, List<ProfilePhoto> photosBefore){
        int position = 0;
        for (ProfilePhoto photoBefore : photosBefore) {
            position = Math.max(position, profilePhotoArrayList.indexOf(photoBefore) + 1);
        }
        profilePhotoArrayList.add(position, profilePhoto);
        adapter.notifyItemInserted(position);
        if (profilePhoto.getStatus() != 3) {
            imageUploadQueue.add(profilePhoto);
        }
    }

    /**
     * Stops polling. The queue is left untouched, so pending photos upload once polling is
     * reattached.
     */
    private void removeUploadHandler() {
        isUploadingHandlerAttached = false;
        imageUploadHandler.removeCallbacks(imageUploadRunnable);
    }

    private void attachUploadHandler() {
        isUploadingHandlerAttached = true;
        imageUploadHandler.post(imageUploadRunnable);
    }

    @Override
    public void retry(View item) {
        int position = recyclerView.getChildAdapterPosition(item);
        ProfilePhoto profilePhoto = profilePhotoArrayList.get(position);
        profilePhoto.setStatus(1);
        profilePhotoArrayList.set(position, profilePhoto);
        adapter.notifyDataSetChanged();

        attachUploadHandler();
    }

    @Override
    public void onLongClick(View view) {
        final int position = recyclerView.getChildAdapterPosition(view);
        // Default photos get a toast instead of the menu, so neither action can target the current
        // default.
        if(profilePhotoArrayList.get(position).isDefault()){
            Toast.makeText(getContext(), "You can't delete default profile pic!", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] items = {"Set Default", "Delete"};
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the order of items: 0 sets the default, 1 deletes.
                        if(which == 0) {
                            updateDefaultImage(position);
                        } else if(which == 1) {
                            deleteImage(position);
                        }
                    }
                })
                .create()
                .show();
    }

    void displayTutorial() {
        // Waits 500 ms so the grid has laid out its children. If the last child is still missing,
        // the tutorial is skipped.
        new Handler().postDelayed(() -> {
            View addImageBtn = recyclerView.getChildAt(adapter.getItemCount() - 1);
            if (addImageBtn == null) {
                return;
            }
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(addImageBtn)
                    .setDismissText("GOT IT")
                    .setContentText("Click here to add new Image!")
                    .singleUse(SHOWCASE_ID)
                    .show()
                    .addShowcaseListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                            new MaterialShowcaseView.Builder(getActivity())
                                    .setTarget(recyclerView)
                                    .setDismissText("GOT IT")
                                    .setContentText("Long press any image to delete it or make it default profile image!")
                                    .withoutShape()
                                    .singleUse(SHOWCASE_ID_LONG_CLICK)
                                    .show();
                        }
                    });
        }, 500);
    }
}
