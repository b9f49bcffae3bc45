/*
 * Shows chat threads in an inbox list. Callers replace, prepend, append, move or delete
 * NewChatThread entries in the shared threads list, and each change is reported to the
 * RecyclerView through a DiffUtil result or a notify call. Binding a row fills in a relative time,
 * an unseen count and the message text, then asks CacheService for the contact and fills in the
 * name and picture when the lookup answers. A confirmed long press on a row whose contact has a
 * picture calls the unMatch endpoint. On success the thread is removed from the list, and the
 * thread and its messages are deleted from the local database.
 */
package batteries;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenroro.titanicapp.databinding.InboxMessageItemBinding;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.TitanicApi;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to MessageHolder;
 * onCreateViewHolder only ever creates that one kind.
 */
public class InboxMessageAdapter extends RecyclerView.Adapter {

    private PopupMenu popupMenu;
    /**
     * The one list every row is read from; each mutator changes it and then tells the RecyclerView
     * what changed, so the two must stay in step.
     */
    List<NewChatThread> threads = new ArrayList<>();
    Context context;
    /**
     * Resolves each row's user id to a contact; the handle each lookup returns is kept by
     * MessageHolder for disposal.
     */
    CacheService cacheService;
    private TitanicApi titanicApi;
    private DatabaseInstance databaseInstance;


    public interface OnInboxMessageClickListener {
        /**
         * Receives the thread's user id and the thread id when a row is tapped.
         */
        void onInboxMessageClicked(String userId, String messageThreadId);
    }

    /**
     * May be null; the row click handler checks it before calling.
     */
    private OnInboxMessageClickListener inboxMessageClickListener;

    public InboxMessageAdapter(Context context, OnInboxMessageClickListener inboxMessageClickListener,
                               CacheService cacheService, TitanicApi titanicApi, DatabaseInstance databaseInstance) {
        this.context = context;
        this.inboxMessageClickListener = inboxMessageClickListener;
        this.cacheService = cacheService;
        this.titanicApi = titanicApi;
        this.databaseInstance = databaseInstance;
    }

