/*
 * Shows photos from the static photoArrayList in a swipeable pager with a dot indicator. The list
 * is read only once, in onCreate, so it must be filled before this activity starts.
 */
package com.zenroro.titanicapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import batteries.ImageGalleryViewAdapter;

import com.zenroro.titanicapp.db.ProfilePhoto;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ImageGalleryActivity extends AppCompatActivity {
    public static int currentPage = 0;
    public static int NUM_PAGES = 0;
    public static ArrayList<ProfilePhoto> photoArrayList = new ArrayList<>();
    /**
     * Static and reassigned on each onCreate, so it refers to the most recently created gallery.
     */
    public static ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        viewPager = findViewById(R.id.picture_viewPager);
        ImageGalleryViewAdapter adapter = new ImageGalleryViewAdapter(photoArrayList, ImageGalleryActivity.this);
        viewPager.setAdapter(adapter);

        CircleIndicator indicator = findViewById(R.id.indicator);

        // Bound after the adapter is set, so the indicator can count the pages.
        indicator.setViewPager(viewPager);
    }
}
