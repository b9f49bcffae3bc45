/*
 * Shows the inbox: a horizontal row of likes and a vertical list of chat threads, filled from the
 * REST API and the local database. onCreateView injects dependencies, wires views and adapters,
 * shows likes already stored in the database, subscribes to chat updates and starts both network
 * loads. The Retrofit callbacks OnLikes and OnThreads store each received item in the database and
 * hand the list to the adapters. A failed or non-success thread request falls back to the threads
 * stored locally. Adapter changes go through runOnMain, and handles collected in disposables are
 * released in onDestroy.
 */
package com.zenroro.titanicapp.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import batteries.InboxLikesRecyclerViewAdapter;
import batteries.InboxMessageAdapter;
import batteries.Utils;

import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.databinding.FragmentInboxBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.db.NewLike;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import models.ChatModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself to InboxMessageAdapter as its click listener, so taps on a thread
 * arrive at onInboxMessageClicked.
 */
public class InboxFragment extends Fragment implements InboxMessageAdapter.OnInboxMessageClickListener {

    /**
     * Takes no arguments; everything the fragment shows comes from injection, the database and the
     * network.
     */
    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * These package-private fields are set by InboxFragment_MembersInjector, so nothing may read
     * them before the inject call at the start of onCreateView.
     */
    @Inject
    TitanicUserStorage userStorage;
    @Inject
    TitanicApi titanicApi;
    @Inject
    DatabaseInstance databaseInstance;
    @Inject
    ChatSync chatSync;
    @Inject
    CacheService cacheService;
    FragmentInboxBinding binding;
    /**
     * Holds the chat update subscription and several database operation handles so onDestroy can
     * dispose them together.
     */
    List<Disposable> disposables = new ArrayList<>();
    InboxMessageAdapter messageAdapter;
    InboxLikesRecyclerViewAdapter likesRecyclerViewAdapter;
    /**
     * Reused across thread loads: OnThreads clears and refills this same list, then passes it to
     * the adapter.
     */
    List<NewChatThread> threads = new ArrayList<>();
    /**
     * Size of the last successful thread response, or 0 for a null body; zero selects the
     * no-threads sign.
     */
    int threadPointer = 0;
    /**
     * Size of the last successful likes response; zero hides the likes header.
     */
    int likesPointer = 0;

    /**
     * Set in onAttach only when the parent fragment implements the interface, and cleared in
     * onDetach; while it is null, home and thread clicks are dropped.
     */
    private OnInboxFragmentInteraction fragmentInteractionListener;
    /**
     * Captured in onAttach, which runs before onCreateView, so the horizontal layout manager and
     * the popup menu can use it.
     */
    private Context context;

    RecyclerView.LayoutManager layoutManager;