    /**
     * Replaces the whole list and lets DiffUtil compare it against a snapshot of the old contents.
     * Rows match by thread id, and a matched row counts as changed when its timestamp differs.
     */
    public void updateList(List<NewChatThread> newList) {
        // The copy is taken before clearing, because the callback below compares this snapshot
        // with the refilled threads list.
        List<NewChatThread> oldList = new ArrayList<>(threads);

        threads.clear();
        threads.addAll(newList);

        // Move detection is off (false), so a thread whose position changed is reported as a
        // removal plus an insertion rather than as a move.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return threads.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).getId().equals(threads.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                NewChatThread newItem = threads.get(newItemPosition);
                NewChatThread oldItem = oldList.get(oldItemPosition);
                // The id check repeats areItemsTheSame; the timestamp is what decides whether a
                // matched row is redrawn.
                return oldItem.getId().equals(newItem.getId()) &&
                        newItem.getTimestamp() == oldItem.getTimestamp();
            }
        }, false);
        // Must follow the list swap, because the adapter reads threads when the dispatched changes
        // make it rebind rows.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Adds a thread to the beginning, moving it there if it is already in the list.
     */
    public void addFirst(NewChatThread message) {
        boolean found = false;
        int position = 0;

        // Linear search by id; only the first match is moved, and the loop stops after it.
        for (int i = 0; i < threads.size(); i++) {
            if (threads.get(i).getId().equals(message.getId())) {
                position = i;
                threads.remove(position);
                threads.add(0, message);
                found = true;
                break;
            }
        }

        // Held in a local so the anonymous callback below can read it.
        boolean isNew = !found;

        if (!found) {
            threads.add(0, message);
        }

        // Keeps the old index of a moved thread for the callback. For example, moving the thread
        // at index 3 gives finalPosition 3.
        int finalPosition = position;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // The old size is rebuilt from the already mutated list: one less when a thread
                // was inserted, unchanged when one was moved. For example, 5 threads plus a new
                // one gives old 5 and new 6.
                return threads.size() - (isNew ? 1 : 0);
            }

            @Override
            public int getNewListSize() {
                return threads.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // No ids are compared here. Outside the excluded positions every pair counts as
                // the same item, so the result depends only on positions, with new index 0 (and
                // old finalPosition when moving) left unmatched.
                if (!isNew) {
                    // Move operation - skip top item (modified).
                    return newItemPosition != 0 && oldItemPosition != finalPosition;
                } else {
                    // Addition
                    return newItemPosition != 0;
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Skip top item (modified version).
                return newItemPosition != 0;
            }
        });
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Removes the first thread with the given id and reports one removal at its index; an id that
     * is not in the list changes nothing. Called after the server confirms an unmatch.
     */
    public void onDelete(String threadId) {
        for (int position = 0; position < threads.size(); position++) {
            if (threadId.equals(threads.get(position).getId())) {
                threads.remove(position);
                notifyItemRemoved(position);
                break;
            }
        }
    }


    /**
     * Prepending and appending use notifyDataSetChanged, which redraws every row instead of
     * computing a diff.
     */
    public void addMessagesFirst(List<NewChatThread> newChatThreadList) {
        threads.addAll(0, newChatThreadList);
        notifyDataSetChanged();
    }

    public void addMessagesInLast(List<NewChatThread> newChatThreadList) {
        threads.addAll(newChatThreadList);
        notifyDataSetChanged();
    }

    public void addMessage(NewChatThread message) {
        threads.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public NewChatThread getItem(int position) {
        return threads.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false; the RecyclerView attaches the row itself.
        InboxMessageItemBinding inboxMessageItemBinding = InboxMessageItemBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new MessageHolder(inboxMessageItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewChatThread thread = threads.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;
        messageHolder.bind(thread, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a thread's id changes whenever rows shift.
        return (long) position;
    }

    /**
     * Inner class, so it reads the adapter's context, cacheService, titanicApi, databaseInstance
     * and listener directly.
     */
    private class MessageHolder extends RecyclerView.ViewHolder {
        private InboxMessageItemBinding binding;
        // The contact lookup of the thread shown now, disposed when the row is bound to another.
        private List closeables = new ArrayList<>();

        MessageHolder(InboxMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(NewChatThread message, int position) {
            // One clock reading per bind; the time label is not refreshed until the row is bound
            // again.
            DateTime now = new DateTime();

            // The unspaced form gives only the largest unit. For example, a thread from 90 minutes
            // ago shows "1H", and one from 10 days ago (1 week 3 days) shows "1w".
            binding.inboxMessageItemTime.setText(
                    PeriodToPretty.pretty(
                        new Period(new DateTime(message.getTimestamp()), now), false));

            // The badge is hidden at zero or below; otherwise it shows the plain number, for
            // example 3 shows "3".
            if (message.getUnseenCount() > 0) {
                binding.inboxMessageItemCount.setVisibility(View.VISIBLE);
                binding.inboxMessageItemCount.setText(Integer.toString(message.getUnseenCount()));
            } else {
                binding.inboxMessageItemCount.setVisibility(View.GONE);
            }

            // Message text goes through Utils.truncate with a limit of 80.
            binding.inboxMessageItemText.setText(Utils.truncate(message.getMessageText(), 80, true));
            // Cleared before the asynchronous contact lookup, so a recycled row does not keep the
            // previous contact's name or picture; the previous lookup and picture load are stopped.
            binding.inboxMessageItemUserName.setText("");
            Picasso.get().cancelRequest(binding.inboxUserProfilePic);
            binding.inboxUserProfilePic.setImageDrawable(null);

            Utils.dispose(closeables);
            // The handle returned by getUser is kept so it can be disposed once the first contact
            // result has been applied, or when the row is bound again.
            closeables.add(cacheService.getUser(message.getUserId(), contact -> {
                // The name is the first and last name joined by one space.
                binding.inboxMessageItemUserName.setText(contact.getFirstName() + " " + contact.getLastName());
                if (contact.getProfilePicture() != null) {
                    Picasso.get().load(contact.getProfilePicture()).into(binding.inboxUserProfilePic);

                    // The remove-on-long-press action is only installed when the contact has a
                    // profile picture, and it goes on messageItemContainer, not on the root whose
                    // long press handler is set below.
                    binding.messageItemContainer.setOnLongClickListener(v -> {
                        new AlertDialog.Builder(context)
                                .setTitle("Are your sure")
                                .setMessage("that you want to remove " + contact.getFirstName() + "? ")
                                .setPositiveButton("Yes", (dialog, which) -> {
                                    Toast.makeText(context, "Removing...", Toast.LENGTH_SHORT).show();
                                    // The request is asynchronous; nothing on screen changes until
                                    // it answers, and a failure or unsuccessful status is only
                                    // logged.
                                    titanicApi.rest().unMatch(message.getId()).enqueue(new Callback<Void>() {
                                        @Override
                                        public void onResponse(Call<Void> call, Response<Void> response) {
                                            if (response.isSuccessful()) {
                                                // The list and the database are both cleared only
                                                // after a successful response; the list comes first
                                                // so the row goes away without waiting on the
                                                // database.
                                                onDelete(message.getId());
                                                // Deletes the thread row and then every message
                                                // stored under the same thread id.
                                                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
                                                    db.newChatThreadDao().delete(message.getId());
                                                    db.newMessageDao().deleteAll(message.getId());
                                                });
                                                Toast.makeText(context, "Successfully removed " + contact.getFirstName() + "!", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Log.e("Failed", response.code() + " : " + response.message());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Void> call, Throwable t) {
                                            Log.e("Exception", " " + t.getMessage());
                                        }
                                    });

                                })
                                .setNegativeButton("Not sure!", (dialog, which) -> {

                                })
                                .show();
                        return true;
                    });
                }
                Utils.dispose(closeables);
            }));

            // Set again on each bind so the lambda captures the current thread's ids.
            binding.getRoot().setOnClickListener(v -> {
                if (inboxMessageClickListener != null) {
                    inboxMessageClickListener.onInboxMessageClicked(message.getUserId(), message.getId());
                }
            });

            // Consume long clicks on the row without doing anything.
            binding.getRoot().setOnLongClickListener(v -> {
                return true;
            });

        }
    }


    /**
     * Both checks require an equal id and an equal timestamp, so a thread whose timestamp changed
     * is treated as a different item, not as an updated one.
     */
    public static class DiffUtilCallBack extends DiffUtil.ItemCallback<NewChatThread> {

        @Override
        public boolean areItemsTheSame(NewChatThread oldItem, NewChatThread newItem) {
            return oldItem.getId().equals(newItem.getId()) &&
                    newItem.getTimestamp() == oldItem.getTimestamp();
        }

        @Override
        public boolean areContentsTheSame(NewChatThread oldItem, NewChatThread newItem) {
            return oldItem.getId().equals(newItem.getId()) &&
                    newItem.getTimestamp() == oldItem.getTimestamp();
        }
    }

}
