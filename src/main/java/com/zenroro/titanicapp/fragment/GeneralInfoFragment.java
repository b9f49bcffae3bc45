/*
 * Shows the signed-in user's music, books and languages in three horizontal, page-snapping lists,
 * and keeps each list in step with the server and the local database. onCreateView reads the
 * stored user and builds the three lists. It passes those same list objects to the handler and to
 * each adapter, then appends the rows already held locally. An added row is shown at once and sent
 * to the server. It is stored locally only when the server accepts it, and is removed again
 * otherwise. A delete runs the other way round: the row is removed once the user confirms, then
 * the server is asked, and the row is put back if the request fails or is rejected.
 */
package com.zenroro.titanicapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import batteries.BooksAdapter;
import batteries.LanguageAdapter;
import batteries.MusicAdapter;
import batteries.Utils;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.FragmentGeneralInfoBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;
import com.zenroro.titanicapp.services.TitanicApi;

import handlers.GeneralInfoHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import models.TitanicUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row clicks from all three adapters arrive at onRecyclerItemClicked, because each adapter is
 * given this fragment as its click listener.
 */
public class GeneralInfoFragment extends Fragment implements AdapterView.OnItemSelectedListener, OnRecyclerViewClickListener {

    private static final String TAG = "GeneralInfoFragment";

    /**
     * Source of the signed-in user and login token read by getUser. The three injected fields are
     * used without null checks, so they must be filled before onCreateView runs.
     */
    @Inject
    TitanicUserStorage userStorage;
    /**
     * Null until getUser reads a user. While it is null, onCreateView skips all list setup and the
     * binding gets no user.
     */
    public TitanicUser titanicUser;
    /**
     * Builds the add and delete requests through rest(). Each request is enqueued, so its outcome
     * arrives in a Callback rather than as a return value.
     */
    @Inject
    TitanicApi titanicApi;
    /**
     * Supplies the app database that the success callbacks write to and loadBlockData reads from.
     */
    @Inject
    DatabaseInstance databaseInstance;
    String loginToken;
    /**
     * Set as the binding's handler. It is built with this fragment and the same three lists the
     * adapters hold.
     */
    GeneralInfoHandler infoHandler;
    FragmentGeneralInfoBinding generalInfoBinding;


    /**
     * Each list is shared by reference with its adapter and the handler, so it is only ever
     * changed in place. Assigning a new list after onCreateView would leave the adapter showing
     * the old one. The lists stay null when no user is read, and every show, add and delete path
     * assumes they exist.
     */
    private ArrayList<UserMusic> musicArrayList;
    private ArrayList<UserBooks> booksArrayList;
    private ArrayList<UserLanguage> languageArrayList;

    private ArrayList<MusicAdapter> musicAdapterArrayList;
    private ArrayList<BooksAdapter> booksAdapterArrayList;
    private ArrayList<LanguageAdapter> languageAdapterArrayList;


    /**
     * Each adapter must hear of every change to its list, which is why each add, remove and
     * reinsert below is paired with a notify call on the matching adapter.
     */
    private MusicAdapter musicAdapter;
    private BooksAdapter booksAdapter;
    private LanguageAdapter languageAdapter;

    Context context;

    /**
     * Compared against the tag of a clicked row view to tell which of the three lists the click
     * came from.
     */
    public static final String MUSIC_TAG = "music";
    public static final String BOOKS_TAG = "books";
    public static final String LANGUAGE_TAG = "language";


    public GeneralInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static GeneralInfoFragment newInstance() {
        return new GeneralInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context outlives the fragment, so toasts shown from callbacks that
        // arrive later still have a valid context.
        context = getContext().getApplicationContext();
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        generalInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_general_info, container, false);

