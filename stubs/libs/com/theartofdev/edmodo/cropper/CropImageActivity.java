// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), not served by any registry: only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                finishWithError(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (data == null || data.getData() == null) {
            finishWithError(new IllegalStateException("No image was picked"));
        } else {
            // Returns the picked image's Uri uncropped; the library's activity returns a Uri to
            // the cropped image it saved.
            setResult(RESULT_OK, new Intent().setData(data.getData()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            finish();
        }
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, error));
        finish();
    }
}
