/*
 * Builds the profile-completion screen and keeps its education list in step with the server and a
 * local database. onCreateView binds the layout and, when titanicUser was set beforehand, gives
 * the handler and the list adapter one shared educationInstituteArrayList; loadBlockData then
 * fills that list from the local database. Adds and deletes change the list and adapter first and
 * only then call the server, undoing the change on failure and writing it to the local database on
 * success. Gender, interests and bio go to the server through the injected API, and the user is
 * stored locally under the key current_user.
 */
package com.zenroro.titanicapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import batteries.EducationInstituteAdapter;
import batteries.Utils;

import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.FragmentCompletingProfileBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;
import com.zenroro.titanicapp.services.TitanicApi;

import handlers.CompletingProfileHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletingProfileFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerViewClickListener {

    /**
     * Tag a clicked row view must carry for onRecyclerItemClicked to offer deleting it.
     */
    public static final String EDUCATION_TAG = "education";
    private static final String TAG = "CPFragment";
    Button next_btn;
    EditText bioText;
    /**
     * Application context assigned in onCreateView; the network callbacks use it for their toasts.
     */
    Context context;


    @Inject
    TitanicUserStorage userStorage;
    @Inject
    DatabaseInstance databaseInstance;
    @Inject
    TitanicApi titanicApi;
    /**
     * Must be assigned before onCreateView; when it is null the handler, adapter and user binding
     * are not set up.
     */
    public TitanicUser titanicUser;


    String loginToken;

    CompletingProfileHandler completingProfileHandler;
    FragmentCompletingProfileBinding completingProfileBinding;

    private EducationInstituteAdapter educationInstituteAdapter;
    /**
     * The handler and the adapter are given this instance in onCreateView, and every add, delete
     * and rollback here changes it in place and then notifies the adapter.
     */
    private ArrayList<UserEducationInstitute> educationInstituteArrayList;
    /**
     * True while the list height is fixed at 200dp, so adjustEducationRecyclerViewHeight does not
     * set the same layout params again on each add past the third.
     */
    private boolean isHeightIncreased = false;

    public CompletingProfileFragment() {
        // Required empty public constructor
    }

    public static CompletingProfileFragment newInstance() {
        return new CompletingProfileFragment();
    }

    Handler handler = new Handler();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completing_profile, container, false);
        // The application context outlives the fragment, so callbacks that finish late still have
        // a context for toasts.
        context = getContext().getApplicationContext();

        completingProfileBinding = FragmentCompletingProfileBinding.bind(view);
        next_btn = view.findViewById(R.id.next_btn);
        bioText = view.findViewById(R.id.edit_bio);

        String bio = bioText.getText().toString();

        educationInstituteArrayList = new ArrayList<>();
        // Everything tied to the user is set up only when titanicUser was assigned before the view
        // is created.
        if (titanicUser != null) {
            educationInstituteArrayList = new ArrayList<>();

            // The handler receives the same list instance the adapter displays.
            completingProfileHandler = new CompletingProfileHandler(this, educationInstituteArrayList);

            completingProfileBinding.setContext(context);
            completingProfileBinding.setHandler(completingProfileHandler);

            //Create a new instance of the EducationInstituteAdapter and setup the recyclerView
            educationInstituteAdapter = new EducationInstituteAdapter(getContext(), educationInstituteArrayList, this);
            completingProfileBinding.educationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            completingProfileBinding.educationRecyclerView.setItemAnimator(new DefaultItemAnimator());
            completingProfileBinding.educationRecyclerView.setAdapter(educationInstituteAdapter);
            completingProfileBinding.setUser(titanicUser);

            // Gender options come from the gender_array resource, with one layout for the closed
            // spinner and a separate one for the dropdown.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(),
                    R.array.gender_array, R.layout.gender_option_item);

            adapter.setDropDownViewResource(R.layout.gender_option_dropdown);

        }


        // Restores saved education entries from the local database into the list.
        loadBlockData();

        return completingProfileBinding.getRoot();
    }



    /**
     * Overwrites the stored current_user entry with the in-memory titanicUser.
     */
    public void syncUserLocally() {
        userStorage.addUser("current_user", titanicUser);
    }

    //Adding a new education institute (with removable ability)
    public void addEducation(UserEducationInstitute educationInstituteItem) {
        // Shown first so the entry appears at once; saveEducationDataInServer removes it again if
        // the server rejects it or the call fails.
        showEducation(educationInstituteItem);
        saveEducationDataInServer(educationInstituteItem);
    }

    /**
     * This will only be used to restore data from local database
     */
    void showEducation(List<UserEducationInstitute> educationList) {
        // Appends to whatever is already shown, then refreshes the whole adapter once for the bulk
        // restore.
        educationInstituteArrayList.addAll(educationList);
        educationInstituteAdapter.notifyDataSetChanged();
        adjustEducationRecyclerViewHeight();
    }

    /**
     * Adds one entry at the end and scrolls to it. A failed server call removes this same entry,
     * wherever it is by then.
     */
    void showEducation(UserEducationInstitute educationInstituteItem) {
        educationInstituteArrayList.add(educationInstituteItem);
        // The new item is last, e.g. with two entries already shown it lands at position 2.
        int position = educationInstituteArrayList.size() - 1;
        educationInstituteAdapter.notifyItemInserted(position);
        completingProfileBinding.educationRecyclerView.smoothScrollToPosition(position);
        adjustEducationRecyclerViewHeight();
    }

    private void adjustEducationRecyclerViewHeight() {
        // More than two entries fixes the height at 200dp so the list scrolls; two or fewer wraps
        // content. E.g. dropping from 3 to 2 after a removal resets to wrap content and clears the
        // flag.
        if (educationInstituteArrayList.size() > 2) {
            if (!isHeightIncreased) {
                //Fix the height so the list scrolls once it has more than 2 elements
                completingProfileBinding.educationRecyclerView.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, getDptoPx(200))
                );
                isHeightIncreased = true;
            }
        } else {
            completingProfileBinding.educationRecyclerView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            isHeightIncreased = false;
        }
    }

    int getDptoPx(int dp) {
        // Uses the system display density, rounded to the nearest pixel, e.g. 200dp at density 2.0
        // gives 400px and at 1.5 gives 300px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Sends the gender and the interests, as a comma separated string, to the server
     * and stores the user locally on success
     */
    public void saveGender() {
        try {
            // Joins the handler's interestedIn entries with commas into one string for the
            // request.
            String interestedIn = Utils.listToCommaSeparated(",", completingProfileHandler.interestedIn);
            String gender = titanicUser.gender;


            // The local store is written only after the server accepts the change.
            titanicApi.rest().updateGender(gender, interestedIn).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        userStorage.addUser("current_user", titanicUser);
                    }else{
                        Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            // Reached only for exceptions thrown while building or enqueuing the request, e.g. a
            // null titanicUser or handler; network failures arrive in onFailure instead.
            Toast.makeText(getContext(),"Sync failed, please check your internet connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void saveBio(){

        try {

            // The bio is read from titanicUser, not from the bioText field.
            Call<Void> call = titanicApi.rest().updateBio(titanicUser.profile.meta.bio);

            // Unlike saveGender, the user is stored locally before the server answers, so the
            // local copy keeps the new bio even if the update fails.
            syncUserLocally();
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()){
                        Toast.makeText(context,"Bio updated", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context,"Failed to update bio."+response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, "Failed to sync", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Toast.makeText(getContext(),"Failed to update bio, please check your internet connection",
                    Toast.LENGTH_LONG).show();
        }

    }



    private void saveEducationDataInServer(UserEducationInstitute educationInstituteItem) {
        // On success the item is also written to the local database, so loadBlockData restores it
        // on a later load.
        titanicApi.rest().updateEducation(educationInstituteItem).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Education, server returned "
                            + response.code(), Toast.LENGTH_SHORT).show();
                    // Rollback removes the entry added by addEducation, wherever it is now, if it
                    // is still listed.
                    int position = educationInstituteArrayList.indexOf(educationInstituteItem);
                    // indexOf runs before remove because notifyItemRemoved needs the old position;
                    // remove returns false if the item is already gone, and then nothing is
                    // notified.
                    if (educationInstituteArrayList.remove(educationInstituteItem)) educationInstituteAdapter.notifyItemRemoved(position);
                    adjustEducationRecyclerViewHeight();
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserEducationInstituteDao().addInstitute(educationInstituteItem);
                        Log.d(TAG, "saveEducationDataInServer: accept: education added to local database");
                    });

                    Toast.makeText(context, "Education updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.e(TAG, "saveEducationDataInServer: onFailure: " + t.getMessage() + " : " + t.toString());
                Toast.makeText(context, "Failed to update education, internet error", Toast.LENGTH_LONG).show();
                // Same rollback as for a rejected response.
                int position = educationInstituteArrayList.indexOf(educationInstituteItem);
                if (educationInstituteArrayList.remove(educationInstituteItem)) educationInstituteAdapter.notifyItemRemoved(position);
                adjustEducationRecyclerViewHeight();
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 also sets isPrivate; position 1 gives Male and any position above 1 gives
        // Others.
        if (position == 0) {
            titanicUser.gender="Female";
            titanicUser.isPrivate=true;
        } else if (position == 1) {
            titanicUser.gender="Male";
        } else {
            titanicUser.gender="Others";
        }
        // Passes the chosen value on so the handler holds the same gender as the user.
        completingProfileHandler.setGender(titanicUser.gender);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRecyclerItemClicked(View view) {
        // The row's tag decides which delete dialog, if any, is shown.
        final String tag = (String) view.getTag();

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Delete")
                .setCancelable(false)
                .setNegativeButton("Cancel", (dialog, id) -> {
                    dialog.cancel();
                });

        // Switches on the hash, then equals confirms the match, since different strings can share
        // a hash; only EDUCATION_TAG yields 0, and any other tag yields -1, which shows no dialog.
        int code = tag.hashCode();
        switch(code) {
            case -290756696: //education
                if(tag.equals(EDUCATION_TAG)) {
                    code = 0;
                } else {
                    code = -1;
                }
                break;
            default:
                code=-1;
        }

        switch (code) {
            case 0:
                // Adapter position of the clicked row, read when the click happens. The dialog
                // looks the entry up again when it removes it, since the list may change meanwhile.
                int position = completingProfileBinding.educationRecyclerView.getChildAdapterPosition(view);
                // The adapter position indexes the list directly, so this relies on the adapter
                // showing this list in order.
                final UserEducationInstitute institute = educationInstituteArrayList.get(position);
                alertDialogBuilder.setMessage("Delete " + institute.getName() + " ?")
                        .setPositiveButton("Delete", (dialog, id) -> {
                            // The entry is removed before the server call. deleteEducation puts it
                            // back at this index if the call fails.
                            int at = Utils.removeShownItem(educationInstituteArrayList, institute, educationInstituteAdapter);
                            // A negative result stops here, with no height change and no server
                            // call.
                            if (at < 0) return;
                            adjustEducationRecyclerViewHeight();
                            // The index is passed on so a failed delete can put the entry back
                            // where it was.
                            deleteEducation(institute, at);
                        })
                        .create().show();
                break;
            default:
        }
    }

    /**
     * Runs after the entry is already off screen; the callbacks either confirm the removal locally
     * or restore it.
     */
    private void deleteEducation(UserEducationInstitute institute, int position) {
        titanicApi.rest().deleteEducation(institute).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Education, server returned "
                            + response.code(), Toast.LENGTH_SHORT).show();
                    // Reinserts at the original index, or at the end if the list has shrunk
                    // since the delete.
                    Utils.reinsertShownItem(educationInstituteArrayList, position, institute, educationInstituteAdapter);
                    adjustEducationRecyclerViewHeight();
                } else {
                    // Only a confirmed delete is removed from the local database, so a failed one
                    // still comes back on the next load.
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> {
                        appDatabase.newUserEducationInstituteDao().deleteInstitute(institute);
                        Log.d(TAG, "deleteEducation: accept: Education deleted from local database");
                    });

                    Toast.makeText(context, "Education deleted", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.e(TAG, "deleteEducation: onFailure: " + t.getMessage() + " : " + t.toString());
                Toast.makeText(context, "Failed to delete Education, internet error",
                        Toast.LENGTH_LONG).show();
                // Same restore as for a rejected response.
                Utils.reinsertShownItem(educationInstituteArrayList, position, institute, educationInstituteAdapter);
                adjustEducationRecyclerViewHeight();
            }
        });
    }

    /**
     * This will load data from local database if exists and add to view
     */
    private void loadBlockData() {

        // Reads every saved institute and appends them through showEducation, after any entries
        // already listed.
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), appDatabase -> showEducation(appDatabase.newUserEducationInstituteDao().getAllInstitute()));
    }
}
