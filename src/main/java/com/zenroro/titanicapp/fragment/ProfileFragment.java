/*
 * Drives the signed-in user's profile screen: it reads the stored user, binds it to a data-bound
 * layout, and fills seven preference lists (education, movies, music, books, languages, TV series,
 * interests) from the local database into RecyclerView adapters. Adding an item shows it at once
 * and sends it to the server; the row is removed again if the request fails, and the local table
 * is written only on success. Deleting runs the other way: the row goes first, the server call
 * follows, and a failure puts the row back. The lists are shared by reference with
 * ProfileFragmentHandler and the adapters. onCreateView must have run with a loaded user before
 * any other member is used, because the binding, lists, adapters and injected services are all set
 * up there. A reactive photo query separately cycles the header background through the user's
 * photos every three seconds while the fragment is resumed.
 */
package com.zenroro.titanicapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import batteries.AutoCompleteInterestsAdapter;
import batteries.AutoCompleteMovieTvAdapter;
import batteries.BooksAdapter;
import batteries.EducationInstituteAdapter;
import batteries.InterestAdapter;
import batteries.LanguageAdapter;
import batteries.MovieAdapter;
import batteries.MusicAdapter;
import batteries.TvSeriesAdapter;
import batteries.Utils;

import com.facebook.AccessToken;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenroro.titanicapp.ChooseImagesActivity;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.FragmentProfileBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.services.ActivityManager;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.services.movieDb.Movie;
import com.zenroro.titanicapp.services.movieDb.TvShows;

import handlers.ProfileFragmentHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Receives gender spinner selections through onItemSelected and row clicks from every list adapter
 * through onRecyclerItemClicked, so one instance serves as listener for all of its own views.
 */
public class ProfileFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerViewClickListener {
    /**
     * onRecyclerItemClicked casts the clicked view's tag to String and switches on these values,
     * so the tag a row carries decides which list, adapter and delete request are used.
     */
    public static final String MOVIE_TAG = "movie";
    public static final String INTEREST_TAG = "interest";
    public static final String TV_SERIES_TAG = "tvseries";
    public static final String MUSIC_TAG = "music";
    public static final String BOOKS_TAG = "books";
    public static final String LANGUAGE_TAG = "language";
    public static final String EDUCATION_TAG = "education";
    public ActivityManager activityManager = new ActivityManager();
    /**
     * Application context set in onCreateView. The network callbacks use it for their toasts, so
     * those calls do not depend on the fragment still being attached.
     */
    Context context;
    ProfileFragmentHandler profileHandler;
    AccessToken accessToken;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment. Only saveDistanceWithIn uses it, to hold back distance updates.
     */
    Handler handler = new Handler();
    Uri profilePicture;
    FragmentProfileBinding binding;
    String loginToken;
    private String TAG = "Marlo";
    private static final String SHOWCASE_ID = "profile_showcase_id";
    private static final String SHOWCASE_ID_PRIVATE ="profile_private" ;
    /**
     * The three injected services stay null until MyApplication.daggerDiComponent.inject runs in
     * onCreateView, so nothing may touch them before that call.
     */
    @Inject
    TitanicUserStorage userStorage;
    @Inject
    TitanicApi titanicApi;

    @Inject
    DatabaseInstance databaseInstance;

    Spinner genderSpinner;
    //Movies
    private ArrayList<Movie> autoCompleteMovieList;
    /**
     * Backing lists for the two autocomplete adapters built in onCreateView. The adapters receive
     * these same list objects.
     */
    private ArrayList<TvShows> autoCompleteTvList;
    private AutoCompleteMovieTvAdapter<Movie> autoCompleteMovieAdapter;
    private AutoCompleteMovieTvAdapter<TvShows> autoCompleteTvAdapter;
    private ArrayList<UserInterest> autoUserInterestCompleteList;
    private AutoCompleteInterestsAdapter<UserInterest> autoCompleteInterestsAdapter;
    /**
     * Records whether the education list currently has the fixed 200 dp height, so
     * adjustEducationRecyclerViewHeight sets it only when the row count first rises above two.
     */
    private boolean isHeightIncreased = false;
    /**
     * Stays null when getUser throws before reading the user or storage holds none. Almost every
     * method below dereferences it, so they depend on onCreateView having loaded a user.
     */
    public TitanicUser titanicUser;
    /**
     * Contents are replaced on each photo query emission and read by ImageSwitchRunnable. Both run
     * on the main thread, so a run never sees a half-filled list.
     */
    private ArrayList<ProfilePhoto> profilePhotoList;
    /**
     * Bound to the main looper. Because one runnable instance is reused,
     * removeCallbacks(imageSwitchRunnable) clears whichever run of the chain is queued.
     */
    private Handler imageSwitchHandler = new Handler(Looper.getMainLooper());
    private ImageSwitchRunnable imageSwitchRunnable = new ImageSwitchRunnable(0);
    public boolean isPrivateAvailable = false;
    /**
     * Set to true by displayTutorial once it starts its sequence. displayPrivateTutorial shows
     * nothing until it is true.
     */
    public boolean isPreviousTutorialShown = false;

    /**
     * One photo step of the background slideshow: it loads the photo at the current index into the
     * header background, then reposts itself with the next index.
     */
    private class ImageSwitchRunnable implements Runnable {

        /**
         * Index of the photo to show next. It may exceed the list size, because run wraps it with
         * a modulo before use.
         */
        private int position;

        ImageSwitchRunnable(int position) {
            this.position = position;
        }

        /**
         * Called before every post so that the queued run knows which photo comes next.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Once the fragment is detached the chain stops here without reposting.
            if (isFragmentDead()) return;
            // An empty list, or none when no user was loaded, ends the cycle without reposting. It
            // restarts only through attachImageSwitchHandler, either from a new database emission
            // or from onResume.
            if (profilePhotoList == null || profilePhotoList.isEmpty()) return;
            // Wraps the index into range. With three photos, runs take 0, 1, 2, then 3 % 3 = 0,
            // and so on. Index 0 is already in range, so it skips the modulo.
            if (position != 0)
                position = position % profilePhotoList.size();
            // The load completes asynchronously, so each callback below checks again whether the
            // fragment is still attached before it touches the views or resources.
            Picasso.get().load(profilePhotoList.get(position).getUrl()).into(
                    new Target() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (isFragmentDead()) return;
                            // Replaces the header background with the loaded photo, scaled to the
                            // view by BitmapDrawable.
                            binding.selfProfileBackground.setBackground(
                                    new BitmapDrawable(getResources(), bitmap));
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
                    }
            );
            // Load the same runnable again, with delay
            if (profilePhotoList.size() > 1) {
                // Only with two or more photos is the next index stored and the run reposted after
                // 3000 ms. A single photo is loaded once. The index is incremented before it is
                // wrapped, so it keeps growing until the next run applies the modulo.
                imageSwitchRunnable.setPosition(++position);
                imageSwitchHandler.postDelayed(imageSwitchRunnable, 3000);
            }
        }
    }

    /**
     * Set in onAttach only when the host implements OnProfileFragmentInteraction. While it is
     * null, home() does nothing.
     */
    private OnProfileFragmentInteraction fragmentInteractionListener;

