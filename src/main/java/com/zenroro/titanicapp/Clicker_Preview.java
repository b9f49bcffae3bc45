/*
 * Fragment that shows a JPEG held in a static field, decoded into a bitmap when its view is
 * created.
 */
package com.zenroro.titanicapp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Clicker_Preview extends Fragment {

    /**
     * Shared by all instances; setImage must run before onCreateView for the picture to appear.
     */
    private static byte[] image;

    public Clicker_Preview() {
    }

    public static void setImage(byte[] jpeg) {
        image = jpeg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clicker_preview, container, false);
        ImageView previewImage = view.findViewById(R.id.preview_image);
        // A null image leaves the preview empty.
        if (image != null) {
            previewImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        return view;
    }
}