    public InboxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because the adapters built below take the injected cache, API
        // and database objects.
        MyApplication.daggerDiComponent.inject(this);
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment manager. Every sign method reads binding, so it must exist before loadLikes and
        // loadThreads run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox, container, false);
        // Tapping an error sign retries the matching request, while the no-threads sign and the
        // back button both go home.
        binding.inboxLikesNetworkError.setOnClickListener(view -> loadLikes());
        binding.inboxNoThreads.setOnClickListener(view -> home());
        binding.inboxNetworkError.setOnClickListener(view -> loadThreads());
        binding.backButton.setOnClickListener(view -> home());
        messageAdapter = new InboxMessageAdapter(getActivity(),
                this, cacheService, titanicApi, databaseInstance);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.inboxMessageList.setLayoutManager(layoutManager);
        binding.inboxMessageList.setAdapter(messageAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.inboxLikesList.setLayoutManager(llm);
        likesRecyclerViewAdapter = new InboxLikesRecyclerViewAdapter(getActivity(), databaseInstance);
        binding.inboxLikesList.setAdapter(likesRecyclerViewAdapter);
        //display the stored likes
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
            db.newChatThreadDao().getAllOrderedByTimestampDesc();
            // Stored likes are shown oldest first before the network request answers; the adapter
            // call is posted to the main looper.
            List<NewLike> likes = db.newLikeDao().getAllOrderedByLikeAtAsc();
            runOnMain(() -> likesRecyclerViewAdapter.addItems(likes));
        });
        // Only NEW_MESSAGE and UNMATCHED updates are handled. Any other type is ignored.
        disposables.add(chatSync.observeMessages().subscribe(update -> {
            // NEW_MESSAGE: new message, UNMATCHED: deleted thread
            if (update.type == ChatSync.NEW_MESSAGE) {
                // The payload is cast to NewMessage, and a message with no thread id is skipped.
                NewMessage msg = (NewMessage) update.message;
                if (msg.getThreadId() != null) {
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
                        // A thread already stored locally is added at the top at once; an unknown
                        // id falls back to loadTheThread, which fetches it from the API.
                        NewChatThread chatThread = db.newChatThreadDao().getById(msg.getThreadId());
                        if (chatThread != null) {
                            runOnMain(() -> {
                                messageAdapter.addFirst(chatThread);
                                // Scrolls to the new top entry so the updated thread is visible.
                                binding.inboxMessageList.smoothScrollToPosition(0);
                            });
                        } else {
                            loadTheThread(msg.getThreadId());
                        }

                    });
                }
            } else if (update.type == ChatSync.UNMATCHED) {
                // For UNMATCHED the payload is the id of the deleted thread, not a message.
                runOnMain(() -> messageAdapter.onDelete((String) update.message));
            }
        }));

        // Both loads start only after the binding and adapters exist; they run independently, each
        // with its own loading and error signs.
        loadLikes();
        loadThreads();
        binding.inboxMessageList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Anchored to the list view itself, using the context captured in onAttach.
                PopupMenu popup = new PopupMenu(context, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popupMenu_mute:
                                return true;
                            case R.id.popupMenu_unMute:
                                return true;
                            case R.id.popupMenu_block:
                                return true;
                            case R.id.popupMenu_delete:
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.show();
                // Returning true consumes the long press, so no regular click follows it.
                return true;
            }
        });

        return binding.getRoot();
    }

    /**
     * Fetches one thread by id, stores it and adds it to the top of the list. It is reached from
     * the chat update stream when a message names a thread not yet in the database; only
     * successful responses are used.
     */
    void loadTheThread(final String threadId) {
        Call<ChatModel.ChatThread> threadsCall = titanicApi.rest().getChatThread(threadId);
        threadsCall.enqueue(new Callback<ChatModel.ChatThread>() {
            @Override
            public void onResponse(Call<ChatModel.ChatThread> call, Response<ChatModel.ChatThread> response) {
                if (response.isSuccessful()) {
                    ChatModel.ChatThread thread = response.body();
                    NewChatThread chatThread = thread.toNewChatThread();
                    // The insert handle is kept for disposal in onDestroy; an insert failure is
                    // only logged, and the thread is still added to the list.
                    disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
                        try {
                            db.newChatThreadDao().insert(chatThread);
                        } catch (Exception e) {
                            Log.e("THREAD", e.getMessage());
                        }
                    }));
                    if (chatThread != null)
                        runOnMain(() -> {
                            messageAdapter.addFirst(chatThread);
                            binding.inboxMessageList.smoothScrollToPosition(0);
                        });
                }

            }

            @Override
            public void onFailure(Call<ChatModel.ChatThread> call, Throwable t) {
            }
        });
    }


    /**
     * Posts to a new Handler on the main looper, so the action runs later on the UI thread even
     * when called from it.
     */
    void runOnMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /**
     * Does nothing when onAttach found no parent listener.
     */
    public void home() {
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onInboxHomeClicked();
        }
    }

    /**
     * loads all chat threads from the api
     */
    public void loadThreads() {
        // The loading sign shows before the request; OnThreads later replaces it with the list,
        // the no-threads sign or the database fallback.
        loadingThreads();
        Call<List<ChatModel.ChatThread>> threadsCall = titanicApi.rest().getChatThreads();
        // Only an exception thrown while enqueueing is caught here; request failures arrive in
        // OnThreads.onFailure.
        try {
            threadsCall.enqueue(new OnThreads());
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error while connecting to Titanic app server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For a successful body of three threads, threadPointer becomes 3, threads is cleared, each
     * thread is converted, inserted and appended, and the adapter gets the three-item list. A null
     * body sets 0 and shows the no-threads sign instead.
     */
    private class OnThreads implements Callback<List<ChatModel.ChatThread>> {
        @Override
        public void onResponse(Call<List<ChatModel.ChatThread>> call, Response<List<ChatModel.ChatThread>> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    threadPointer = response.body().size();
                } else {
                    threadPointer = 0;
                }
                noError();
                if (threadPointer == 0) {
                    //no threads: show the no threads sign
                    noThreads();
                } else {
                    // Cleared first so a reload does not append to the previous response.
                    threads.clear();
                    for (ChatModel.ChatThread thread : response.body()) {
                        NewChatThread chatThread = thread.toNewChatThread();
                        // Each thread is inserted on its own; a failed insert is only logged, and
                        // the thread is still listed.
                        disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
                            try {
                                db.newChatThreadDao().insert(chatThread);
                            } catch (Exception e) {
                                Log.e("THREAD", e.getMessage());
                            }
                        }));
                        threads.add(chatThread);
                    }
                    runOnMain(() -> messageAdapter.updateList(threads));
                    noError();
                }
            } else {
                // A non-success HTTP code, for example 500, shows the threads stored locally
                // instead.
                loadMessagesFromDb();
            }

        }

        @Override
        public void onFailure(Call<List<ChatModel.ChatThread>> call, Throwable t) {
            // A network failure also falls back to the database, after a short toast.
            Toast.makeText(getContext(), "Error retrieving conversations", Toast.LENGTH_SHORT).show();
            Log.e("THREADS", "ERROR: " + t.getMessage());
            loadMessagesFromDb();
        }
    }

    /**
     * loads likes from the server
     */
    private void loadLikes() {
        // Hides the likes error sign and shows the likes loading sign before the request.
        loadingLikes();
        Call<List<ChatModel.InboxLike>> likesCall = titanicApi.rest().getLikes();
        try {
            likesCall.enqueue(new OnLikes());
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error while connecting to Titanic app server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For a successful body of two likes, likesPointer becomes 2 and the header shows, both likes
     * are inserted and collected, the list goes to the adapter and the likes signs are hidden. A
     * non-success code or a failure shows the likes error sign, which retries on tap.
     */
    private class OnLikes implements Callback<List<ChatModel.InboxLike>> {
        @Override
        public void onResponse(Call<List<ChatModel.InboxLike>> call,
                               Response<List<ChatModel.InboxLike>> response) {
            if (response.isSuccessful()) {
                likesPointer = response.body().size();
                if (likesPointer == 0) {
                    binding.inboxLikesTextHeader.setVisibility(View.GONE);
                } else {
                    binding.inboxLikesTextHeader.setVisibility(View.VISIBLE);
                }
                Log.e("Likes", likesPointer + "");
                List<NewLike> likes = new ArrayList<>();
                for (ChatModel.InboxLike like : response.body()) {
                    NewLike dbLike = like.toNewLike();
                    // Each like is stored on its own. A failed insert is only logged (a like stored
                    // before), and the like is still in the row, which the server's list replaces.
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
                        try {
                            db.newLikeDao().insert(dbLike);
                        } catch (Exception e) {
                            Log.e("LIKE", e.getMessage());
                        }
                    });
                    likes.add(dbLike);
                }
                runOnMain(() -> likesRecyclerViewAdapter.addItems(likes, true));
                hideLikesRelatedSign();
            } else {
                Log.e("API-ERROR", response.message());
                networkErrorLikes();
            }
        }

        @Override
        public void onFailure(Call<List<ChatModel.InboxLike>> call, Throwable t) {
            t.printStackTrace();
            Log.e("API-Failure", "" + t.getMessage());
            Toast.makeText(getContext(), "Error retrieving new likes", Toast.LENGTH_SHORT).show();
            networkErrorLikes();
        }
    }

    /**
     * loadingLikes and networkErrorLikes call this first, so at most one likes sign is visible at
     * a time.
     */
    void hideLikesRelatedSign() {
        binding.inboxLikesLoadingSign.setVisibility(View.GONE);
        binding.inboxLikesNetworkError.setVisibility(View.GONE);
    }

    /**
     * shows the loading sign for the threads
     */
    void loadingThreads() {
        // Each thread-state method sets all three thread signs, so afterwards at most one of
        // loading, error and no-threads is visible.
        binding.inboxLoadingSign.setVisibility(View.VISIBLE);
        binding.inboxNetworkError.setVisibility(View.GONE);
        binding.inboxNoThreads.setVisibility(View.GONE);
    }

    void loadingLikes() {
        hideLikesRelatedSign();
        binding.inboxLikesLoadingSign.setVisibility(View.VISIBLE);
    }

    void networkErrorLikes() {
        hideLikesRelatedSign();
        binding.inboxLikesNetworkError.setVisibility(View.VISIBLE);
    }

    /**
     * shows the network error sign for the threads
     */
    void networkError() {
        binding.inboxLoadingSign.setVisibility(View.GONE);
        binding.inboxNetworkError.setVisibility(View.VISIBLE);
        binding.inboxNoThreads.setVisibility(View.GONE);
    }

    /**
     * used to return from an unsuccessful operation
     * back to default/normal mode
     */
    void noError() {
        binding.inboxLoadingSign.setVisibility(View.GONE);
        binding.inboxNetworkError.setVisibility(View.GONE);
        binding.inboxNoThreads.setVisibility(View.GONE);
    }

    /**
     * alerts the user that there are no threads
     * returned from the server
     */
    void noThreads() {
        binding.inboxLoadingSign.setVisibility(View.GONE);
        binding.inboxNetworkError.setVisibility(View.GONE);
        binding.inboxNoThreads.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the tapped thread's user and thread ids to the parent; dropped when there is no
     * listener.
     */
    @Override
    public void onInboxMessageClicked(String userId, String threadId) {
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onInboxMessageClicked(userId, threadId);
        }
    }

    /**
     * Reads the stored threads, newest first, and shows them. noError then hides all three thread
     * signs whether or not the list is empty. The local list shadows the threads field, which is
     * left unchanged.
     */
    private void loadMessagesFromDb() {
        disposables.add(DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
            List<NewChatThread> threads = db.newChatThreadDao().getAllOrderedByTimestampDesc();
            runOnMain(() -> {
                messageAdapter.updateList(threads);
                noError();
            });
        }));
    }

    @Override
    public void onAttach(Context context) {
        Log.d("dev", "onAttach: ");
        super.onAttach(context);
        this.context = context;
        // Only the parent fragment is checked as a listener; the hosting activity is not.
        if (getParentFragment() instanceof InboxFragment.OnInboxFragmentInteraction) {
            fragmentInteractionListener = (InboxFragment.OnInboxFragmentInteraction) getParentFragment();
        }
    }

    @Override
    public void onDestroy() {
        // Passes every collected handle, the chat subscription and the stored database operations,
        // to Utils.dispose before the fragment is destroyed.
        Utils.dispose(disposables);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("dev", "onDetach: ");
        // Cleared so a detached fragment no longer calls into its former parent.
        fragmentInteractionListener = null;
    }

    /**
     * Implemented by the parent fragment to receive home navigation and thread selection from the
     * inbox.
     */
    public interface OnInboxFragmentInteraction {
        void onInboxHomeClicked();

        void onInboxMessageClicked(String userId, String threadId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