    /**
     * The seven lists are assigned only in onCreateView, together with the handler and adapters
     * that read them. After that they are changed in place, so every holder sees the same
     * contents.
     */
    private ArrayList<UserLanguage> languageArrayList;
    private ArrayList<UserBooks> booksArrayList;
    private ArrayList<UserMusic> musicArrayList;
    private ArrayList<UserMovie> moviesArrayList;
    private ArrayList<UserTvSeries> tvSeriesArrayList;
    private ArrayList<UserInterest> interestsArrayList;
    private ArrayList<UserEducationInstitute> educationInstituteArrayList;

    /**
     * Each adapter wraps the list of the same kind and must be notified after every change to that
     * list, which the show, save and delete methods do.
     */
    private MovieAdapter movieAdapter;
    private TvSeriesAdapter tvSeriesAdapter;
    private InterestAdapter interestAdapter;
    private MusicAdapter musicAdapter;
    private BooksAdapter booksAdapter;
    private LanguageAdapter languageAdapter;
    private EducationInstituteAdapter educationInstituteAdapter;
    public boolean isVisible = false;

    /**
     * Subscription to the profile photo query. It is null when no user was loaded, and it is
     * disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * A callback for requests with no response body. It reports a non-successful status or a
     * network failure with a toast and does nothing on success.
     */
    private class OnSync implements Callback<Void> {

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // A non-2xx status counts as unsuccessful. The message and the raw response are logged
            // before the user is told.
            if (!response.isSuccessful()) {
                Log.e("API", response.message());
                Log.e("API-RAW", response.raw().toString());
                Toast.makeText(context, "Sync with server failed.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable e) {
            Toast.makeText(context, "Please check your internet connection: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Takes no arguments; everything the screen needs is loaded in onCreateView.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }


    /**
     * Builds the whole screen. The order is: application context, binding, injection, then the
     * user. Everything after that is set up only when a user exists, and the stored lists are
     * loaded last.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext().getApplicationContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile,
                container, false);
        // Must run before getUser, because userStorage is only injected here.
        MyApplication.daggerDiComponent.inject(this);
        try {
            getUser();
        } catch (Exception e) {
            Toast.makeText(context, "Problem getting logged in state, logging you out", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        } finally {
            // Without a user the method skips all wiring and returns the inflated but unbound
            // layout.
            if (titanicUser != null) {
                // Facebook SDK token for the current login, or null when there is none.
                accessToken= AccessToken.getCurrentAccessToken();

                // bind first before trying to access the binding
                interestsArrayList = new ArrayList<>();
                moviesArrayList = new ArrayList<>();
                tvSeriesArrayList = new ArrayList<>();
                musicArrayList = new ArrayList<>();
                booksArrayList = new ArrayList<>();
                languageArrayList = new ArrayList<>();
                // The handler created next receives these same list objects, so edits made through
                // it and this fragment's show and delete methods act on one copy.
                educationInstituteArrayList = new ArrayList<>();

                //Home Button
                profileHandler = new ProfileFragmentHandler(ProfileFragment.this, interestsArrayList, moviesArrayList, tvSeriesArrayList, musicArrayList, educationInstituteArrayList, booksArrayList, languageArrayList);

                binding.backButton.setOnClickListener(view -> {
                    home();
                });

                binding.profileLogout.setOnClickListener(v -> logout());
                // Supplies the layout's data-binding variables, so layout expressions can reach
                // the context and the handler.
                binding.setContext(context);

                binding.setHandler(profileHandler);
                binding.addPhotoImageView.setOnClickListener(view->chooseImage());

                //Auto Complete for the movie
                autoCompleteMovieList = new ArrayList<>();
                autoCompleteTvList = new ArrayList<>();
                // The class token tells each generic autocomplete adapter which result type it is
                // holding.
                autoCompleteMovieAdapter = new AutoCompleteMovieTvAdapter<Movie>(getActivity(), autoCompleteMovieList, Movie.class);
                autoCompleteTvAdapter = new AutoCompleteMovieTvAdapter<TvShows>(getActivity(), autoCompleteTvList, TvShows.class);

                binding.movieAutoComplete.setProgressBar(binding.movieAutoProgress);
                binding.tvAutoComplete.setProgressBar(binding.tvAutoProgress);
                binding.movieAutoComplete.setAdapter(autoCompleteMovieAdapter);
                binding.tvAutoComplete.setAdapter(autoCompleteTvAdapter);
                // Picking a suggestion clears the field for the next search and turns the Movie
                // into a UserMovie. The item is added only if its id is not in the local movie
                // table yet.
                binding.movieAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                    binding.movieAutoComplete.setText("");
                    Movie selectedMovie = (Movie) parent.getItemAtPosition(position);
                    UserMovie userMovie = new UserMovie(selectedMovie.getId(), selectedMovie.getTitle(), 1L,
                            selectedMovie.getReleasedOn(), selectedMovie.getPosterPath());
                    // Duplicates are checked by id against the local database table, which is
                    // written after the server accepts an item, not against the on-screen list.
                    addMovieIfNotExistAlready(userMovie);
                });

                // Same flow as the movie field: the field is cleared, a UserTvSeries is built, and
                // it is added only if its id is not stored yet.
                binding.tvAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                    binding.tvAutoComplete.setText("");
                    TvShows selectedTv = (TvShows) parent.getItemAtPosition(position);
                    UserTvSeries userTv = new UserTvSeries(selectedTv.getId(), selectedTv.getName(), 1L,
                            selectedTv.getReleasedOn(), selectedTv.getPosterPath());
                    addTvIfNotExistAlready(userTv);
                });

                //set the adapters for recycler view

                interestAdapter = new InterestAdapter(getContext(), interestsArrayList, this);
                // Each adapter receives this fragment as its click listener, so a row click
                // arrives at onRecyclerItemClicked with the row's view.
                movieAdapter = new MovieAdapter(getContext(), moviesArrayList, this);
                tvSeriesAdapter = new TvSeriesAdapter(getContext(), tvSeriesArrayList, this);
                musicAdapter = new MusicAdapter(getContext(), musicArrayList, this);
                booksAdapter = new BooksAdapter(getContext(), booksArrayList, this);
                languageAdapter = new LanguageAdapter(getContext(), languageArrayList, this);
                educationInstituteAdapter = new EducationInstituteAdapter(getContext(), educationInstituteArrayList, this);

                // The four preference lists scroll horizontally, and a GravityPagerSnapHelper
                // aligns the nearest item to the start edge after each fling.
                binding.userInterestsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                SnapHelper snapHelperInterest = new GravityPagerSnapHelper(Gravity.START);
                snapHelperInterest.attachToRecyclerView(binding.userInterestsRecyclerView);
                binding.userInterestsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.userInterestsRecyclerView.setAdapter(interestAdapter);

                binding.userMoviesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                SnapHelper snapHelperMovies = new GravityPagerSnapHelper(Gravity.START);
                snapHelperMovies.attachToRecyclerView(binding.userMoviesRecyclerView);
                binding.userMoviesRecyclerView.setAdapter(movieAdapter);

                binding.userTvSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                SnapHelper snapHelperTvSeries = new GravityPagerSnapHelper(Gravity.START);
                snapHelperTvSeries.attachToRecyclerView(binding.userTvSeriesRecyclerView);
                binding.userTvSeriesRecyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.userTvSeriesRecyclerView.setAdapter(tvSeriesAdapter);

                binding.userMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                SnapHelper snapHelperMusic = new GravityPagerSnapHelper(Gravity.START);
                snapHelperMusic.attachToRecyclerView(binding.userMusicRecyclerView);
                binding.userMusicRecyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.userMusicRecyclerView.setAdapter(musicAdapter);

                // The education list is vertical and has no snapping.
                // adjustEducationRecyclerViewHeight sets its height as the row count changes.
                binding.educationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                binding.educationRecyclerView.setItemAnimator(new DefaultItemAnimator());
                binding.educationRecyclerView.setAdapter(educationInstituteAdapter);

                //Set Binding's user with the initialized user
                binding.setUser(titanicUser);

                //Setup Spinner:
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.gender_array, R.layout.gender_option_item);
                adapter.setDropDownViewResource(R.layout.gender_option_dropdown);
                binding.profileGenderChoice.setAdapter(adapter);
                // Preselects the stored gender by matching its text against the array entries. The
                // listener is attached only afterwards.
                binding.profileGenderChoice.setSelection(adapter.getPosition(titanicUser.gender));
                // From here on, each selection goes to onItemSelected, which rewrites
                // titanicUser.gender and passes it to the handler.
                binding.profileGenderChoice.setOnItemSelectedListener(this);


                // Created before subscribing, so the first emission already has a list to fill.
                profilePhotoList = new ArrayList<>();
                // The query runs on the io scheduler and delivers on the main thread, so each
                // photo list can go straight into profilePhotoList and the views.
                disposable = databaseInstance.getAppDatabase().newProfilePhotoDao().getAllPhotoUrlReactive().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(photos -> {
                    // Clears and refills the list rather than replacing it, so the runnable keeps
                    // reading the same list object.
                    profilePhotoList.clear();
                    profilePhotoList.addAll(photos);
                    Log.d(TAG, "onCreateView: size: " + profilePhotoList.size());
                    // Cancels any queued run before posting a new one, so a new emission restarts
                    // the slideshow at index 0 instead of starting a second chain.
                    removeImageSwitchHandler();
                    attachImageSwitchHandler(0);
                    // Every photo flagged as default is passed to loadPicture in list order. If
                    // more than one is flagged, each is loaded into the same avatar view in turn.
                    for (ProfilePhoto profilePhotoDefault : profilePhotoList) {
                        if (profilePhotoDefault.isDefault()) {
                            loadPicture(profilePhotoDefault.getUrl());
                        }
                    }
                });

                binding.addPhotoImageView.setOnClickListener(view -> {
                    chooseImage();
                });

                // startActivity does not stop this method, so after the storage is cleared and
                // login is started, execution continues and loadBlockData still runs.
                if(titanicUser.profile == null){
                    /* User profile is missing locally:
                      reset the local storage and show the login page again.
                     */
                    userStorage.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }else if (titanicUser.profile.meta == null ) {
                    // Meta data is missing, start with empty meta data.
                    titanicUser.profile.meta = new TitanicUser.UserMeta("", new ArrayList<>(),
                            new ArrayList<>(), new ArrayList<>()
                            , new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                }
            }
        }

        // loadBlockData appends with addAll. The lists were created empty just above, so rows are
        // not doubled when the view is recreated. Without a user there are no lists to fill.
        if (titanicUser != null) loadBlockData();
        // The root view is returned in every case, including when no user was loaded.
        return binding.getRoot();
    }


