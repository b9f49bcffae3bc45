/*
 * Collects first name, last name, date of birth and gender for the second sign-up step and sends
 * them to the server, together with the token from the fragment's arguments. onCreateView injects
 * dependencies, inflates the data-bound layout and wires the date-picker and profile-picture click
 * handlers. next checks the fields, asks for confirmation, calls the API and hands a successful
 * reply to Utils.onLogIn. A cropped image result becomes a ProfilePhoto and starts a repeating
 * upload runnable on the main thread, while a second handler can cycle through profilePhotoList.
 * The sign-up failure toasts and the image-switch runnable check isFragmentDead first, because
 * they can run after the fragment has left its activity.
 */
package com.zenroro.titanicapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import batteries.Utils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenroro.titanicapp.ChooseImagesActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.FragmentBasicInfoBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.ImageUploader;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import models.AccountKitLogin;
import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoFragment extends Fragment {

    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText dob;
    Button verify;
    TitanicUser titanicUser;
    ImageButton calendar;
    Spinner genderSpinner;
    ArrayAdapter genderAdapter;

    ImageView profilePicture;

    ImageUploader imageUploader;
    /**
     * This handler is bound to the main looper, so the runnables posted to it run on the UI
     * thread.
     */
    Handler imageUploadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the upload runnable is first posted, so later crop results do not start a second
     * loop.
     */
    boolean isUploadingHandlerAttached;

    @Inject
    TitanicUserStorage userStorage;
    @Inject
    TitanicApi titanicApi;
    @Inject
    DatabaseInstance databaseInstance;
    @Inject
    ChatSync chatSync;

    private FragmentBasicInfoBinding basicInfoBinding;
    private static final String TAG = "BasicInfoFragment";

    private Disposable disposable;

    /**
     * There is a single switch runnable and it reposts itself. Keeping the handler and the
     * runnable in fields lets removeImageSwitchHandler cancel whatever is pending.
     */
    private Handler imageSwitchHandler = new Handler(Looper.getMainLooper());
    private ImageSwitchRunnable imageSwitchRunnable = new ImageSwitchRunnable(0);
    /**
     * Holds the sign-up token read from the fragment arguments under "token" and sent with step 2.
     */
    private String token;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills the @Inject fields before any listener that uses the API or storage can run.
        // Because this happens in onCreateView, each new view injects them again.
        MyApplication.daggerDiComponent.inject(this);

        basicInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_basic_info, container, false);
        // Gives the layout a reference to this fragment, so bindings in the layout can reach its
        // public methods.
        basicInfoBinding.setFragment(this);
        View fragmentView = basicInfoBinding.getRoot();

        // If there is no arguments bundle, this line throws and the host activity is finished. A
        // bundle without the key just leaves token null.
        try {
            this.token = getArguments().getString("token");
        } catch (Exception exception) {
            Log.e("Exception", exception.getMessage());
            getActivity().finish();
        }

        calendar = fragmentView.findViewById(R.id.imageDatePicker);
        firstNameEditText = fragmentView.findViewById(R.id.login_editText_firstname);
        lastNameEditText = fragmentView.findViewById(R.id.login_editText_lastname);
        dob = fragmentView.findViewById(R.id.edit_dob);
        profilePicture = fragmentView.findViewById(R.id.info_profilePicture);
        genderSpinner = fragmentView.findViewById(R.id.profile_gender_choice);
        // The gender choices come from R.array.gender_array. The selected item is later cast to
        // String, both for the confirmation text and for the request.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.gender_array, R.layout.gender_option_item);
        adapter.setDropDownViewResource(R.layout.gender_option_dropdown);
        genderSpinner.setAdapter(adapter);

        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current date from the device's default calendar.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // This is assigned after the click listener is set, which works because the listener reads
        // the field only when the button is clicked.
        mDateSetListener = (datepicker, year, month, day) -> {
            // DatePicker months are 0-based, so month index 0 with day 5 gives text starting
            // "1/5/". The format is month/day/year with no zero padding.
            month = month + 1;
            Log.d(TAG, "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);
            String date = month + "/" + day + "/" + year;
            dob.setText(date);
        };

        // Tapping the picture opens ChooseImagesActivity without waiting for a result.
        profilePicture.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChooseImagesActivity.class);
            startActivity(intent);
        });

        // The list starts empty each time the view is created. ImageSwitchRunnable returns at once
        // while the list has no items.
        profilePhotoList = new ArrayList<>();

        return fragmentView;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener;

    public void next(View view) {
        // Both names must be non-blank after trimming, and the date text must pass
        // Utils.isValidDate. If any check fails, only a toast is shown.
        if (
                firstNameEditText.getText().toString().trim().length() > 0
                        && lastNameEditText.getText().toString().trim().length() > 0 && Utils.isValidDate(dob.getText().toString())
                ) {
            // The dialog shows the names untrimmed, while the request sends them trimmed. Choosing
            // "Edit" only closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Name: " + firstNameEditText.getText().toString() + " " + lastNameEditText.getText().toString()
                            + "\nDob: " + dob.getText().toString() + "\nGender: " + (String) genderSpinner.getSelectedItem())
                    .setPositiveButton("Signup", (dialog, which) -> {

                        Toast.makeText(getActivity(), "Signing up", Toast.LENGTH_SHORT).show();
                        // The request carries the token, a name with an empty middle part, the
                        // trimmed date text, the selected gender and the current Firebase instance
                        // token. enqueue sends it asynchronously.
                        titanicApi.nonIntercepted()
                                .signUpMobileStep2(new AccountKitLogin.Step2(token,
                                        new TitanicUser.UserName(firstNameEditText.getText().toString().trim(),
                                                "", lastNameEditText.getText().toString().trim()), dob.getText().toString().trim(),
                                        (String) genderSpinner.getSelectedItem(), FirebaseInstanceId.getInstance().getToken()))
                                .enqueue(new Callback<TitanicUser>() {
                                    @Override
                                    public void onResponse(Call<TitanicUser> call, Response<TitanicUser> response) {

                                        // Error responses and network failures are logged and
                                        // told in a toast, and the user stays on this screen.
                                        if (response.isSuccessful()) {
                                            Log.i("SignedUp", "signedup");
                                            // On success, the user, the response headers and the
                                            // injected services go to Utils.onLogIn along with
                                            // ChooseImagesActivity.class.
                                            Utils.onLogIn(response.body(), response.headers(), databaseInstance, userStorage, titanicApi, chatSync, getActivity(), ChooseImagesActivity.class);
                                        } else {
                                            Log.e("Failed", response.code() + " : " + response.message());
                                            // A response can arrive after the fragment is
                                            // detached, so the toast is skipped when there is no
                                            // activity to show it.
                                            if (!isFragmentDead()) Toast.makeText(getActivity(), "Sign up failed, please retry!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<TitanicUser> call, Throwable t) {
                                        Log.e("Exception", " " + t.getMessage());
                                        if (!isFragmentDead()) Toast.makeText(getActivity(), "Sign up failed, please check your internet connection", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    })
                    .setNegativeButton("Edit", null)
                    .show();
        } else {
            Toast.makeText(getActivity(), "Please fill out all fields!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the cropper with guidelines shown, a fixed 9:18 aspect ratio and a crop window no
     * smaller than 500 by 1000 pixels.
     */
    public void chooseImage(View view) {
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(9, 18).setMinCropWindowSize(500, 1000)
                .start(getActivity());
    }

    private ProfilePhoto profilePhoto;
    private ArrayList<ProfilePhoto> profilePhotoList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cropper's request code is handled here. Every other result is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                // The cropped file's URI is stored as a new ProfilePhoto with status 1, replacing
                // any earlier one.
                profilePhoto = new ProfilePhoto(0, resultUri.toString(), 1);

                if (!isUploadingHandlerAttached) {
                    attachUploadHandler();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // A crop error is only printed, and no photo is created.
                error.printStackTrace();
            }


        }
    }

    @Override
    public void onDestroy() {
        // Removes the upload runnable so it stops posting itself once the fragment is destroyed.
        imageUploadHandler.removeCallbacks(imageUploadRunnable);
        super.onDestroy();
    }

    private void uploadImageToServer() {

    }

    private void attachUploadHandler() {
        // The flag is set before posting, so a later crop result finds it true and does not post a
        // second copy.
        isUploadingHandlerAttached = true;
        imageUploadHandler.post(imageUploadRunnable);
    }

    private void imageUploadSuccessful(int resultCode) {
        profilePhoto.setStatus(3);
    }

    private void imageUploadFailed(int resultCode) {
        profilePhoto.setStatus(2);
    }

    void loadPicture(String baseUrl) {
        titanicUser.profile.picture.size();
    }

    private void removeImageSwitchHandler() {
        imageSwitchHandler.removeCallbacks(imageSwitchRunnable);
    }

    /**
     * Sets the starting index on the shared runnable, then posts it to run next on the main
     * thread.
     */
    private void attachImageSwitchHandler(int index) {
        imageSwitchRunnable.setPosition(index);
        imageSwitchHandler.post(imageSwitchRunnable);
    }

    /**
     * After each run the runnable reposts itself with a 500 ms delay, so it keeps repeating until
     * onDestroy removes it.
     */
    private Runnable imageUploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadImageToServer();
            imageUploadHandler.postDelayed(this, 500);
        }
    };

    private boolean isFragmentDead() {
        // Returns true when the fragment is detached or has no activity. Late callbacks use it to
        // drop UI work.
        return !isAdded() || getActivity() == null;
    }

    private class ImageSwitchRunnable implements Runnable {

        /**
         * Index into profilePhotoList. It keeps growing between runs and is wrapped back into
         * range at the start of each run.
         */
        private int position;

        ImageSwitchRunnable(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (isFragmentDead()) return;

            if (profilePhotoList.isEmpty()) return;

            // For example, with 3 photos position 4 becomes 4 % 3 = 1. Position 0 needs no wrap.
            if (position != 0)
                position %= profilePhotoList.size();
            Picasso.get().load(profilePhotoList.get(position).getUrl())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (isFragmentDead()) return;
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            if (isFragmentDead()) return;
                            e.printStackTrace();
                            Log.d(TAG, "onBitmapFailed: " + e.getMessage());
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            if (isFragmentDead()) return;
                        }
                    });
            // Cycle to the next photo every 3 seconds when there is more than one
            if (profilePhotoList.size() >= 2) {
                // The shared runnable posted on the handler is this same instance, so the
                // incremented position is the one read on the next run after 3000 ms. With a
                // single photo nothing is reposted and the cycle stops.
                ++position;
                imageSwitchRunnable.setPosition(position);
                imageSwitchHandler.postDelayed(imageSwitchRunnable, 3000);
            }
        }
    }
}
