/*
 * Shows the profile of a user who liked the current user and lets them like back or dismiss that
 * like. onCreate injects the API client and database holder, checks the id extra, sets the layout
 * and loads the profile asynchronously, filling the same five lists as the plain profile screen.
 * It then wires two buttons that capture the same id. Like back calls the like endpoint and, on a
 * 2xx or 400 status, deletes the local like entry and opens the inbox. Remove skips the server and
 * only deletes the local entry before opening the inbox.
 */
package com.zenroro.titanicapp.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.Toast;

import batteries.EducationInstituteAdapter;
import batteries.InterestAdapter;
import batteries.MovieAdapter;
import batteries.MusicAdapter;
import batteries.TvSeriesAdapter;

import com.zenroro.titanicapp.ContainerActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.ActivityInterestedUserProfileBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.services.TitanicApi;

import javax.inject.Inject;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestedUserProfileActivity extends AppCompatActivity {

    /**
     * Intent extra key for the liker's profile id; it also selects the local like entry to delete.
     */
    public static final String PROFILE_ID="profile_id";

    /**
     * Both injected fields are null until onCreate runs the Dagger injection.
     */
    @Inject
    TitanicApi titanicApi;
    @Inject
    DatabaseInstance databaseInstance;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.daggerDiComponent.inject(this);

        // A missing, null or empty id returns before any layout or button is set up, so the screen
        // stays blank.
        Intent intent=getIntent();
        if (intent!=null && intent.hasExtra(PROFILE_ID)){
            String id=intent.getStringExtra(PROFILE_ID);
            if (id==null || id.isEmpty()){
                return;
            }
            // binding and id are effectively final, which lets the callback and the click lambdas
            // below capture them.
            ActivityInterestedUserProfileBinding binding= DataBindingUtil.setContentView(this,R.layout.activity_interested_user_profile_);

            //Load the profile
            titanicApi.rest().getProfile(id)
                    .enqueue(new Callback<TitanicUser.TitanicUserProfile>() {
                        @Override
                        public void onResponse(Call<TitanicUser.TitanicUserProfile> call, Response<TitanicUser.TitanicUserProfile> response) {
                            // Only 2xx codes bind the profile; any other status shows the
                            // not-found toast.
                            if (response.isSuccessful()){
                                TitanicUser.TitanicUserProfile profile=response.body();
                                if (profile!=null) {
                                    binding.setProfile(profile);

                                    //Display the profile picture
                                    if (profile.defaultPicture != null) {
                                        binding.profilePicturef.setImageURI(Uri.parse(profile.defaultPicture));
                                    }

                                    //Education
                                    binding.educationRecyclerViewf.setLayoutManager(new LinearLayoutManager(InterestedUserProfileActivity.this, LinearLayoutManager.VERTICAL, false));
                                    binding.educationRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    // profile.meta must be non-null for all five adapters.
                                    binding.educationRecyclerViewf.setAdapter(new EducationInstituteAdapter(InterestedUserProfileActivity.this, profile.meta.getEducationInstitutes()));

                                    //The favorite interests
                                    binding.userInterestsRecyclerViewf.setLayoutManager(new LinearLayoutManager(InterestedUserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userInterestsRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userInterestsRecyclerViewf.setAdapter(new InterestAdapter(InterestedUserProfileActivity.this, profile.meta.getUserInterests()));

                                    //Musics
                                    binding.userMusicRecyclerViewf.setLayoutManager(new LinearLayoutManager(InterestedUserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userMusicRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userMusicRecyclerViewf.setAdapter(new MusicAdapter(InterestedUserProfileActivity.this, profile.meta.getUserMusic()));

                                    //MOvies
                                    binding.userMoviesRecyclerViewf.setLayoutManager(new LinearLayoutManager(InterestedUserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userMoviesRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userMoviesRecyclerViewf.setAdapter(new MovieAdapter(InterestedUserProfileActivity.this, profile.meta.getUserMovie()));

                                    //Tv series

                                    binding.userTvSeriesRecyclerViewf.setLayoutManager(new LinearLayoutManager(InterestedUserProfileActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    binding.userTvSeriesRecyclerViewf.setItemAnimator(new DefaultItemAnimator());
                                    binding.userTvSeriesRecyclerViewf.setAdapter(new TvSeriesAdapter(InterestedUserProfileActivity.this, profile.meta.getUserTv()));

                                }
                            }else {
                                Toast.makeText(InterestedUserProfileActivity.this,"Profile not found!",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TitanicUser.TitanicUserProfile> call, Throwable t) {
                            Toast.makeText(InterestedUserProfileActivity.this,"Couldn't load the profile!",Toast.LENGTH_LONG).show();
                        }
                    });

            //Like Back
            binding.iprofileLikeBack.setOnClickListener(v->{
                // The try covers only building and enqueueing the request; exceptions thrown later
                // inside the callbacks are not caught here.
                try {

                    titanicApi.rest().like(id).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // Example: 200 or 400 leads to the match toast and the local delete,
                            // while 500 shows "Error(500) liking the user".
                            if (response.isSuccessful() || response.code() == 400) { //400 is treated as a match too
                                Toast.makeText(InterestedUserProfileActivity.this, "It's match", Toast.LENGTH_SHORT).show();
                                //delete from local database
                                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(),db->{
                                    try {
                                        // openInbox is reached only if the delete did not throw;
                                        // on an exception, the error is logged and the user stays
                                        // on this screen.
                                        db.newLikeDao().delete(id);
                                        openInbox();
                                    }catch (Exception e){
                                        Log.e("Exception",e.getMessage());
                                    }
                                });

                            }
                            else {
                                // The status code is included in the message so different errors
                                // can be told apart.
                                Toast.makeText(InterestedUserProfileActivity.this, "Error("+response.code()+") liking the user. Contact support", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Network or processing failure: nothing is deleted locally, so the
                            // like entry stays.
                            Toast.makeText(InterestedUserProfileActivity.this, "Error liking the user. Contact support", Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    // Shown only if rest() or like() throws while the request is being built or
                    // enqueued.
                    Toast.makeText(this, "Error retrieving login state", Toast.LENGTH_SHORT).show();
                }
            });
            // Unlike like back, this sends no request; it only removes the local like entry and
            // then navigates.
            binding.iprofileRemove.setOnClickListener(v->{
                //delete from local database
                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(),db->{
                    try {
                        db.newLikeDao().delete(id);
                        openInbox();
                    }catch (Exception e){
                        Log.e("Exception",e.getMessage());
                    }
                });
            });

        }
    }
    /**
     * Starts a new ContainerActivity; this activity is not finished here.
     */
    private void openInbox(){
        //container activity with the inbox tab open
        Intent intent=new Intent(this,ContainerActivity.class);
        // The flag is a String extra with value "1", so the receiver must read it as a string.
        intent.putExtra("openInbox","1");
        startActivity(intent);
    }
}