    /**
     * Started with startActivity rather than for a result, so nothing comes back to this fragment
     * from it.
     */
    private void chooseImage() {
        Intent intent = new Intent(getActivity(), ChooseImagesActivity.class);
        startActivity(intent);
    }


    /**
     * Both values come from storage under fixed keys. Any exception reaches the catch block in
     * onCreateView.
     */
    private void getUser() throws Exception {
        titanicUser = userStorage.getUser("current_user");
        loginToken = userStorage.getToken();
    }

    /**
     * Writes the in-memory user under the key that getUser reads, so the next onCreateView sees
     * the edits.
     */
    public void syncUserLocally() {
        userStorage.addUser("current_user", titanicUser);
    }

    /**
     * Maps spinner positions to gender text: 0 gives "Female", 1 gives "Male", and any other
     * position gives "Others". Nothing is sent to the server here; saveGender does that.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Gender and Private
        if ((position == 0)) {
            titanicUser.gender = "Female";
            titanicUser.isPrivate = true;
        } else if(position == 1){
            titanicUser.gender = "Male";
        }
        else{
            titanicUser.gender="Others";
        }
        profileHandler.setGender(titanicUser.gender);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sends the gender together with the handler's interestedIn entries joined by commas; for
     * example, two entries "Male" and "Female" are sent as "Male,Female". The user is written to
     * local storage only after a successful response.
     */
    public void saveGender() {
        try {
            String interestCSV = Utils.listToCommaSeparated(",", profileHandler.interestedIn);
            titanicApi.rest().updateGender(titanicUser.gender, interestCSV).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        userStorage.addUser("current_user", titanicUser);
                    } else {
                        Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), "Sync failed, please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    public void saveBio() {
        try {
            // The request is built first, then the user is stored locally before any response.
            // Unlike saveGender, the local bio is therefore kept even when the server rejects it.
            Call<Void> call = titanicApi.rest().updateBio(titanicUser.profile.meta.bio);
            syncUserLocally();
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(context, "Bio updated", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Failed to update bio." + response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), "Failed to update bio, please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The in-memory distance changes at once, but the request is held back 1000 ms. Each new call
     * cancels the pending one, so values 10, 20, 30 given within a second produce a single request
     * for 30, sent one second after the last call.
     */
    public void saveDistanceWithIn(int distanceInt) {
        titanicUser.distanceWithIn = distanceInt;
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // The distance travels as its decimal string. Local storage is updated only
                    // when the server accepts it.
                    titanicApi.rest().updateDistance(Integer.toString(distanceInt)).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                userStorage.addUser("current_user", titanicUser);
                            } else {
                                Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                    Toast.makeText(getContext(), "Sync failed, please check your internet connection", Toast.LENGTH_LONG).show();
                }

            }
        }, 1000);
    }

