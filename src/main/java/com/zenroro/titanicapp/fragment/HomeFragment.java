/*
 * Shows a swipeable stack of user cards on the home screen and starts background location
 * monitoring. When the view is created, the fragment finds its views, wires the swipe listener and
 * checks Play services and location permission, starting LocationMonitoringService once granted.
 * It then requests cards from the server one second later. The OnCards callback moves the screen
 * among four states: loading, cards, no cards and network error. A left or right swipe sends a
 * like and an up or down swipe sends a skip, and cards are fetched again once the last one is
 * gone. Profile and inbox taps are passed to the host activity through
 * OnHomeFragmentInteractionListener.
 */
package com.zenroro.titanicapp.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import batteries.CardListAdapter;
import batteries.SliderViewAdapter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.services.LocationMonitoringService;
import com.zenroro.titanicapp.services.TitanicApi;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.List;

import javax.inject.Inject;

import models.TitanicUser;
import models.ViewPagerModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Log tag used by the permission flow and by reloadIfNoCardsAvailable.
     */
    private static final String TAG = "LocationTag";
    /**
     * onRequestPermissionsResult treats both codes the same. Code 34 goes with the first request
     * for both location permissions, and code 200 with the fine-location-only request made from
     * the OK/Cancel dialog.
     */
    private final static int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private static final int PERMISSION_REQUEST_CODE = 200;


    private final Handler mHideHandler = new Handler();
    /**
     * Guards startStep2 so the location service starts at most once per fragment instance, even
     * though startStep1 runs again after a permission grant.
     */
    private boolean mAlreadyStartedService = false;
    /**
     * Set true only when a non-empty list arrives while the fragment is attached. An empty list,
     * an HTTP error or a transport failure sets it false, and reloadIfNoCardsAvailable reads it to
     * decide whether to fetch again.
     */
    private boolean isCardsAvailable = false;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Delayed removal of status and navigation bar

            // Note that some of these constants are new as of API 16 (Jelly Bean)
            // and API 19 (KitKat). It is safe to use them, as they are inlined
            // at compile-time and do nothing on earlier devices.
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };
    /**
     * Assigned by HomeFragment_MembersInjector when onCreateView calls the app component's inject.
     * It is package-visible so that assignment can reach it.
     */
    @Inject
    TitanicApi titanicApi;
    FusedLocationProviderClient fusedLocationProviderClient;
    private ViewPager viewPager;
    private LinearLayout sliderdots;
    private int dotCounts;
    private ImageView[] dots;
    private List<ViewPagerModels> sliderList;
    private SliderViewAdapter sliderViewAdapter;
    /**
     * Replaced by a new adapter on each non-empty fetch. Swipe handling reads positions and counts
     * from whichever adapter is current.
     */
    private CardListAdapter adapter;
    private CardStackView cardStackView;
    private List<TitanicUser.TitanicUserProfile> cards;
    private LinearLayout noCards;
    private LinearLayout networkError;
    private LinearLayout homeNetworkError;
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Set in onAttach only when the host implements the interface. Otherwise it stays null, and
     * profile and inbox taps do nothing.
     */
    private OnHomeFragmentInteractionListener fragmentInteractionListener;
    private FrameLayout root;
    private FrameLayout inboxFrameLayout;
    private LinearLayout loadingSign;
    private RelativeLayout topBar;
    private AlarmManager manager;
    private PendingIntent pendingIntent;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Keys under which the showcase library records that a tutorial was shown, so each tutorial
     * appears once per key.
     */
    private static final String SHOWCASE_ID = "showcase_id";
    private static final String SHOWCASE2_ID = "showcase2_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        MyApplication.daggerDiComponent.inject(this);
        // titanicApi is injected above, before onViewCreated schedules the first fetch that uses
        // it.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // root is the anchor for the permission-rationale Snackbar.
        root = view.findViewById(R.id.home_root_layout);
        topBar = view.findViewById(R.id.homeTopBar);
        topBar.setVisibility(View.VISIBLE);

        // setup must run before reload, because loading() and the later state methods use the
        // views that setup assigns.
        setup(view);
        // Location setup runs first. A missing permission only starts a prompt and does not hold
        // back the card request below.
        startStep1();
        reload();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The tutorial runs 200 ms later on the main looper. It targets settingsImageView and
        // inboxFrameLayout, which setup has already assigned.
        mainHandler.postDelayed(this::displayTutorial, 200);
    }

    /**
     * Shared by toggleTop and delayTopBarVisibility. toggleTop clears every callback still pending
     * on it, including the delayed VISIBLE posted by networkError or noCards.
     */
    Handler handler = new Handler();

    /**
     * Shows the top bar and hides it again after a delay.
     */
    public void toggleTop() {
        //remove all pending handlers
        handler.removeCallbacksAndMessages(null);
        //change visibility and retrigger delay
        topBar.setVisibility(View.VISIBLE);
        // The bar hides 2500 ms after a card tap, unless another tap clears that hide first and
        // restarts the delay.
        delayHideTopBar(2500);
    }

    private void delayHideTopBar() {
        delayHideTopBar(1500);
    }

    private void delayHideTopBar(int millis) {
        delayTopBarVisibility(millis, View.GONE);
    }

    /**
     * Posts a visibility change on the shared handler, so a later toggleTop cancels it if it is
     * still pending.
     */
    private void delayTopBarVisibility(int millis, int visibilityToSet) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topBar.setVisibility(visibilityToSet);
            }
        }, millis);
    }


    /**
     * Wired in setup to both the settings icon and the no-cards panel.
     */
    public void profile() {
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onHomeProfileClicked();
        }
    }

    public void inbox() {
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onHomeInboxClicked();
        }
    }


    /**
     * position is an adapter position, taken as the card stack's top index minus one. The outer
     * catch covers rest() throwing and the inner one covers enqueue() throwing. Transport failures
     * arrive later in OnVoid.onFailure.
     */
    private void like(int position) {
        // For example, after the first card is swiped topIndex is 1, so position 0 picks the first
        // profile in the current adapter.
        TitanicUser.TitanicUserProfile liked = this.adapter.getItem(position);
        try {
            // The profile id is sent as a string. OnVoid ignores the empty body and reacts only to
            // errors.
            Call<Void> likeCall = this.titanicApi.rest().like(liked.id.toString());
            try {
                likeCall.enqueue(new OnVoid());
            } catch (Exception e) {
                Toast.makeText(getContext(), "Error while connecting to Titanic app server", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error retrieving login state", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Same flow as like, with the same two catches, but it calls the skip endpoint for a card
     * swiped up or down.
     */
    private void skip(int position) {
        TitanicUser.TitanicUserProfile skipped = this.adapter.getItem(position);
        try {
            Call<Void> skipCall = this.titanicApi.rest().skip(skipped.id.toString());
            try {
                skipCall.enqueue(new OnVoid());
            } catch (Exception e) {
                Toast.makeText(getContext(), "Error while connecting to Titanic app server", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error retrieving login state", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Builds a fresh adapter for each fetch, so a reload replaces the whole stack instead of
     * adding to it.
     */
    private CardListAdapter createCardsAdapter(List<TitanicUser.TitanicUserProfile> profiles) {
        CardListAdapter cardsAdapter = new CardListAdapter(getActivity());
        cardsAdapter.addAll(profiles);
        return cardsAdapter;
    }


    private boolean mVisible;
    private View mContentView;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean AUTO_HIDE = true;

    private void setup(View view) {

        // networkError and homeNetworkError are found by the same id, so they are one view. The
        // panel the state methods show is also the one that retries on tap.
        this.networkError = view.findViewById(R.id.home_network_error);
        this.noCards = view.findViewById(R.id.home_no_cards);
        // Tapping the empty-stack panel opens the profile through the host listener.
        this.noCards.setOnClickListener(e -> profile());
        this.homeNetworkError = view.findViewById(R.id.home_network_error);
        this.homeNetworkError.setOnClickListener(e -> retry());
        this.loadingSign = view.findViewById(R.id.home_loading_sign);

        this.cardStackView = view.findViewById(R.id.home_cards_frame);
        this.cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {
                Log.d("CardStackView", "onCardDragging");
            }

            @Override
            public void onCardSwiped(SwipeDirection direction) {
                Log.d("CardStackView", "onCardSwiped: " + direction.toString());
                Log.d("CardStackView", "LikedUserIndex: " + HomeFragment.this.cardStackView.getTopIndex());

                // Ignores a swipe whose top index has passed the card count, where topIndex - 1
                // would fall outside the list. With 5 cards, index 6 returns here, while index 5
                // still acts on position 4, the last card.
                if (HomeFragment.this.cardStackView.getTopIndex() > HomeFragment.this.adapter.getCount()) {
                    return;
                }

                // Left and right both count as a like, and top and bottom both count as a skip.
                // Any other direction sends nothing but still reaches the pagination check.
                if (direction == SwipeDirection.Left || direction == SwipeDirection.Right) {
                    HomeFragment.this.like(HomeFragment.this.cardStackView.getTopIndex() - 1);
                } else if (direction == SwipeDirection.Top || direction == SwipeDirection.Bottom) {
                    HomeFragment.this.skip(HomeFragment.this.cardStackView.getTopIndex() - 1);
                }

                // Equal index and count means the last card is gone. With 5 cards, the fifth swipe
                // leaves topIndex at 5, which acts on position 4 and then calls reload, so the
                // loading view replaces the empty stack.
                if (HomeFragment.this.cardStackView.getTopIndex() == HomeFragment.this.adapter.getCount()) {
                    Log.d("CardStackView", "Paginate: " + HomeFragment.this.cardStackView.getTopIndex());
                    reload();
                }
            }

            @Override
            public void onCardReversed() {
                Log.d("CardStackView", "onCardReversed");
            }

            @Override
            public void onCardMovedToOrigin() {
                Log.d("CardStackView", "onCardMovedToOrigin");
            }

            @Override
            public void onCardClicked(int index) {
                Log.d("CardStackView", "onCardClicked: " + index);
                // A card tap shows the top bar for 2500 ms.
                HomeFragment.this.toggleTop();
            }
        });

        settingsImageView = view.findViewById(R.id.setting_image_view);
        settingsImageView.setOnClickListener(v -> profile());

        inboxFrameLayout = view.findViewById(R.id.inbox_frame_layout);
        inboxFrameLayout.setOnClickListener(v -> inbox());
    }

    /**
     * Shows the loading state at once and requests cards one second later, on a new Handler bound
     * to the calling thread's looper. Each call from retry, pagination or reloadIfNoCardsAvailable
     * posts its own request, and pending ones are not cancelled.
     */
    private void reload() {
        //loading
        loading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The outer catch covers rest() throwing, reported as a login-state error. The
                    // inner catch covers enqueue() throwing. Failures in transit arrive later in
                    // OnCards.onFailure.
                    Call<List<TitanicUser.TitanicUserProfile>> cardsCall = titanicApi.rest().getCards();
                    try {
                        cardsCall.enqueue(new OnCards());
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Error while connecting to Titanic app server", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error retrieving login state", Toast.LENGTH_LONG).show();

                }
            }
        }, 1000);
    }

    /**
     * Called when the network-error panel is tapped.
     */
    public void retry() {
        reload();
    }


    /*
TITANIC VIEW COMPONENT SET UP FOR CARDS (LOGO TOP BAR AND CARDS FRAME)
 */
    void loading() {
        // Each of the four state methods shows exactly one of the card stack, the error panel, the
        // empty panel and the spinner, and hides the other three. loading also forces the top bar
        // on.
        topBar.setVisibility(View.VISIBLE);
        cardStackView.setVisibility(View.GONE);
        networkError.setVisibility(View.GONE);
        noCards.setVisibility(View.GONE);
        this.loadingSign.setVisibility(View.VISIBLE);
    }

    void networkError() {
        topBar.setVisibility(View.VISIBLE);
        // The second, delayed VISIBLE turns the bar back on if a hide posted earlier by toggleTop
        // runs within those 2000 ms.
        delayTopBarVisibility(2000, View.VISIBLE);
        cardStackView.setVisibility(View.GONE);
        networkError.setVisibility(View.VISIBLE);
        noCards.setVisibility(View.GONE);
        this.loadingSign.setVisibility(View.GONE);
    }

    void noError() {
        // Leaves the top bar as it is. OnCards hides the bar just before calling this.
        cardStackView.setVisibility(View.VISIBLE);
        networkError.setVisibility(View.GONE);
        noCards.setVisibility(View.GONE);
        this.loadingSign.setVisibility(View.GONE);
    }

    void noCards() {
        topBar.setVisibility(View.VISIBLE);
        // Same re-show of the top bar as in networkError.
        delayTopBarVisibility(2000, View.VISIBLE);
        cardStackView.setVisibility(View.GONE);
        networkError.setVisibility(View.GONE);
        noCards.setVisibility(View.VISIBLE);
        this.loadingSign.setVisibility(View.GONE);
    }


    private boolean isFragmentDead() {
        // True once the fragment is detached or has lost its activity. The callbacks check it
        // before touching views or the context, because a response can arrive after the user has
        // left.
        return !isAdded() || getActivity() == null;
    }


    /**
     * Callback for processing success or failure response from server when we like or skip a user
     */
    private class OnVoid implements Callback<Void> {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // An HTTP error response is told in a toast. Only transport failures in onFailure
            // switch to the network-error view.
            if (!response.isSuccessful() && !isFragmentDead()) {
                Toast.makeText(getContext(), "Bad output from server.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            //failed
            if (isFragmentDead()) {
                return;
            }
            Toast.makeText(getContext(), "Error connecting server!", Toast.LENGTH_SHORT).show();
            // A transport failure on a like or skip swaps the card stack for the network-error
            // panel, and tapping that panel fetches a fresh batch.
            networkError();
        }
    }

    /**
     * Callback for processing success or failure response from server when we fetch cards
     */
    private class OnCards implements Callback<List<TitanicUser.TitanicUserProfile>> {
        @Override
        public void onResponse(Call<List<TitanicUser.TitanicUserProfile>> call, Response<List<TitanicUser.TitanicUserProfile>> response) {

            if (response.isSuccessful()) {
                // An empty list shows the no-cards panel and marks cards unavailable, so a later
                // reloadIfNoCardsAvailable fetches again.
                if (response.body().size() <= 0) {
                    noCards();
                    isCardsAvailable = false;
                } else {

                    if (isFragmentDead()) {
                        return;
                    }
                    // The top bar hides once cards are shown, and a card tap brings it back for a
                    // while.
                    topBar.setVisibility(View.GONE);
                    isCardsAvailable = true;
                    // The new adapter replaces the previous one along with its cards.
                    adapter = createCardsAdapter(response.body());
                    cardStackView.setAdapter(adapter);
                    noError();

                    // Start the card tutorial only after the card stack view is built
                    displayCardsTutorial();
                }
            } else {
                //failed
                if (isFragmentDead()) {
                    return;
                }
                // An HTTP error status leads to the same network-error view as a transport
                // failure, but with a different toast.
                isCardsAvailable = false;
                Toast.makeText(getContext(), "Bad output from server.", Toast.LENGTH_LONG).show();
                networkError();
            }
        }

        @Override
        public void onFailure(Call<List<TitanicUser.TitanicUserProfile>> call, Throwable t) {

            //failed
            if (isFragmentDead()) {
                return;
            }
            isCardsAvailable = false;
            Toast.makeText(getContext(), "Error retrieving cards", Toast.LENGTH_SHORT).show();
            // The failure message is printed to standard output as well as shown in the toast.
            System.out.println(t.getMessage());
            networkError();
        }
    }

    /**
     * Both fine and coarse location must be granted. If either is missing, startStep1 goes to
     * requestPermissions.
     */
    private boolean checkPermissions() {
        int permissionStateFineLocation = ContextCompat.checkSelfPermission(this.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionStateCoarseLocation = ContextCompat.checkSelfPermission(this.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionStateFineLocation == PackageManager.PERMISSION_GRANTED
                && permissionStateCoarseLocation == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the location permissions, showing a rationale first if one should be shown.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                        || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            // The Snackbar stays until its OK action is tapped, which then makes the same request
            // as the else branch.
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });

        } else {
            Log.i(TAG, "Requesting permission");
            // The permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);

        }
    }

    /**
     * Anchored on root, which onViewCreated assigns before startStep1 can reach this.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(
                root,
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Runs startStep1 again, which re-checks Play services and both permissions before startStep2
     * starts the service.
     */
    void onLocationPermissionGranted() {
        startStep1();
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 34 (REQUEST_PERMISSIONS_REQUEST_CODE) and 200 (PERMISSION_REQUEST_CODE) are handled
        // alike, and only grantResults[0] is checked. An empty array, as when the request is
        // interrupted, is ignored.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_REQUEST_CODE:
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted) {
                        onLocationPermissionGranted();
                    } else {
                        // If fine location was denied but can still be asked for, an OK/Cancel
                        // dialog asks again for fine location alone under code 200, and that
                        // result also comes back here. Cancel, or a denial with no rationale, ends
                        // the flow without starting the service.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                // Leaves the method, with the same effect as the break below.
                                return;
                            }

                        }
                    }
                }
                break;
        }

    }

    /**
     * Returns true only for SUCCESS. For an error the user can resolve, the library's error dialog
     * is shown with request code 2404 before false is returned.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this.getContext());
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(getActivity(), status, 2404).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Start permissions process.
     * <p>
     * Check permissions and request if necessary.
     * If ok, makes services request.
     */
    private void startStep1() {
        // Without Play services the method only shows a toast, so no permission request or service
        // start follows.
        if (!isGooglePlayServicesAvailable()) {
            Toast.makeText(getContext(), "Google play services are not available", Toast.LENGTH_LONG).show();
        } else {
            if (checkPermissions()) {
                startStep2();
            } else {
                requestPermissions();
            }
        }
    }

    /**
     * Start the service to start receiving location updates.
     * <p>
     * Invoked from step 1 if permissions is ok.
     */
    private void startStep2() {
        if (!mAlreadyStartedService) {
            Intent intent = new Intent(this.getContext(), LocationMonitoringService.class);
            // Needs the fragment to be attached, because getActivity() is dereferenced here.
            getActivity().startService(intent);
            mAlreadyStartedService = true;
        }
    }


    /**
     * Cancel has no listener, so it only dismisses the dialog and no request follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /*
     * On attaching into the activity casting to our custom listener
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnHomeFragmentInteractionListener) {
            fragmentInteractionListener = (OnHomeFragmentInteractionListener) context;
        }
    }

    /*
     * Interface to communicate to the container activity
     */

    public interface OnHomeFragmentInteractionListener {
        /**
         * Both methods are called from profile() and inbox() only when a listener has been
         * attached.
         */
        public void onHomeProfileClicked();

        public void onHomeInboxClicked();
    }


    private ImageView settingsImageView;


    /**
     * A two-step showcase, first on the settings icon and then on the inbox frame, shown in that
     * order under the SHOWCASE_ID key.
     */
    void displayTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        sequence.addSequenceItem(settingsImageView,
                "Click here to go to your profile", "GOT IT");

        sequence.addSequenceItem(inboxFrameLayout,
                "Click here to go to our inbox", "GOT IT");

        sequence.start();
    }

    /**
     * Called from OnCards after the adapter is set and the stack is made visible. singleUse limits
     * it to one showing per SHOWCASE2_ID.
     */
    void displayCardsTutorial() {
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(cardStackView)
                .setDismissText("GOT IT")
                .setContentText("Swipe up to skip and swipe right or left to like!")
                .withoutShape()
                .singleUse(SHOWCASE2_ID)
                .show();
    }

    private int i = 0;

    /**
     * Lets the host ask for a fetch only when the last fetch ended empty or failed. Because
     * isCardsAvailable starts false, a call before the first response arrives posts a second
     * request, and after a non-empty batch the call does nothing.
     */
    public void reloadIfNoCardsAvailable() {
        if (!isCardsAvailable) {
            Log.d(TAG, "reloadIfNoCardsAvailable:");
            reload();
        }
    }
}
