/*
 * Activity that hosts a Clicker fragment in its click container.
 */
package com.zenroro.titanicapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Image_Clicker extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clicker);
        // Skipped on recreation, because the fragment manager restores the existing fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.click_container, new Clicker())
                    .commit();
        }
    }
}