    /**
     * Does nothing when the host activity did not implement OnProfileFragmentInteraction.
     */
    public void home() {
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onProfileHomeClicked();
        }
    }

    /**
     * Loads the given URL into the avatar only when the user's profile already lists at least one
     * picture. The URL is the argument, not an entry of that list.
     */
    void loadPicture(String url) {
        if (titanicUser.profile.picture.size() > 0) {
            Picasso.get().load(url).into(binding.profilePicture);
        }
    }


    /**
     * Shows the institute first so the list reacts at once. saveEducationDataInServer removes it
     * again if the server does not accept it.
     */
    public void addEducation(UserEducationInstitute instituteSource) {
        showEducation(instituteSource);
        saveEducationDataInServer(instituteSource);
    }

    /**
     * The in-memory flag changes before the request is sent. Local storage is written only after a
     * successful response.
     */
    public void setPrivate(Boolean isPrivate) {
        Log.i("Api - isPrivate", isPrivate.toString());
        titanicUser.isPrivate = isPrivate;
        Call<Void> call = titanicApi.rest().updatePrivacy(isPrivate);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update privacy, server returned " + response.code(), Toast.LENGTH_LONG).show();
                } else {
                    userStorage.addUser("current_user", titanicUser);
                    Toast.makeText(context, "Privacy updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e("PROFILE", e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update privacy, internet error", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Each add method below follows the same two steps: show the item right away, then send it.
     * The matching save method removes the item again on a failed response or a network error.
     */
    public void addInterest(UserInterest userInterest)
    {
        showInterests(userInterest);
        saveInterestDataInServer(userInterest);
    }
    public void addMovie(UserMovie userMovie) {
        showMovie(userMovie);
        saveMovieDataInServer(userMovie);
    }

    public void addMusic(UserMusic userMusic)
    {
         showMusic(userMusic);
         saveMusicDataInServer(userMusic);
    }
    public void addBooks(UserBooks userBooks)
    {
        showBooks(userBooks);
        saveBooksDataInServer(userBooks);
    }

    public void addLanguage(UserLanguage userLanguage)
    {
        showLanguage(userLanguage);
        saveLanguageDataInServer(userLanguage);
    }

    public void addSeries(UserTvSeries userTvSeries)
    {
        showSeries(userTvSeries);
        saveTvDataInServer(userTvSeries);
    }

    /**
     * Bulk load from the database: appends everything, refreshes the whole adapter, then updates
     * the list height.
     */
    void showEducation(List<UserEducationInstitute> instituteList)
    {
        educationInstituteArrayList.addAll(instituteList);
        educationInstituteAdapter.notifyDataSetChanged();
        adjustEducationRecyclerViewHeight();
    }

    /**
     * Appends one row, animates only that insertion, and scrolls to it. For example, with two rows
     * already shown, the new row lands at index 2, and the height switches to the fixed 200 dp.
     */
    void showEducation(UserEducationInstitute institute) {
        educationInstituteArrayList.add(institute);
        int last = educationInstituteArrayList.size() - 1;
        educationInstituteAdapter.notifyItemInserted(last);
        binding.educationRecyclerView.smoothScrollToPosition(last);
        adjustEducationRecyclerViewHeight();
    }

    /**
     * Same single-item steps as showEducation, without a height change, because the interests list
     * scrolls horizontally.
     */
    void showInterests(UserInterest interest)
    {
        interestsArrayList.add(interest);
        int last = interestsArrayList.size() - 1;
        interestAdapter.notifyItemInserted(last);
        binding.userInterestsRecyclerView.smoothScrollToPosition(last);
    }

    /**
     * Bulk counterpart used by loadBlockData: append all, then one full adapter refresh.
     */
    void showInterests(List<UserInterest> interests)
    {
        interestsArrayList.addAll(interests);
        interestAdapter.notifyDataSetChanged();

    }

    /**
     * Appends one music row, notifies only its insertion, and scrolls to it.
     */
    void showMusic(UserMusic music)
    {

        musicArrayList.add(music);
        int last = musicArrayList.size() - 1;
        musicAdapter.notifyItemInserted(last);
        binding.userMusicRecyclerView.smoothScrollToPosition(last);
    }

    void showBooks(UserBooks userBooks)
    {
        booksArrayList.add(userBooks);

    }

    void showLanguage(UserLanguage userLanguage)
    {
        languageArrayList.add(userLanguage);
    }


    /**
     * Bulk counterpart used by loadBlockData: append all, then one full adapter refresh.
     */
    void showMusic(List<UserMusic> musicList)
    {
        musicArrayList.addAll(musicList);
        musicAdapter.notifyDataSetChanged();
    }

    void showBooks(List<UserBooks> booksList)
    {
        booksArrayList.addAll(booksList);
        booksAdapter.notifyDataSetChanged();
    }

    void showLanguage(List<UserLanguage> languageList)
    {
        languageArrayList.addAll(languageList);
        languageAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one movie row, notifies only its insertion, and scrolls to it.
     */
    void showMovie(UserMovie movie) {
        moviesArrayList.add(movie);
        int last = moviesArrayList.size() - 1;
        movieAdapter.notifyItemInserted(last);
        binding.userMoviesRecyclerView.smoothScrollToPosition(last);
    }

    /**
     * Bulk counterpart used by loadBlockData: append all, then one full adapter refresh.
     */
    void showMovies(List<UserMovie> movies) {
        moviesArrayList.addAll(movies);
        movieAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one series row, notifies only its insertion, and scrolls to it.
     */
    void showSeries(UserTvSeries series) {
        tvSeriesArrayList.add(series);
        int last = tvSeriesArrayList.size() - 1;
        tvSeriesAdapter.notifyItemInserted(last);
        binding.userTvSeriesRecyclerView.smoothScrollToPosition(last);
    }

    void showSeries(List<UserTvSeries> userTvSeries) {
        tvSeriesArrayList.addAll(userTvSeries);
        tvSeriesAdapter.notifyDataSetChanged();
    }

    // Backend
    private void saveMovieDataInServer(UserMovie userMovie) {
        // On success the movie goes into the local table through dbOperation, and from then on
        // addMovieIfNotExistAlready rejects the same id. On failure it is removed from the screen.
        // For example, with rows A, B, C and C rejected, indexOf gives 2, C is removed, and
        // notifyItemRemoved(2) animates it away.
        titanicApi.rest().updateMovies(userMovie).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update movie, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    // The rollback removes the item added by addMovie, wherever it is when the
                    // response arrives, if it is still listed.
                    int index = moviesArrayList.indexOf(userMovie);
                    // remove returns false when the row is already gone, for instance when the
                    // user deleted it before the response arrived. In that case no removal is
                    // notified.
                    if (moviesArrayList.remove(userMovie)) movieAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserMovieDao().addMovie(userMovie);
                        Log.d(TAG, "saveMovieDataInServer: accept: movie added to local database");
                    });

                    Toast.makeText(context, "Movie updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "saveMovieDataInServer: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update movie, internet error", Toast.LENGTH_LONG).show();
                int index = moviesArrayList.indexOf(userMovie);
                // A network error rolls back the same way as a rejected response.
                if (moviesArrayList.remove(userMovie)) movieAdapter.notifyItemRemoved(index);
            }
        });
    }


