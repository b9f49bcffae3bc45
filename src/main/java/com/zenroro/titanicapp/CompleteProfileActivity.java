/*
 * Runs a three-page profile setup that needs a token passed in the launching intent. Without the
 * token the activity finishes before any layout is set. Otherwise it places a BasicInfoFragment
 * carrying the token in profileInfoContainer. It also builds a pager adapter holding that
 * fragment, a CompletingProfileFragment and a GeneralInfoFragment, each with a string-resource
 * title. loadNextSlide advances the pager by one page and, past the last of PAGE_NUM pages, opens
 * ContainerActivity and finishes.
 */
package com.zenroro.titanicapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import batteries.ProfileStatePagerAdapter;

import com.zenroro.titanicapp.fragment.BasicInfoFragment;
import com.zenroro.titanicapp.fragment.CompletingProfileFragment;
import com.zenroro.titanicapp.fragment.GeneralInfoFragment;
import com.zenroro.titanicapp.view.ProfilerViewPager;

public class CompleteProfileActivity extends FragmentActivity {

    /**
     * Must equal the number of fragments added in setupFragment. For example, on page 2 the next
     * page would be 3, which is not below 3, so loadNextSlide leaves for ContainerActivity.
     */
    private static final int PAGE_NUM = 3;
    private ProfilerViewPager viewPager;
    private ProfileStatePagerAdapter pagerAdapter;

    private static final String TAG = "CompleteProfileActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String token = intent.getStringExtra("token");
        if (token == null) {
            Log.i("AccountKitS", "Token is null");
            // The return after finish stops onCreate from setting the layout or adding fragments
            // for a missing token.
            finish();
            return;
        }
        Log.i("AccountKitS", token);

        setContentView(R.layout.activity_complete_profile);
        viewPager = findViewById(R.id.profiler_viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Fragment fragment = new BasicInfoFragment();
        Bundle bundle = new Bundle();
        // The token goes into the fragment's arguments bundle under "token", so the fragment can
        // still read it after the framework re-creates it.
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        // The transaction commits asynchronously; the fragment is attached on a later main-thread
        // pass.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.profileInfoContainer, fragment)
                .commit();
        setupFragment(fragment);
    }

    private void setupFragment(Fragment fragment) {

        // The adapter shares the activity's support fragment manager with the transaction above,
        // and pages are kept in the order they are added.
        pagerAdapter = new ProfileStatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(fragment, getString(R.string.basic_info_fragment));
        pagerAdapter.addFragment(new CompletingProfileFragment(), getString(R.string.complete_info_fragment));
        pagerAdapter.addFragment(new GeneralInfoFragment(), getString(R.string.general_info_fragment));
    }

    private void loadNextSlide() {
        int nextPage = viewPager.getCurrentItem() + 1;
        if (nextPage < PAGE_NUM) {
            viewPager.setCurrentItem(nextPage);
        } else {
            startActivity(new Intent(this, ContainerActivity.class));
            finish();
        }
    }
}
