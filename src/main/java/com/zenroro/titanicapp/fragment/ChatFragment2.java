/*
 * Shows one chat thread with a peer. It reads the peer and thread ids from the arguments and fills
 * a recycler adapter from the local database. It then fetches pages from the REST API, saves them
 * to the database and reads the database again to display them. Live updates from chatSync are
 * routed by type to the adapter on the main looper. Scrolling near the top fetches older messages,
 * and the autoScrollDone flag stops overlapping loads: each load clears it and a delayed task sets
 * it again. Subscriptions made while building the view and loading go into disposables, which
 * onDestroy disposes and sets to null.
 */
package com.zenroro.titanicapp.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import batteries.ChatMessageRecyclerAdapter2;
import batteries.Utils;

import com.zenroro.titanicapp.Image_Clicker;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.UserProfileActivity;
import com.zenroro.titanicapp.databinding.FragmentChatBinding;
import com.zenroro.titanicapp.db.Contacts;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.services.WebSocketTypes;
import com.zenroro.titanicapp.utilities.ChatSync;
import com.zenroro.titanicapp.viewmodels.ChatFragmentViewModel;

import handlers.ChatFragmentHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import models.ChatModel;
import models.TitanicUser;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment2 extends Fragment {

    private static final int PAGE_SIZE = 15;

    /**
     * The current user's id, read from userStorage in onCreateView and used to build the adapter
     * and send messages.
     */
    private UUID userId;
    /**
     * Set from the arguments in onCreate; when it is null, onCreateView asks the listener to go
     * back instead of building the chat.
     */
    private UUID peerUserId;
    /**
     * Filters live messages and is the key for both the API and the database queries.
     */
    private String threadId;

    TitanicUser titanicUser;

    private int skipN = 0;
    /**
     * Page size for every API and database read, so each load brings at most 20 messages.
     */
    private int limitN = 20;

    /**
     * Scrolling may start a load only while this is true; every load and every live append clears
     * it, and a task posted 500 to 1000 ms later sets it back.
     */
    private boolean autoScrollDone = false;

    private Contacts contacts;
    private ChatMessageRecyclerAdapter2 messageRecyclerAdapter;
    private OnChatFragmentInteraction listener;

    private LinearLayoutManager layoutManager;

    private FragmentChatBinding binding;

    private Button unsend_btn;

    //Keys
    public static final String USER_ID_KEY = "userId";
    public static final String THREAD_ID_KEY = "threadId";

    @Inject
    DatabaseInstance databaseInstance;

    @Inject
    TitanicUserStorage userStorage;

    @Inject
    CacheService cacheService;

    @Inject
    TitanicApi titanicApi;

    ChatFragmentViewModel viewModel;

    private boolean sConnected = false;
    List<Disposable> disposables = new ArrayList<>();

    @Inject
    ChatSync chatSync;


    /**
     * Both flags must be false for scrolling to start a load.
     */
    boolean isChatLoading = false;
    boolean isChatLastPage = false;

    /**
     * Paging cursor, taken from the first element of each loaded list; loadMoreItems and
     * showMoreMessages pass it so each page continues from the previous one.
     */
    private long lastMessageTimestamp;


    /**
     * Pending callbacks on this handler are removed whenever scrolling starts a load.
     */
    private Handler scrollHandler = new Handler();

    /**
     * Single-method callback taking a message; this::onSeen and this::onDelete have this shape and
     * are handed to the adapter.
     */
    public interface OnActionCallback {
        void run(NewMessage newMessage);
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so the ids travel
     * in the arguments bundle instead.
     */
    public ChatFragment2() {
    }

    /**
     * peerUserId is the peer's id and must be a UUID string. Otherwise UUID.fromString in
     * onCreate throws.
     */
    public static ChatFragment2 newInstance(String peerUserId, String threadId) {
        // Kept in the arguments so the ids survive the fragment being recreated; onCreate reads
        // them back.
        Bundle args = new Bundle();
        args.putString(USER_ID_KEY, peerUserId);
        args.putString(THREAD_ID_KEY, threadId);
        ChatFragment2 fragment = new ChatFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // With no arguments, peerUserId stays null and no view model is made, which sends
        // onCreateView down its go-back branch.
        if (args != null) {
            peerUserId = UUID.fromString(args.getString(USER_ID_KEY));
            threadId = args.getString(THREAD_ID_KEY);

            // Scoped to this fragment, so the same view model comes back while the fragment lives.
            viewModel = ViewModelProviders.of(this).get(ChatFragmentViewModel.class);

        }
    }

    /**
     * Fetches messages older than lastMessageTimestamp, saves them with conflicts ignored and
     * calls showMoreMessages, which prepends the next database page. An HTTP error or a network
     * failure still calls showMoreMessages, so cached rows appear offline. Either way,
     * autoScrollDone is set again 1000 ms after the reply.
     */
    void loadMoreItems() {

        autoScrollDone = false;
        Log.i("LoadingMore", "loading more");

        titanicApi.rest().getChatsByThreadId(threadId, lastMessageTimestamp, limitN).enqueue(new Callback<List<ChatModel.ChatMessage>>() {
            @Override
            public void onResponse(Call<List<ChatModel.ChatMessage>> call, Response<List<ChatModel.ChatMessage>> response) {
                if (response.isSuccessful()) {
                    Log.i("Messages", "" + response.body().size());

                    skipN = skipN + response.body().size();

                    final List<NewMessage> newMessageList = new ArrayList<>();
                    List<ChatModel.ChatMessage> responseMessages = response.body();

                    // Walks the reply backwards, so the saved list is in the reverse of the
                    // server's order; a message that fails to convert is logged and skipped
                    // without losing the rest.
                    for (int i = responseMessages.size() - 1; i >= 0; i--) {
                        try {
                            newMessageList.add(responseMessages.get(i).toNewMessage());
                        } catch (Exception e) {
                            Log.e("Exception", " " + e.getMessage());
                        }
                    }

                    // disposables is null once the fragment is destroyed
                    if (newMessageList.size() > 0 && disposables != null) {
                        disposables.add(
                                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), (db) -> {
                                    db.newMessageDao().insertAllIgnoreConflict(newMessageList);
                                })
                        );
                    }

                    // Runs even when the reply had no rows, so the next cached page is still
                    // shown.
                    showMoreMessages();

                } else {
                    showMoreMessages();
                }
                runOnMainPostDelayed(() -> {
                    autoScrollDone = true;
                }, 1000);


            }

            @Override
            public void onFailure(Call<List<ChatModel.ChatMessage>> call, Throwable t) {
                showMoreMessages();
                runOnMainPostDelayed(() -> {
                    autoScrollDone = true;
                }, 1000);
            }
        });
    }


    /**
     * Given to the data binding, so layout events can call back into this fragment.
     */
    private ChatFragmentHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because userStorage, cacheService, titanicApi and chatSync
        // are all used further down.
        MyApplication.daggerDiComponent.inject(this);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, container, false);


        // Sizes the background image to the full display in pixels, so it covers the screen
        // whatever the layout gives it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        binding.chatBackImage.getLayoutParams().height = displayMetrics.heightPixels;
        binding.chatBackImage.getLayoutParams().width = displayMetrics.widthPixels;

        binding.chatBackImage.requestLayout();

        Log.i("Dimension", "" + displayMetrics.heightPixels);
        Log.i("Dimension", "" + displayMetrics.widthPixels);


        // Without a peer there is nothing to show, so the listener is asked to go back; the
        // inflated view is still returned.
        if (peerUserId == null) {
            if (listener != null) {
                listener.onChatBackButtonClicked();
            }
        } else {
            if (listener != null) {
                listener.onChatFragmentOpened();
            }

            // If the stored user is missing or its id is not a UUID, the user is logged out; the
            // finally block still wires the view, with userId left null.
            try {
                titanicUser = userStorage.getUser("current_user");
                userId = UUID.fromString(titanicUser.id);
            } catch (Exception e) {
                Log.i("Exception", e.getMessage());
                Utils.logout(userStorage, getActivity().getApplication(), databaseInstance);
            } finally {
                handler = new ChatFragmentHandler(this);
                binding.setHandler(handler);

                binding.cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), Image_Clicker.class);
                        startActivity(intent);
                    }
                });

                // open the peer's profile
                binding.chatPeerName.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                    // The profile screen receives the peer's id as a string under profile_id.
                    intent.putExtra("profile_id", peerUserId.toString());
                    startActivity(intent);

                });

                binding.backButton.setOnClickListener((view) -> {
                    if (listener != null) {
                        listener.onChatBackButtonClicked();
                    }
                });
                disposables.add(
                        cacheService.getUser(peerUserId.toString(), contacts -> {
                        })
                );

                // set up the messages recycler view
                messageRecyclerAdapter = new ChatMessageRecyclerAdapter2(getContext(), userId, threadId, contacts, binding.chatMessageRecyclerView, this::onSeen, this::onDelete);

                // start listening to messages events
                disposables.add(
                        chatSync.observeMessages().subscribe(update -> {

                            // Update types from chatSync: NEW_MESSAGE is a new message,
                            // MESSAGE_SEEN a list of seen messages, MESSAGE_SENT a sent status,
                            // MESSAGE_DELIVERED a delivered id, MESSAGE_UNSEND a deleted id and
                            // SERVER_CONNECTION_STATUS the connection state. Any other type is
                            // ignored.
                            if (update.type == ChatSync.NEW_MESSAGE) {
                                final NewMessage message = (NewMessage) update.message;
                                // Only messages of this thread are appended; autoScrollDone is
                                // cleared for 500 ms so the scroll caused by the append cannot
                                // start paging.
                                if (message.getThreadId().equals(threadId)) {

                                    autoScrollDone = false;

                                    runOnMainPostDelayed(() -> {
                                        autoScrollDone = true;
                                    }, 500);

                                    skipN += 1;
                                    // Adapter changes are posted to the main looper instead of
                                    // running in the subscriber.
                                    runOnMain(() -> {
                                        messageRecyclerAdapter.addMessagesInLast(message);
                                    });
                                }
                            } else if (update.type == ChatSync.MESSAGE_SEEN) {
                                runOnMain(() -> {
                                    messageRecyclerAdapter.onMessageSeen((ArrayList) update.message);
                                });
                            } else if (update.type == ChatSync.MESSAGE_SENT) {
                                WebSocketTypes.ChatMessageDeliveryStatus status = (WebSocketTypes.ChatMessageDeliveryStatus) update.message;
                                runOnMain(() -> {
                                    messageRecyclerAdapter.onMessageSent(status);
                                });
                            } else if (update.type == ChatSync.MESSAGE_DELIVERED) {
                                String status = (String) update.message;
                                runOnMain(() -> {
                                    messageRecyclerAdapter.onMessageDelivered(status);
                                });
                            } else if (update.type == ChatSync.MESSAGE_UNSEND) {
                                String status = (String) update.message;
                                // The deletion reaches the adapter 800 ms after the event arrives.
                                runOnMainPostDelayed(() -> {
                                    messageRecyclerAdapter.onMessageDelete(status);
                                }, 800);

                            } else if (update.type == ChatSync.SERVER_CONNECTION_STATUS) {

                                boolean isConnected = (Boolean) update.message;

                                // The connection state reaches the screen after 800 ms through
                                // showConnectionHealth, which swaps the peer name for the
                                // connection label.
                                runOnMainPostDelayed(() -> {
                                    showConnectionHealth(isConnected);
                                }, 800);

                            }
                        })
                );

                // Shows cached rows at once, before any network reply arrives.
                showInitialMessages();

                // Fetches the first page of the thread. With rows, it saves them and shows the
                // database page again; on an HTTP error or a failure, it shows the cached page
                // again.
                titanicApi.rest().getChatsByThreadId(threadId, limitN).enqueue(new Callback<List<ChatModel.ChatMessage>>() {
                    @Override
                    public void onResponse(Call<List<ChatModel.ChatMessage>> call, Response<List<ChatModel.ChatMessage>> response) {

                        Log.i("MessageRes", "" + response.message());

                        // A reply that arrives after the fragment has left its activity skips the
                        // saving step.
                        if (response.isSuccessful() && !isFragmentDead()) {

                            autoScrollDone = false;

                            runOnMainPostDelayed(() -> {
                                autoScrollDone = true;
                            }, 1000);


                            skipN = skipN + response.body().size();

                            final List<NewMessage> newMessageList = new ArrayList<>();
                            List<ChatModel.ChatMessage> responseMessages = response.body();

                            // Reversed as in loadMoreItems.
                            for (int i = responseMessages.size() - 1; i >= 0; i--) {
                                newMessageList.add(responseMessages.get(i).toNewMessage());
                            }

                            if (newMessageList.size() > 0) {

                                // The cursor comes from the first element of the reversed list,
                                // which is the server's last: a reply [A, B, C] becomes [C, B, A],
                                // and C's time is kept.
                                lastMessageTimestamp = newMessageList.get(0).getTime();


                                disposables.add(
                                        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), (db) -> {
                                            db.newMessageDao().insertAllIgnoreConflict(newMessageList);
                                        })
                                );

                                showInitialMessages();
                            }
                        } else {
                            showInitialMessages();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ChatModel.ChatMessage>> call, Throwable t) {
                        Log.i("MessageRes", "" + t.getMessage());
                        showInitialMessages();
                    }
                });


                // set up the contact name view
                disposables.add(
                        cacheService.getUser(peerUserId.toString(), contacts -> {
                            // Kept on the fragment and passed to the adapter, which was built
                            // before the contact was known.
                            this.contacts = contacts;

                            if (messageRecyclerAdapter != null) {
                                messageRecyclerAdapter.setContact(contacts);
                            }

                            // The header shows first and last name separated by one space.
                            binding.chatPeerName.setText(contacts.getFirstName() + " " + contacts.getLastName());
                        })
                );


                // set up the layout manager thing
                layoutManager = new LinearLayoutManager(getActivity());

                // set up the message list item view
                binding.chatMessageRecyclerView.setLayoutManager(layoutManager);
                // Installs the listener that starts older-message loads.
                binding.chatMessageRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
                binding.chatMessageRecyclerView.setAdapter(messageRecyclerAdapter);

            }

            if (getActivity() != null) {
                // Opening or closing the keyboard scrolls the list to the bottom, so the newest
                // messages stay in view.
                KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        messageRecyclerAdapter.scrollToBottom();
                    }
                });
            }


        }


        // Returned on both branches, including when there is no peer.
        return binding.getRoot();
    }

    /**
     * Dead means not added or without an activity; callbacks that arrive late check this before
     * touching state.
     */
    private boolean isFragmentDead() {
        if (!isAdded() || getActivity() == null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the next database page past lastMessageTimestamp, prepends it and moves the cursor to
     * that page's first row. If the page is empty, the adapter and the cursor stay as they are.
     */
    private void showMoreMessages() {

        if (disposables != null) {
            disposables.add(
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), (db) -> {

                        // Runs inside the database operation, so the 1000 ms re-enable is counted
                        // from when the read starts.
                        autoScrollDone = false;

                        runOnMainPostDelayed(() -> {
                            autoScrollDone = true;
                        }, 1000);

                        List<NewMessage> newMessages = db.newMessageDao().getLimited(threadId, lastMessageTimestamp, limitN);
                        if (newMessages.size() > 0) {
                            skipN += newMessages.size();

                            // Example: a page whose first row has time 900 makes the next read
                            // continue past 900.
                            lastMessageTimestamp = newMessages.get(0).getTime();

                            runOnMain(() -> {
                                messageRecyclerAdapter.addMessagesFirst(newMessages);
                            });
                        }
                    }));
        }
    }


    /**
     * Show initial message
     */
    private void showInitialMessages() {

        if (disposables != null) {
            disposables.add(
                    DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), (db) -> {

                        autoScrollDone = false;

                        runOnMainPostDelayed(() -> {
                            autoScrollDone = true;
                        }, 1000);

                        // Reads up to limitN rows for the thread without a cursor, then resets the
                        // cursor from the first row; an empty result leaves the adapter untouched.
                        List<NewMessage> newMessages = db.newMessageDao().getLimited(threadId, limitN);
                        if (newMessages.size() > 0) {

                            lastMessageTimestamp = newMessages.get(0).getTime();

                            // The adapter is cleared when the rows are added, not when the read is
                            // queued, so a second call after the network reply does not show
                            // duplicates even when it comes before the first call's rows.
                            runOnMain(() -> {
                                messageRecyclerAdapter.clearMessages();
                                messageRecyclerAdapter.addMessagesInLast(newMessages);
                            });
                        }

                    }));
        }
    }

    /**
     * Always posts, so the runnable runs on a later main-looper turn even when called from the
     * main thread.
     */
    void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Uses showConnectionHealthHandler, a main-looper handler; field initializers run before any
     * method, so it is set even though it is declared further down.
     */
    void runOnMainPostDelayed(Runnable runnable, int delay) {
        showConnectionHealthHandler.postDelayed(runnable, delay);
    }

    /**
     * Reports the seen message to chatSync by its thread and message id.
     */
    void onSeen(NewMessage newMessage) {
        Log.w("Seen", "Message is seen");
        chatSync.markChatMessageSeen(newMessage.getThreadId(), newMessage.getMessageId());
    }

    /**
     * Asks chatSync to unsend the message, then deletes the local row in a separate database
     * operation.
     */
    void onDelete(NewMessage newMessage) {
        Log.w("Seen", "Message is deleted");
        chatSync.unsendChatMessage(newMessage.getThreadId(), newMessage.getMessageId());

        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), (db) -> {
            db.newMessageDao().delete(newMessage);
        });


    }


    Handler showConnectionHealthHandler = new Handler(Looper.getMainLooper());

    /**
     * Swaps the peer name for the connection indicator and back; it touches views, so it runs
     * through runOnMainPostDelayed.
     */
    void showConnectionHealth(boolean isConnected) {
        Log.i("ConnectionHealth-CF", "" + isConnected);
        if (isConnected) {
            Log.i("ConnectionHealth", "Name visible");
            binding.chatPeerName.setVisibility(View.VISIBLE);
            binding.chatConnection.setVisibility(View.GONE);
        } else {
            Log.i("ConnectionHealth", "Name hidden");
            binding.chatPeerName.setVisibility(View.GONE);
            binding.chatConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The subscriptions made for a view end with it. onCreateView makes them again for a new view.
     */
    @Override
    public void onDestroyView() {
        Utils.dispose(disposables);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Disposes each subscription and then sets the list to null; the null is what
        // showMoreMessages, showInitialMessages and loadMoreItems check before adding more.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }

        disposables = null;
        super.onDestroy();
    }

    /**
     * Sends the text in this thread as the current user through chatSync.
     */
    public void sendMessage(String messageText) {
        chatSync.sendMessage(threadId, userId, messageText);
    }

    /**
     * Size of the previous scroll step, always stored as a non-negative value.
     */
    private int oldDy = 0;

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            // A step larger than the last only records its size. Example: oldDy 4 and dy 12
            // returns with oldDy 12. Upward steps are negative, so dy -8 then passes, stores 8 and
            // checks paging.
            if (oldDy < dy) {
                oldDy = dy > 0 ? dy : dy * -1;
                return;
            }
            oldDy = dy > 0 ? dy : dy * -1;


            layoutManager.getChildCount();
            layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // load older messages when nearing the top
            if (!isChatLoading && !isChatLastPage && autoScrollDone) {
                // Loads when one of the top three rows is visible.
                if (firstVisibleItemPosition < 3) {

                    scrollHandler.removeCallbacksAndMessages(null);

                    // Cleared before the request, so later scroll events cannot start a second
                    // load before the reply sets it back.
                    autoScrollDone = false;

                    loadMoreItems();
                }
            }

        }
    };

    /**
     * The listener comes only from a parent fragment; if the parent does not implement the
     * interface, it stays null and all callbacks are skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // set the listener
        if (getParentFragment() instanceof OnChatFragmentInteraction) {
            listener = (OnChatFragmentInteraction) getParentFragment();
        }
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


    }


    /**
     * Hides the keyboard from the focused view's window, then drops the listener so no callback
     * reaches the parent after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() != null && getActivity().getCurrentFocus() != null && getContext() != null) {

            IBinder binder = getActivity().getCurrentFocus().getWindowToken();
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (binder != null && im != null) {
                im.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        listener = null;
    }

    // fragment's interaction listener interface
    public interface OnChatFragmentInteraction {
        /**
         * Called when the view is built for a known peer; onChatBackButtonClicked is called from
         * the back button or when there is no peer.
         */
        void onChatFragmentOpened();

        void onChatBackButtonClicked();
    }
}