    private void saveTvDataInServer(UserTvSeries userTvSeries) {
        // This uses the same optimistic pattern as saveMovieDataInServer: remove the added item on
        // failure, and write the local table only on success.
        titanicApi.rest().updateTvSeries(userTvSeries).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Tv series, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = tvSeriesArrayList.indexOf(userTvSeries);
                    if (tvSeriesArrayList.remove(userTvSeries)) tvSeriesAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserTvSeriesDao().addTvSeries(userTvSeries);
                        Log.d(TAG, "saveTvDataInServer: accept: tv series added to local database");
                    });

                    Toast.makeText(context, "Tv Series updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "saveTvDataInServer: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update tv series, internet error", Toast.LENGTH_LONG).show();
                int index = tvSeriesArrayList.indexOf(userTvSeries);
                if (tvSeriesArrayList.remove(userTvSeries)) tvSeriesAdapter.notifyItemRemoved(index);
            }
        });
    }


    private void saveMusicDataInServer(UserMusic userMusic) {
        // Same steps as saveMovieDataInServer for music: the row is removed on failure, and the
        // local table is written on success.
        titanicApi.rest().updateMusic(userMusic).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Music, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = musicArrayList.indexOf(userMusic);
                    if (musicArrayList.remove(userMusic)) musicAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserMusicDao().addMusic(userMusic);
                        Log.d(TAG, "saveMusicDataInServer: accept: music added to local database");
                    });

                    Toast.makeText(context, "Music updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "saveMusicDataInServer: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update music, internet error", Toast.LENGTH_LONG).show();
                int index = musicArrayList.indexOf(userMusic);
                if (musicArrayList.remove(userMusic)) musicAdapter.notifyItemRemoved(index);
            }
        });
    }


    private void saveBooksDataInServer(UserBooks userBooks) {
        // Same steps for books: the row is removed on failure, and the local table is written on
        // success.
        titanicApi.rest().updateBooks(userBooks).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Books,server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = booksArrayList.indexOf(userBooks);
                    if (booksArrayList.remove(userBooks)) booksAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserBooksDao().addBooks(userBooks);
                        Log.d(TAG, "saveBooksDataInServer:The books stored in local db ");
                    });
                    Toast.makeText(context, "Books Updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "saveBooksDataInServer: onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to update books, Internet Error", Toast.LENGTH_SHORT).show();
                int index = booksArrayList.indexOf(userBooks);
                if (booksArrayList.remove(userBooks)) booksAdapter.notifyItemRemoved(index);
            }
        });
    }

    private void saveLanguageDataInServer(UserLanguage userLanguage) {
        // Same steps for languages: the row is removed on failure, and the local table is written
        // on success.
        titanicApi.rest().updateLanguage(userLanguage).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Langauge,server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = languageArrayList.indexOf(userLanguage);
                    if (languageArrayList.remove(userLanguage)) languageAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserLanguageDao().addLanguage(userLanguage);
                        Log.d(TAG, "saveLangaugeDataInServer:The language stored in local db ");
                    });
                    Toast.makeText(context, "Langauge Updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "saveLanguageDataInServer: onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to update language, Internet Error", Toast.LENGTH_SHORT).show();
                int index = languageArrayList.indexOf(userLanguage);
                if (languageArrayList.remove(userLanguage)) languageAdapter.notifyItemRemoved(index);
            }
        });
    }


    private void saveInterestDataInServer(UserInterest userInterest) {
        // Same steps for interests: the row is removed on failure, and the local table is written
        // on success.
        titanicApi.rest().updateInterest(userInterest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Interest, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = interestsArrayList.indexOf(userInterest);
                    if (interestsArrayList.remove(userInterest)) interestAdapter.notifyItemRemoved(index);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserInterestDao().addInterest(userInterest);
                        Log.d(TAG, "saveInterestDataInServer: accept: interest added to local database");
                    });
                    Toast.makeText(context, "Interest updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "saveInterestDataInServer: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update interest, internet error", Toast.LENGTH_LONG).show();
                int index = interestsArrayList.indexOf(userInterest);
                if (interestsArrayList.remove(userInterest)) interestAdapter.notifyItemRemoved(index);
            }
        });

    }


    private void saveEducationDataInServer(UserEducationInstitute educationInstitute) {
        // Same steps for education. Each rollback also recomputes the list height, because
        // removing a row can bring the count back to two or fewer.
        titanicApi.rest().updateEducation(educationInstitute).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Education, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int index = educationInstituteArrayList.indexOf(educationInstitute);
                    if (educationInstituteArrayList.remove(educationInstitute)) educationInstituteAdapter.notifyItemRemoved(index);
                    // Dropping from three rows to two, for example, returns the list to
                    // wrap_content height.
                    adjustEducationRecyclerViewHeight();
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserEducationInstituteDao().addInstitute(educationInstitute);
                        Log.d(TAG, "saveEducationDataInServer: accept: education added to local database");
                    });
                    Toast.makeText(context, "Education updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "saveEducationDataInServer: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to update education, internet error", Toast.LENGTH_LONG).show();
                int index = educationInstituteArrayList.indexOf(educationInstitute);
                if (educationInstituteArrayList.remove(educationInstitute)) educationInstituteAdapter.notifyItemRemoved(index);
                adjustEducationRecyclerViewHeight();
            }
        });
    }


    private void deleteInterest(UserInterest userInterest, int position) {
        // Receives the index at which the row was removed before the request was sent. On success
        // the row is deleted from the local table too, so it does not come back on the next
        // loadBlockData.
        titanicApi.rest().deleteInterest(userInterest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Interest, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    // The item was already removed when the user confirmed. A failure puts it back
                    // at the index it had then, or at the end if the list has shrunk since.
                    Utils.reinsertShownItem(interestsArrayList, position, userInterest, interestAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserInterestDao().deleteInterest(userInterest);
                        Log.d(TAG, "deleteInterest: accept: interest deleted from local database");
                    });
                    Toast.makeText(context, "Interest deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "deleteInterest: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to delete interest, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(interestsArrayList, position, userInterest, interestAdapter);
            }
        });
    }

    private void deleteMovie(UserMovie userMovie, int position) {
        // Same steps as deleteInterest: the local row is deleted on success, and the row is
        // reinserted on screen after a failure.
        titanicApi.rest().deleteMovie(userMovie).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Movie, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(moviesArrayList, position, userMovie, movieAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserMovieDao().deleteMovie(userMovie);
                        Log.d(TAG, "deleteMovie: accept: movie deleted from local database");
                    });
                    Toast.makeText(context, "Movie deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "deleteMovie: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to delete movie, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(moviesArrayList, position, userMovie, movieAdapter);
            }
        });
    }

    private void deleteMusic(UserMusic userMusic, int position) {
        // Same steps for music: the local row is deleted on success, and the row is reinserted on
        // screen after a failure.
        titanicApi.rest().deleteMusic(userMusic).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Music, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(musicArrayList, position, userMusic, musicAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserMusicDao().deleteMusic(userMusic);
                        Log.d(TAG, "deleteMusic: accept: Music deleted from local database");
                    });
                    Toast.makeText(context, "Music deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "deleteMusic: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to delete Music, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(musicArrayList, position, userMusic, musicAdapter);
            }
        });
    }

    private void deleteBooks(UserBooks userBooks, int position) {
        // Same steps for books: the local row is deleted on success, and the row is reinserted on
        // screen after a failure.
        titanicApi.rest().deleteBooks(userBooks).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Books, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(booksArrayList, position, userBooks, booksAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserBooksDao().deleteBooks(userBooks);
                        Log.d(TAG, "onResponse: Books deleted from local database");
                    });
                    Toast.makeText(context, "Books deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to delete Books, Internet Error", Toast.LENGTH_SHORT).show();
                Utils.reinsertShownItem(booksArrayList, position, userBooks, booksAdapter);
            }
        });
    }

    private void deleteLanguage(UserLanguage userLanguage, int position) {
        // Same steps for languages: the local row is deleted on success, and the row is reinserted
        // on screen after a failure.
        titanicApi.rest().deleteLanguage(userLanguage).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Language, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(languageArrayList, position, userLanguage, languageAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserLanguageDao().deleteLanguage(userLanguage);
                        Log.d(TAG, "onResponse: Language deleted from local database");
                    });
                    Toast.makeText(context, "Language deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to delete Language, Internet Error", Toast.LENGTH_SHORT).show();
                Utils.reinsertShownItem(languageArrayList, position, userLanguage, languageAdapter);
            }
        });
    }

    private void deleteTvSeries(UserTvSeries tvSeries, int position) {
        // Same steps for TV series: the local row is deleted on success, and the row is reinserted
        // on screen after a failure.
        titanicApi.rest().deleteTvSeries(tvSeries).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Tv Series, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(tvSeriesArrayList, position, tvSeries, tvSeriesAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserTvSeriesDao().deleteTvSeries(tvSeries);
                        Log.d(TAG, "deleteTvSeries: accept: Tv Series deleted from local database");
                    });
                    Toast.makeText(context, "Tv Series deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "deleteTvSeries: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to delete Tv Series, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(tvSeriesArrayList, position, tvSeries, tvSeriesAdapter);
            }
        });
    }

    private void deleteEducation(UserEducationInstitute educationInstitute, int position) {
        // Same steps for education, plus a height update whenever a failure brings the row back.
        titanicApi.rest().deleteEducation(educationInstitute).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Education, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(educationInstituteArrayList, position, educationInstitute, educationInstituteAdapter);
                    // Reinsertion can bring the count back to three, which needs the fixed height
                    // again.
                    adjustEducationRecyclerViewHeight();
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserEducationInstituteDao().deleteInstitute(educationInstitute);
                        Log.d(TAG, "deleteEducation: accept: Education deleted from local database");
                    });
                    Toast.makeText(context, "Education deleted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                Log.e(TAG, "deleteEducation: onFailure: " + e.getMessage() + " : " + e.toString());
                Toast.makeText(context, "Failed to delete Education, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(educationInstituteArrayList, position, educationInstitute, educationInstituteAdapter);
                adjustEducationRecyclerViewHeight();
            }
        });
    }

    //Picture Loader for the first time
    private class Picture extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set on the background thread and read in onPostExecute. A non-null value makes
         * onPostExecute show the error instead of touching the views.
         */
        private Exception exception;

        @Override
        protected Bitmap doInBackground(String... imageUrl) {
            // Downloads the first URL given and decodes the stream into a bitmap. Any exception is
            // stored and null is returned.
            try {
                URL url = new URL(imageUrl[0]);
                return BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (Exception e) {
                this.exception = e;
                return null;
            } finally {
            }
        }

        @Override
        protected void onPostExecute(Bitmap imageBitmap) {
            if (exception != null) {
                Toast.makeText(getContext(), exception.toString(), Toast.LENGTH_LONG).show();
            } else {
                // Uses the avatar view's current measured size, so the bitmap is scaled to that
                // view before its corners are rounded with a 20 px radius.
                int height = binding.profilePicture.getHeight();
                int width = binding.profilePicture.getWidth();
                binding.selfProfileBackground.setBackground(new BitmapDrawable(getResources(), imageBitmap));
                binding.profilePicture.setImageBitmap(roundCorners(resize(imageBitmap, width, height), 20, false));
            }
        }
    }

    /**
     * Makes a same-sized transparent bitmap, paints a white rounded rectangle or circle on it as a
     * mask, then draws the photo through that mask. Only pixels inside the shape survive. With
     * isCircle, the circle's radius is the width divided by 12 using integer division, so a 240 px
     * wide image gives a 20 px circle at the centre.
     */
    public static Bitmap roundCorners(@NonNull Bitmap bitmap, int cornerRadius, boolean isCircle) {
        // Initialize a new Bitmap to use as the rounded bitmap and set dimensions
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // Initialize a new Canvas instance
        Canvas canvas = new Canvas(rounded);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        float cornerRadiusPx = cornerRadius;
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so everything outside the mask stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);

        // Draw a circle or a rounded rectangle
        if (isCircle) {
            canvas.drawCircle(rectf.centerX(), rectf.centerY(), bitmap.getWidth() / 12, paint);
        } else {
            canvas.drawRoundRect(rectf, cornerRadiusPx, cornerRadiusPx, paint);
        }

        // SRC_IN keeps the photo's pixels only where the mask is already opaque, taking the mask's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The same rectangle is used for source and destination, so the photo is drawn at 1:1 with
        // no scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return rounded;
    }

    /**
     * Uses the system display metrics, not the fragment's resources. Example: 200 dp at density
     * 2.625 gives 525 px, rounded to the nearest pixel.
     */
    int getDptoPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Stretches to exactly the given size without keeping the aspect ratio. With filtering off,
     * pixels are sampled without smoothing. For example, 400x300 to 200x200 squeezes the width
     * more than the height.
     */
    Bitmap resize(Bitmap bitmapSource, int width, int height) {
        return Bitmap.createScaledBitmap(bitmapSource, width, height, false);
    }


    /**
     * Builds one delete dialog whose message and positive button depend on the row's tag. Since it
     * is not cancelable, only the buttons can close it. A tag that matches no case leaves the
     * dialog unshown.
     */
    @Override
    public void onRecyclerItemClicked(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        String tag = (String) view.getTag();
        alert.setTitle("Delete");
        alert.setCancelable(false).setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        switch (tag) {
            case INTEREST_TAG:
                int interestPosition = binding.userInterestsRecyclerView.getChildAdapterPosition(view);
                UserInterest toRemInterest = interestsArrayList.get(interestPosition);
                // The item is read from the list at click time and captured by reference, so the
                // confirm button acts on that object even if rows shift while the dialog is open.
                alert.setMessage("Delete " + toRemInterest.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            // The row is looked up again, since the list may have changed while
                            // the dialog was open, and removed before the request so it disappears
                            // at once. deleteInterest reinserts it at this index if the server call
                            // fails. The other delete cases below follow the same order.
                            int at = Utils.removeShownItem(interestsArrayList, toRemInterest, interestAdapter);
                            // A negative index means the item is no longer in the list, so no
                            // request is sent.
                            if (at < 0) return;
                            deleteInterest(toRemInterest, at);
                        }).create().show();
                break;
            case MOVIE_TAG:
                int moviePosition = binding.userMoviesRecyclerView.getChildAdapterPosition(view);
                UserMovie movie = moviesArrayList.get(moviePosition);
                alert.setMessage("Delete " + movie.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            int at = Utils.removeShownItem(moviesArrayList, movie, movieAdapter);
                            if (at < 0) return;
                            deleteMovie(movie, at);
                        }).create().show();
                break;
            case TV_SERIES_TAG:
                int tvPosition = binding.userTvSeriesRecyclerView.getChildAdapterPosition(view);
                UserTvSeries toRemTvSeries = tvSeriesArrayList.get(tvPosition);
                alert.setMessage("Delete " + toRemTvSeries.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            int at = Utils.removeShownItem(tvSeriesArrayList, toRemTvSeries, tvSeriesAdapter);
                            if (at < 0) return;
                            deleteTvSeries(toRemTvSeries, at);
                        }).create().show();

                break;
            case MUSIC_TAG:
                int musicPosition = binding.userMusicRecyclerView.getChildAdapterPosition(view);
                UserMusic toRemMusic = musicArrayList.get(musicPosition);
                alert.setMessage("Delete " + toRemMusic.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            int at = Utils.removeShownItem(musicArrayList, toRemMusic, musicAdapter);
                            if (at < 0) return;
                            deleteMusic(toRemMusic, at);
                        }).create().show();
                break;
            case BOOKS_TAG:
                break;


            case LANGUAGE_TAG:
                break;

            case EDUCATION_TAG:
                int educationPosition = binding.educationRecyclerView.getChildAdapterPosition(view);
                UserEducationInstitute educationInstitute = educationInstituteArrayList.get(educationPosition);
                alert.setMessage("Delete " + educationInstitute.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, which) -> {
                            int at = Utils.removeShownItem(educationInstituteArrayList, educationInstitute, educationInstituteAdapter);
                            if (at < 0) return;
                            // The height is updated right after the removal so the list can shrink
                            // before the server answers.
                            adjustEducationRecyclerViewHeight();
                            deleteEducation(educationInstitute, at);
                        }).create().show();

        }
    }

    /**
     * With more than two rows the list gets a fixed 200 dp height, set once until the count drops
     * again. With two or fewer, it is reset to wrap_content on every call. For example, going from
     * 3 rows to 2 switches it back and clears the flag.
     */
    private void adjustEducationRecyclerViewHeight() {
        if (educationInstituteArrayList.size() > 2) {
            if (!isHeightIncreased) {
                binding.educationRecyclerView.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                getDptoPx(200)));
                isHeightIncreased = true;
            }
        } else {
            binding.educationRecyclerView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            isHeightIncreased = false;
        }
    }

    public void displayTutorial() {
        // The three showcase views are built immediately, but they are shown in a sequence posted
        // 400 ms later on the main looper.
        MaterialShowcaseView addPhotoView = new MaterialShowcaseView.Builder(getActivity())
                .setDismissOnTouch(true)
                .setDismissText("GOT IT")
                .setContentText("Click here to add new profile picture")
                .setTarget(binding.addPhotoImageView).build();

        MaterialShowcaseView genderView =new MaterialShowcaseView.Builder(getActivity())
                .setDismissOnTouch(true)
                .setDismissText("GOT IT")
                .setContentText("Click here to select your gender")
                .setTarget(binding.profileGenderChoice).build();
        MaterialShowcaseView privateView =new MaterialShowcaseView.Builder(getActivity())
                .setDismissOnTouch(true)
                .setDismissText("GOT IT")
                .setContentText("Click here to make your profile private")
                .setTarget(binding.privateSwitch).build();


        // One set of tutorials

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
            sequence.addSequenceItem(addPhotoView);
            sequence.addSequenceItem(genderView);
            // The private-profile step is added only when the current gender is "Female", and not
            // when no user was loaded.
            if(titanicUser != null && titanicUser.gender.equalsIgnoreCase("Female"))
            {

                sequence.addSequenceItem(privateView);
            }
            // The sequence is tied to SHOWCASE_ID, so the library shows it only once for that ID.
            sequence.singleUse(SHOWCASE_ID);

            sequence.start();
            // Set whenever the delayed block runs, whether or not the single-use sequence actually
            // appeared this time.
            isPreviousTutorialShown = true;
        }, 400);
    }

    public void displayPrivateTutorial()
    {
        // Without a prior displayTutorial run this does nothing. Its own ID makes it show once,
        // separately from the main sequence.
        if(isPreviousTutorialShown) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(binding.privateSwitch)
                        .setDismissText("GOT IT")
                        .setDismissOnTouch(true)
                        .setContentText("Click here to make your profile private")
                        .singleUse(SHOWCASE_ID_PRIVATE)
                        .show();
            }, 200);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface are accepted silently; they just get no home
        // callbacks.
        if (context instanceof OnProfileFragmentInteraction) {
            fragmentInteractionListener = (OnProfileFragmentInteraction) context;
        }
    }

    /**
     * Implemented by the host activity to react to the back button of this screen.
     */
    public interface OnProfileFragmentInteraction {
        void onProfileHomeClicked();
    }

    /**
     * Treats the fragment as dead when it is not added or has lost its activity. The asynchronous
     * photo callbacks and logout check this.
     */
    private boolean isFragmentDead() {
        return !isAdded() || getActivity() == null;
    }

    private void removeImageSwitchHandler() {
        imageSwitchHandler.removeCallbacks(imageSwitchRunnable);
    }

    /**
     * Posts with no delay, so the photo at the given index loads on the next main loop turn and
     * then the three-second chain continues.
     */
    private void attachImageSwitchHandler(int position) {
        imageSwitchRunnable.setPosition(position);
        imageSwitchHandler.post(imageSwitchRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slideshow while the fragment is not visible. onResume restarts it from the
        // first photo.
        removeImageSwitchHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A run queued by a database emission while paused is removed first, so one chain runs.
        removeImageSwitchHandler();
        attachImageSwitchHandler(0);
    }


    /**
     * Reads all seven tables inside one dbOperation, then passes the results to Utils.runOnMain so
     * the show methods, which change lists and adapters, run together. Each call appends, so it
     * relies on the lists being freshly emptied in onCreateView.
     */
    private void loadBlockData() {
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
            List<UserEducationInstitute> allInstitute = appDatabase.newUserEducationInstituteDao().getAllInstitute();
            List<UserMovie> allMovie = appDatabase.newUserMovieDao().getAllMovie();
            List<UserMusic> allMusic=appDatabase.newUserMusicDao().getAllMusic();
            List<UserBooks> allBooks=appDatabase.newUserBooksDao().getAllBooks();
            List<UserLanguage> allLanguage=appDatabase.newUserLanguageDao().getAllLanguage();
            List<UserTvSeries> allTvSeries = appDatabase.newUserTvSeriesDao().getAllTvSeries();
            List<UserInterest> allInterest = appDatabase.newUserInterestDao().getAllInterest();
            Utils.runOnMain(() -> {
                showEducation(allInstitute);
                showMovies(allMovie);
                showMusic(allMusic);
                showBooks(allBooks);
                showLanguage(allLanguage);
                showSeries(allTvSeries);
                showInterests(allInterest);
            });
        });
    }

    /**
     * Counts stored movies with the same id. Any count above zero shows "Already added!".
     * Otherwise addMovie runs through Utils.runOnMain, because it touches the adapter and views.
     */
    private void addMovieIfNotExistAlready(UserMovie userMovie) {
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
            int count = appDatabase.newUserMovieDao().isMovieExist(userMovie.getId());
            if (count > 0) {
                Log.d(TAG, "addMovieIfNotExistAlready: Already added!");
                getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Already added!", Toast.LENGTH_SHORT).show());

            } else {
                Utils.runOnMain(() -> addMovie(userMovie));
            }
        });
    }

    /**
     * Same check for TV series by id. A match shows the toast; otherwise addSeries runs through
     * Utils.runOnMain.
     */
    private void addTvIfNotExistAlready(UserTvSeries userTvSeries) {
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
            int tvCount = appDatabase.newUserTvSeriesDao().isTvShowExist(userTvSeries.getId());
            if (tvCount > 0) {
                Log.d(TAG, "addMovieIfNotExistAlready: Already added!");
                getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Already added!", Toast.LENGTH_SHORT).show());
            } else {
                Utils.runOnMain(() -> addSeries(userTvSeries));
            }
        });
    }


    private void logout() {
        // The local session is cleared only after the server accepts the deactivation, so a failed
        // request leaves the user signed in.
        titanicApi.rest().deactivateProfile().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, Response<Void> response) {
                // A detached fragment has no activity to pass to Utils.logout, so that case is
                // reported the same way as a rejected response.
                if (!response.isSuccessful() || isFragmentDead()) {
                    Toast.makeText(context, "Failed to logout, please retry!", Toast.LENGTH_LONG).show();
                    return;
                }
                Utils.logout(userStorage, getActivity(), databaseInstance);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, "Failed to logout, please retry!", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onDestroy() {
        // The photo subscription is disposed here rather than in onDestroyView.
        super.onDestroy();
        // Stops the photo query from delivering emissions to this fragment after it is destroyed.
        // There is no query when no user was loaded.
        if (disposable != null) disposable.dispose();
    }
}
