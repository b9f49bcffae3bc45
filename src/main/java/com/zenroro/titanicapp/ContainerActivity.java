/*
 * Hosts the profile, home and inbox screens as swipeable pager pages, starting on home, and lets
 * those fragments switch pages through callbacks. visibleFragmentPosition records what the user
 * sees; the page-change listener and onChatFragmentOpen update it, and onBackPressed reads it to
 * choose where back leads: profile or inbox return to home, an open chat closes back to the inbox,
 * anything else uses the default back behaviour. Extras on the launch intent can pick the starting
 * page or open a chat thread directly.
 */
package com.zenroro.titanicapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import batteries.ViewPagerAdapter;

import com.zenroro.titanicapp.fragment.HomeFragment;
import com.zenroro.titanicapp.fragment.InboxChatContainerFragment;
import com.zenroro.titanicapp.fragment.ProfileFragment;
import com.zenroro.titanicapp.view.MyViewPager;

public class ContainerActivity extends AppCompatActivity implements HomeFragment.OnHomeFragmentInteractionListener, ProfileFragment.OnProfileFragmentInteraction, InboxChatContainerFragment.OnContainerFragmentInteractionListener {

    private MyViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Starts at home to match the page selected in onCreate.
     */
    private int visibleFragmentPosition = HOME_FRAGMENT_POSITION;
    private static final int PROFILE_FRAGMENT_POSITION = 0;
    private static final int HOME_FRAGMENT_POSITION = 1;
    private static final int INBOX_FRAGMENT_POSITION = 2;
    /**
     * Not a pager index; it only marks that a chat is open inside the inbox page so back can close
     * the chat first.
     */
    private static final int CHAT_FRAGMENT_POSITION = 4;

    public static final String OPEN_INBOX = "openInbox";
    public static final String OPEN_PROFILE = "openProfile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        viewPager = findViewById(R.id.container_view_pager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Cleared on every page change so that only the profile and home branches put
                // fullscreen back; the inbox page stays non-fullscreen.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Hides the keyboard on a page switch using the focused view's window token; if
                // either the token or the service is missing, hiding is skipped.
                if (getCurrentFocus() != null) {
                    IBinder binder = getCurrentFocus().getWindowToken();
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (binder != null && inputManager != null) {
                        inputManager.hideSoftInputFromWindow(binder,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Pages are matched by type, not by the position constants, so a null slot matches
                // no branch and leaves visibleFragmentPosition unchanged.
                Fragment fragment = pagerAdapter.fragments[position];
                if (fragment instanceof ProfileFragment) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((ProfileFragment) fragment).displayTutorial();
                    visibleFragmentPosition = PROFILE_FRAGMENT_POSITION;
                    // Returning skips the later type checks once a match is handled.
                    return;
                }

                if (fragment instanceof HomeFragment) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((HomeFragment) fragment).reloadIfNoCardsAvailable();
                    visibleFragmentPosition = HOME_FRAGMENT_POSITION;
                    return;
                }

                if (fragment instanceof InboxChatContainerFragment) {
                    visibleFragmentPosition = INBOX_FRAGMENT_POSITION;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(HOME_FRAGMENT_POSITION);
        // Keeps pages up to two away alive; with three pages, even from position 0 the range 0 to
        // 2 covers all of them, so no fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        // Set here because the first page shown is home, which runs fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // Opened from a message notification: jump straight into that chat thread
        if (intent != null && intent.hasExtra("threadId")) {
            viewPager.setCurrentItem(INBOX_FRAGMENT_POSITION);
            String threadId = intent.getStringExtra("threadId");
            String userId = intent.getStringExtra("userId");

            // Scans every slot instead of indexing, so a null inbox entry is skipped. Posted, so
            // that it runs once the pager has made its pages.
            viewPager.post(() -> {
                for (Fragment fragment : pagerAdapter.fragments) {
                    if (fragment instanceof InboxChatContainerFragment) {
                        ((InboxChatContainerFragment) fragment).onInboxMessageClicked(userId, threadId);
                    }
                }
            });

        } else if (intent != null && intent.hasExtra(OPEN_INBOX)) {
            viewPager.setCurrentItem(INBOX_FRAGMENT_POSITION);

        } else if (intent != null && intent.hasExtra(OPEN_PROFILE)) {
            viewPager.setCurrentItem(PROFILE_FRAGMENT_POSITION);
        }
    }

    @Override
    public void onHomeProfileClicked() {
        viewPager.setCurrentItem(PROFILE_FRAGMENT_POSITION, true);
    }

    @Override
    public void onHomeInboxClicked() {
        viewPager.setCurrentItem(INBOX_FRAGMENT_POSITION, true);
    }

    @Override
    public void onProfileHomeClicked() {
        viewPager.setCurrentItem(HOME_FRAGMENT_POSITION, true);
    }

    @Override
    public void onBackButtonClicked() {
        viewPager.setCurrentItem(HOME_FRAGMENT_POSITION, true);
    }

    @Override
    public void onChatFragmentOpen() {
        // Opening a chat does not change the pager page, so the listener never sees it; this
        // callback records the state instead.
        visibleFragmentPosition = CHAT_FRAGMENT_POSITION;
    }

    @Override
    public void onBackPressed() {
        switch (visibleFragmentPosition) {
            case PROFILE_FRAGMENT_POSITION:
            case INBOX_FRAGMENT_POSITION:
                viewPager.setCurrentItem(HOME_FRAGMENT_POSITION, true);
                break;
            case CHAT_FRAGMENT_POSITION:
                // Reads slot 2 directly; if it does not hold the inbox container, back falls
                // through to the default behaviour.
                Fragment fragment = pagerAdapter.fragments[INBOX_FRAGMENT_POSITION];
                if (fragment != null && fragment instanceof InboxChatContainerFragment) {
                    ((InboxChatContainerFragment) fragment).onChatBackButtonClicked();
                    // Resets to inbox so the next back press returns to home.
                    visibleFragmentPosition = INBOX_FRAGMENT_POSITION;
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                // Covers home, so back from home leaves this activity the usual way.
                super.onBackPressed();
        }
    }
}
