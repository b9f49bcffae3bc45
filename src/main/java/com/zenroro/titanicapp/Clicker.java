/*
 * Shows a live camera preview inside a fragment and hands each captured JPEG to Clicker_Preview.
 * onCreateView binds the capture, close, flash and camera-switch buttons. Capture asks CameraView
 * for a picture, and the registered listener's onPictureTaken passes the bytes to onPicture, which
 * swaps in a new preview fragment. Flash and facing state are tracked in strings that the two
 * toggles cycle through. The camera is started in onResume, stopped in onPause and released in
 * onDestroy, so it only runs while the fragment is resumed.
 */
package com.zenroro.titanicapp;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.FacebookSdk;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;

public class Clicker extends Fragment {

    private FloatingActionButton btnCapture;
    private CameraView cameraView;
    ImageButton close;
    FloatingActionButton flash;
    FloatingActionButton switch_camera;
   /**
    * These strings mirror the camera state, and the toggles below match on exactly these values.
    * flashMode starts as "ON" to agree with setFlash(Flash.ON) in onCreateView.
    */
   String cameraFacing="BACK";
    String flashMode="ON";

    /**
     * The framework re-creates fragments through this no-argument constructor, for example after a
     * configuration change, so any setup belongs in the lifecycle methods.
     */
    public Clicker() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_clicker, container, false);
        close = view.findViewById(R.id.imageButton2);
        cameraView = view.findViewById(R.id.textureView);
        cameraView.setFlash(Flash.ON);
        switch_camera=view.findViewById(R.id.camera_switch);
        btnCapture = view.findViewById(R.id.floatingActionButton);
        flash= view.findViewById(R.id.floatingActionButton2);



        boolean hasCameraFlash = FacebookSdk.getApplicationContext().getPackageManager().
                hasSystemFeature(FacebookSdk.getApplicationContext().getPackageManager().FEATURE_CAMERA_FLASH);

        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Nothing is returned here; the picture arrives later through the onPictureTaken
               // callback registered below.
               cameraView.capturePicture();

            }
        });
        close = view.findViewById(R.id.imageButton2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashPreference();
            }
        });
        switch_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_camera();
            }
        });
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The listener receives the captured picture as JPEG bytes.
                onPicture(jpeg);

            }
        });

            return view;
    }
    /**
     * Cycles ON to OFF to AUTO and back to ON, changing the camera, flashMode and the button icon
     * together. If flashMode holds any other value, nothing changes.
     */
    private void flashPreference() {

        if(flashMode.equals("ON")){
            cameraView.setFlash(Flash.OFF);
            flashMode="OFF";
            flash.setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(),R.drawable.ic_flash_off_black_24dp));
        }
        else if(flashMode.equals("OFF")){
            cameraView.setFlash(Flash.AUTO);
            flashMode="AUTO";
            flash.setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(),R.drawable.ic_flash_auto_black_24dp));
        }
        else if(flashMode.equals("AUTO")){
            cameraView.setFlash(Flash.ON);
            flashMode="ON";
            flash.setImageDrawable(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(),R.drawable.ic_flash_on_black_24dp));
        }
    }
    private void onPicture(byte[] jpegData) {
        // The bytes are handed over through a static setter before the new fragment is created,
        // not through fragment arguments.
        Clicker_Preview.setImage(jpegData);
        Clicker_Preview fragment = new Clicker_Preview();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The preview fades in while the camera view leaves with the slide_in_left animation.
        transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.slide_in_left);
        // replace takes this fragment out of click_container without a back stack entry, so its
        // onPause and onDestroy stop and release the camera.
        transaction.replace(R.id.click_container, fragment);
        // commit is asynchronous; the swap happens on a later pass of the main thread.
        transaction.commit();
    }
    /**
     * Toggles facing between BACK and FRONT, keeping cameraFacing in step with the camera.
     */
    private void change_camera() {
        // Any facing value other than BACK or FRONT leaves the camera unchanged.
        if(cameraFacing.equals("BACK")){
            cameraView.setFacing(Facing.FRONT);
            cameraFacing="FRONT";
        } else if(cameraFacing.equals("FRONT")){
            cameraView.setFacing(Facing.BACK);
            cameraFacing="BACK";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each start here is matched by stop in onPause, so the camera is held only while the
        // fragment is resumed.
        cameraView.start();
    }
    @Override
    public void onPause() {
        super.onPause();
        cameraView.stop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.destroy();


    }
}
