/*
 * Shows another user's profile, fetched from the API by an id passed in the launching intent.
 * onCreate injects the API client, checks the id, sets the data-bound layout and enqueues one
 * asynchronous getProfile call. On a successful response with a body, the callback binds the
 * profile, loads the picture and fills five lists from profile.meta: education runs vertically,
 * while interests, music, movies and TV series run horizontally. A non-2xx status or a failed call
 * only shows a toast, and a 2xx response with no body leaves the views unfilled.
 */
package com.zenroro.titanicapp;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import batteries.EducationInstituteAdapter;
import batteries.InterestAdapter;
import batteries.MovieAdapter;
import batteries.MusicAdapter;
import batteries.TvSeriesAdapter;

import com.zenroro.titanicapp.databinding.ActivityUserProfileBinding;
import com.zenroro.titanicapp.services.TitanicApi;

import javax.inject.Inject;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {


    /**
     * Intent extra key for the profile id; callers must put a non-empty string under it.
     */
    public static final String PROFILE_ID="profile_id";
    /**
     * Null until the injection call in onCreate assigns it.
     */
    @Inject
    TitanicApi titanicApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Dagger injection
        MyApplication.daggerDiComponent.inject(this);

        // Injection must come before this point because titanicApi is used below; with no intent
        // extra, or a null or empty id, onCreate returns before any content view is set, so the
        // activity stays blank.
        Intent intent=getIntent();
        if (intent!=null && intent.hasExtra(PROFILE_ID)){
            String id=intent.getStringExtra(PROFILE_ID);
            if (id==null || id.isEmpty()){
                return;
            }
            // The binding is created only after the id check and is final so the anonymous
            // callback below can capture it.
            final ActivityUserProfileBinding binding= DataBindingUtil.setContentView(this,R.layout.activity_user__profile_);

            // enqueue runs the request asynchronously; on Android, Retrofit delivers the callbacks
            // on the main thread, so they can touch views directly.
            titanicApi.rest().getProfile(id)
                    .enqueue(new Callback<TitanicUser.TitanicUserProfile>() {
                        @Override
                        public void onResponse(Call<TitanicUser.TitanicUserProfile> call, Response<TitanicUser.TitanicUserProfile> response) {
                            // isSuccessful is true only for 2xx codes, so a 404 or 500 falls
                            // through to the toast below.
                            if (response.isSuccessful()){
                                TitanicUser.TitanicUserProfile profile=response.body();
                                // A 2xx response with an empty body gives null here, and nothing
                                // is bound.
                                if (profile!=null) {
                                    binding.setProfile(profile);

                                    //Display the profile picture
                                    if (profile.defaultPicture != null) {
                                        // The picture string is treated as a URI; when it is null,
                                        // the view keeps whatever the layout shows.
                                        binding.profilePicturef.setImageURI(Uri.parse(profile.defaultPicture));
                                    }

                                    //Education
                                    binding.educationRecyclerViewf.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.VERTICAL, false));
                                    // Each list gets its own layout manager, animator and adapter;
                                    // profile.meta must be non-null, since every adapter reads
                                    // from it.
                                    binding.educationRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.educationRecyclerViewf.setAdapter(new EducationInstituteAdapter(UserProfileActivity.this, profile.meta.getEducationInstitutes()));

                                    //The favorite interests
                                    binding.userInterestsRecyclerViewf.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userInterestsRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userInterestsRecyclerViewf.setAdapter(new InterestAdapter(UserProfileActivity.this, profile.meta.getUserInterests()));

                                    //Musics
                                    binding.userMusicRecyclerViewf.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userMusicRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userMusicRecyclerViewf.setAdapter(new MusicAdapter(UserProfileActivity.this, profile.meta.getUserMusic()));

                                    //MOvies
                                    binding.userMoviesRecyclerViewf.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userMoviesRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userMoviesRecyclerViewf.setAdapter(new MovieAdapter(UserProfileActivity.this, profile.meta.getUserMovie()));

                                    //Tv series

                                    binding.userTvSeriesRecyclerViewf.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userTvSeriesRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userTvSeriesRecyclerViewf.setAdapter(new TvSeriesAdapter(UserProfileActivity.this, profile.meta.getUserTv()));

                                }
                            }else {
                                // Reached for any non-2xx status, not only for 404.
                                Toast.makeText(UserProfileActivity.this,"Profile not found!",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TitanicUser.TitanicUserProfile> call, Throwable t) {
                            // Called when no HTTP response was obtained or the response could not
                            // be processed, as opposed to an error status.
                            Toast.makeText(UserProfileActivity.this,"Couldn't load the profile!",Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