        try {

            // Any exception from storage shows a toast and starts the login screen.
            getUser();

        } catch (Exception e) {
            Toast.makeText(context, "Problem getting logged in state, logging you out", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));

        } finally {


            // The finally block runs whether or not getUser threw, so setup depends only on
            // whether a user was read. If the user was read and the token read then failed, the
            // lists are still built even though the login screen has been started.
            if (titanicUser != null) {

                musicArrayList = new ArrayList<>();
                booksArrayList = new ArrayList<>();
                languageArrayList = new ArrayList<>();

                // The handler gets the very list objects the adapters get below, so both see the
                // same rows.
                infoHandler = new GeneralInfoHandler(this, musicArrayList, booksArrayList, languageArrayList);
                generalInfoBinding.setContext(context);
                generalInfoBinding.setHandler(infoHandler);

                // Each adapter is given this fragment as listener, which routes its row clicks to
                // onRecyclerItemClicked.
                musicAdapter = new MusicAdapter(getContext(), musicArrayList, this);
                booksAdapter = new BooksAdapter(getContext(), booksArrayList, this);
                languageAdapter = new LanguageAdapter(getContext(), languageArrayList, this);

                // HORIZONTAL with reverseLayout false lays rows out left to right. The same
                // layout, snap, animator and adapter setup is repeated for the book and language
                // lists.
                generalInfoBinding.userMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // The pager snap helper settles each fling so that a page of rows lines up with
                // the start edge.
                GravityPagerSnapHelper musicSnapHelper = new GravityPagerSnapHelper(Gravity.START);
                musicSnapHelper.attachToRecyclerView(generalInfoBinding.userMusicRecyclerView);
                generalInfoBinding.userMusicRecyclerView.setItemAnimator(new DefaultItemAnimator());
                generalInfoBinding.userMusicRecyclerView.setAdapter(musicAdapter);


                generalInfoBinding.userBookRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                GravityPagerSnapHelper booksSnapHelper = new GravityPagerSnapHelper(Gravity.START);
                booksSnapHelper.attachToRecyclerView(generalInfoBinding.userBookRecyclerView);

                generalInfoBinding.userBookRecyclerView.setItemAnimator(new DefaultItemAnimator());
                generalInfoBinding.userBookRecyclerView.setAdapter(booksAdapter);


                generalInfoBinding.userLanguageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                GravityPagerSnapHelper languageSnapHelper = new GravityPagerSnapHelper(Gravity.START);
                languageSnapHelper.attachToRecyclerView(generalInfoBinding.userLanguageRecyclerView);
                generalInfoBinding.userLanguageRecyclerView.setItemAnimator(new DefaultItemAnimator());
                generalInfoBinding.userLanguageRecyclerView.setAdapter(languageAdapter);


                // The user is bound only on this path, so the layout has no user when reading from
                // storage failed.
                generalInfoBinding.setUser(titanicUser);

                // The locally stored rows are appended once, to the lists just created.
                loadBlockData();
            }
        }

        return generalInfoBinding.getRoot();
    }


    /**
     * Reads the user stored under the key current_user, then the login token. An exception from
     * either read reaches the catch in onCreateView.
     */
    private void getUser() throws Exception {
        titanicUser = userStorage.getUser("current_user");
        loginToken = userStorage.getToken();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * The row is shown before the request is sent, so the save callbacks can find it by equality
     * and remove it if the server refuses it.
     */
    public void addMusic(UserMusic music) {
        showMusic(music);

        saveMusicDataInServer(music);
    }

    /**
     * Same show-then-save order as addMusic, for the book list.
     */
    public void addBooks(UserBooks books) {
        showBooks(books);

        saveBooksDataInServer(books);
    }

    /**
     * Same show-then-save order as addMusic, for the language list.
     */
    public void addLanguage(UserLanguage language) {
        showLanguage(language);

        saveLanguageDataInServer(language);
    }

    /**
     * Appends one row and notifies only that position. For example, with three rows shown the new
     * row goes to index 3, so size is 4 and rowIndex is 4 - 1 = 3, which is both notified and
     * scrolled to.
     */
    void showMusic(UserMusic music) {
        musicArrayList.add(music);
        int rowIndex = musicArrayList.size() - 1;

        musicAdapter.notifyItemInserted(rowIndex);
        generalInfoBinding.userMusicRecyclerView.smoothScrollToPosition(rowIndex);
    }

    void showBooks(UserBooks books) {
        booksArrayList.add(books);
        int rowIndex = booksArrayList.size() - 1;

        booksAdapter.notifyItemInserted(rowIndex);
        generalInfoBinding.userBookRecyclerView.smoothScrollToPosition(rowIndex);
    }

    void showLanguage(UserLanguage language) {
        languageArrayList.add(language);
        int rowIndex = languageArrayList.size() - 1;

        languageAdapter.notifyItemInserted(rowIndex);
        generalInfoBinding.userLanguageRecyclerView.smoothScrollToPosition(rowIndex);
    }

    /**
     * Bulk append used by loadBlockData. The whole adapter is refreshed rather than a range, and
     * an empty list leaves the rows unchanged but still triggers the refresh.
     */
    void showMusic(List<UserMusic> musicList) {
        musicArrayList.addAll(musicList);
        musicAdapter.notifyDataSetChanged();

    }

    void showBooks(List<UserBooks> booksList) {
        booksArrayList.addAll(booksList);
        booksAdapter.notifyDataSetChanged();
    }

    void showLanguage(List<UserLanguage> languageList) {
        languageArrayList.addAll(languageList);
        languageAdapter.notifyDataSetChanged();
    }


    /**
     * The local database gets the row only after the server answers with a 2xx status. On this
     * path, a row the server refused is never written locally.
     */
    private void saveMusicDataInServer(UserMusic userMusic) {
        Call<Void> update = titanicApi.rest().updateMusic(userMusic);
        update.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Rollback removes the row added by showMusic, wherever it is when the response
                // arrives, if it is still listed.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Music, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    // The index is read before remove, since remove(Object) only reports whether a
                    // match existed and the adapter needs the position. Both calls use equals and
                    // act on the first match, so with two equal rows the first is removed. If the
                    // row is already gone, indexOf gives -1, remove returns false and no
                    // notification is sent.
                    int rowIndex = musicArrayList.indexOf(userMusic);
                    if (musicArrayList.remove(userMusic)) musicAdapter.notifyItemRemoved(rowIndex);
                } else {
                    // dbOperation is handed the app database and a callback that writes the
                    // accepted row to the music table.
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserMusicDao().addMusic(userMusic);
                                Log.d(TAG, "saveMusicDataInServer: accept: music added to local database");
                            }
                    );
                    Toast.makeText(context, "Music updated", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network or parse failure is handled like a rejected save: the added row is
                // removed.
                Log.e(TAG, "saveMusicDataInServer: onFailure: " + t.getMessage() + " : " + t.toString());
                Toast.makeText(context, "Failed to update music, internet error", Toast.LENGTH_LONG).show();
                // Same lookup-then-remove as in onResponse, so a row that has already left the
                // list is not removed twice.
                int rowIndex = musicArrayList.indexOf(userMusic);
                if (musicArrayList.remove(userMusic)) musicAdapter.notifyItemRemoved(rowIndex);
            }
        });

    }


    /**
     * Same flow as saveMusicDataInServer, applied to the book list, its adapter and the books
     * table.
     */
    private void saveBooksDataInServer(UserBooks userBooks) {
        Call<Void> update = titanicApi.rest().updateBooks(userBooks);
        update.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Books,server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int rowIndex = booksArrayList.indexOf(userBooks);
                    if (booksArrayList.remove(userBooks)) booksAdapter.notifyItemRemoved(rowIndex);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserBooksDao().addBooks(userBooks);
                                Log.d(TAG, "saveBooksDataInServer:The books stored in local db ");
                            }
                    );
                    Toast.makeText(context, "Books Updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "saveBooksDataInServer: onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to update books, Internet Error", Toast.LENGTH_SHORT).show();
                int rowIndex = booksArrayList.indexOf(userBooks);
                if (booksArrayList.remove(userBooks)) booksAdapter.notifyItemRemoved(rowIndex);
            }
        });

    }

    /**
     * Same flow as saveMusicDataInServer, applied to the language list, its adapter and the
     * language table.
     */
    private void saveLanguageDataInServer(UserLanguage userLanguage) {
        Call<Void> update = titanicApi.rest().updateLanguage(userLanguage);
        update.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to update Langauge,server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    int rowIndex = languageArrayList.indexOf(userLanguage);
                    if (languageArrayList.remove(userLanguage)) languageAdapter.notifyItemRemoved(rowIndex);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserLanguageDao().addLanguage(userLanguage);
                                Log.d(TAG, "saveLangaugeDataInServer:The language stored in local db ");
                            }
                    );
                    Toast.makeText(context, "Langauge Updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "saveLanguageDataInServer: onFailure: " + t.getMessage() + t.toString());
                Toast.makeText(context, "Failed to update language, Internet Error", Toast.LENGTH_SHORT).show();
                int rowIndex = languageArrayList.indexOf(userLanguage);
                if (languageArrayList.remove(userLanguage)) languageAdapter.notifyItemRemoved(rowIndex);
            }
        });

    }

    /**
     * position is where the row sat before it was removed, and it is used to restore the row on
     * failure, or the end of the list if the list has shrunk since.
     */
    private void deleteMusic(UserMusic userMusic, int position) {

        // By the time this runs, the row is already off the screen. A 2xx response only deletes it
        // from the local database, while a non-2xx status or a network failure puts it back
        // through reinsertShownItem.
        Call<Void> deleteCall = titanicApi.rest().deleteMusic(userMusic);
        deleteCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Music, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(musicArrayList, position, userMusic, musicAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserMusicDao().deleteMusic(userMusic);
                                Log.d(TAG, "deleteMusic: accept: Music deleted from local database");
                            }
                    );
                    Toast.makeText(context, "Music deleted", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "deleteMusic: onFailure: " + t.getMessage() + " : " + t.toString());
                Toast.makeText(context, "Failed to delete Music, internet error", Toast.LENGTH_LONG).show();
                Utils.reinsertShownItem(musicArrayList, position, userMusic, musicAdapter);
            }
        });

    }

    /**
     * Same flow as deleteMusic: the row is already removed, the local table changes only on a 2xx
     * status, and the row is restored otherwise.
     */
    private void deleteBooks(UserBooks userBooks, int position) {
        Call<Void> deleteCall = titanicApi.rest().deleteBooks(userBooks);
        deleteCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Books, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(booksArrayList, position, userBooks, booksAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserBooksDao().deleteBooks(userBooks);
                                Log.d(TAG, "onResponse: Books deleted from local database");
                            }
                    );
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

    /**
     * Same flow as deleteMusic, applied to the language list, its adapter and the language table.
     */
    private void deleteLanguage(UserLanguage userLanguage, int position) {
        Call<Void> deleteCall = titanicApi.rest().deleteLanguage(userLanguage);
        deleteCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Failed to delete Language, server returned " + response.code(), Toast.LENGTH_SHORT).show();
                    Utils.reinsertShownItem(languageArrayList, position, userLanguage, languageAdapter);
                } else {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                                database.newUserLanguageDao().deleteLanguage(userLanguage);
                                Log.d(TAG, "onResponse: Language deleted from local database");
                            }
                    );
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

    /**
     * The clicked view's tag selects the list. A tag that matches none of the three constants
     * falls through the switch, and no dialog is shown.
     */
    @Override
    public void onRecyclerItemClicked(View view) {
        String tag = (String) view.getTag();
        // Built from getContext() rather than the stored application context, because a dialog
        // needs a context tied to the activity window.
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getContext());
        // Not cancelable, so back or an outside tap does not close it; only Cancel or Delete does.
        deleteDialog.setTitle("Delete").setCancelable(false)
                .setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.cancel());
        switch (tag) {
            case MUSIC_TAG:
                // The adapter position of the clicked view picks the row whose name goes into the
                // message.
                int musicPosition = generalInfoBinding.userMusicRecyclerView.getChildAdapterPosition(view);
                UserMusic music = musicArrayList.get(musicPosition);
                deleteDialog.setMessage("Delete " + music.getName() + " ?")
                        .setPositiveButton("Delete", (dialogInterface, which) -> {
                            // The row is looked up again, since the list may have changed while
                            // the dialog was open. It is removed before the server call and is
                            // reinserted by deleteMusic if the call fails or is rejected.
                            int at = Utils.removeShownItem(musicArrayList, music, musicAdapter);
                            // A negative result means the row had already left the list, so no
                            // server delete is sent.
                            if (at < 0) return;
                            deleteMusic(music, at);
                        }).create().show();
                break;
            case BOOKS_TAG:
                int bookPosition = generalInfoBinding.userBookRecyclerView.getChildAdapterPosition(view);
                UserBooks books = booksArrayList.get(bookPosition);
                deleteDialog.setMessage("Delete " + books.getName() + " ?")
                        .setPositiveButton("Delete", (dialogInterface, which) -> {
                            // Same confirm, remove and delete order as the music case, for the
                            // book list.
                            int at = Utils.removeShownItem(booksArrayList, books, booksAdapter);
                            if (at < 0) return;
                            deleteBooks(books, at);
                        }).create().show();
                break;
            case LANGUAGE_TAG:
                int languagePosition = generalInfoBinding.userLanguageRecyclerView.getChildAdapterPosition(view);
                UserLanguage language = languageArrayList.get(languagePosition);
                deleteDialog.setMessage("Delete " + language.getName() + " ?")
                        .setPositiveButton("Delete", (dialogInterface, which) -> {
                            // Same confirm, remove and delete order as the music case, for the
                            // language list.
                            int at = Utils.removeShownItem(languageArrayList, language, languageAdapter);
                            if (at < 0) return;
                            deleteLanguage(language, at);
                        }).create().show();
                break;
        }
    }

    // Appends the locally stored music, books and languages to the lists
    private void loadBlockData() {

        // All three tables are read in one database operation. Rows are appended after any already
        // shown, so a second call would show each stored row twice.
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
            showMusic(database.newUserMusicDao().getAllMusic());
            showBooks(database.newUserBooksDao().getAllBooks());
            showLanguage(database.newUserLanguageDao().getAllLanguage());
        });

    }

}
