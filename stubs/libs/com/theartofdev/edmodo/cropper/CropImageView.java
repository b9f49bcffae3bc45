// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), not served by any registry: only the members this app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
