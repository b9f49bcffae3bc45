/*
 * Shows received likes in a RecyclerView, each row with a name, a picture and a per-second
 * countdown to the like's expiry. Every change follows the same steps: copy the current likes into
 * oldLikes, change likes, then let DiffUtil compute and dispatch the row updates from the two
 * lists. When a countdown ends, or a bound like has already expired, the like is deleted from the
 * database through DatabaseInstance and then removed from the list with deleteItem. Tapping a row
 * opens InterestedUserProfileActivity for that like's id.
 */
package batteries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.activities.InterestedUserProfileActivity;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewLike;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class InboxLikesRecyclerViewAdapter extends RecyclerView.Adapter<LikeViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * A scratch snapshot reused by every mutation. It must be filled before likes changes, or
     * DiffUtil would compare two identical lists and dispatch nothing.
     */
    private ArrayList<NewLike> oldLikes = new ArrayList<>();
    private ArrayList<NewLike> likes = new ArrayList<>();
    private Context context;

    DatabaseInstance databaseInstance;

    public InboxLikesRecyclerViewAdapter(Context context, DatabaseInstance databaseInstance) {
        this.context = context;
        this.databaseInstance = databaseInstance;
    }

    /**
     * Appends the like at the end of the list.
     */
    void addItem(NewLike newLike) {
        oldLikes.clear();
        oldLikes.addAll(likes);
        likes.add(newLike);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallBack(oldLikes, likes), false);
        diffResult.dispatchUpdatesTo(this);
    }

    public void addItems(List<NewLike> newLikes) {
        Log.i("Likes", newLikes.size() + "");
        addItems(newLikes, false);
    }

    /**
     * With clear set to true, the list becomes exactly newLikes and DiffUtil works out removals
     * and insertions by id. With clear set to false, newLikes are appended, so a like already
     * present appears twice.
     */
    public void addItems(List<NewLike> newLikes, boolean clear) {
        Log.i("Likes", newLikes.size() + "");
        oldLikes.clear();
        oldLikes.addAll(likes);
        if (clear)
            likes.clear();
        likes.addAll(newLikes);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallBack(oldLikes, likes), false);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * A like no longer in the list (deleted already) leaves the list unchanged.
     */
    private void deleteItem(NewLike like) {
        oldLikes.clear();
        oldLikes.addAll(likes);
        likes.remove(like);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallBack(oldLikes, likes), false);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.inbox_likes_list, parent, false);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, final int position) {
        Log.e("Likes-Position", "" + position);
        final NewLike like = likes.get(position);

        // The listener captures the like fetched for this position, and a recycled holder gets a
        // new listener on each bind.
        holder.root.setOnClickListener(v -> {

            Intent intent = new Intent(context, InterestedUserProfileActivity.class);
            intent.putExtra("profile_id", like.getId());
            context.startActivity(intent);

        });

        holder.userName.setText(like.getFirstName());

        // a like expires 12 hours after it was made
        long diff = like.getLiked_at() + 43200000L - new Date().getTime();
        // diff is the time left: for a like made 2 hours ago it is 43200000 - 7200000 = 36000000
        // ms (10 hours), and it turns negative once 12 hours have passed. A rebound holder may
        // still be running the timer of its previous like, so that timer is cancelled first;
        // otherwise it would keep overwriting this row's text and later delete the old like.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.countDownTimer = new CountDownTimer(diff, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Measures from epoch 0 to the remaining milliseconds, so the Period splits the
                // time left into fields for PeriodToPretty.pretty.
                Period period = new Period(new DateTime(0L), new DateTime(millisUntilFinished));
                holder.timeRemaining.setText(PeriodToPretty.pretty(period));
            }

            @Override
            public void onFinish() {
                // The row shows the promo text, then the like is deleted from storage and only
                // afterwards removed from the list. If the deletion throws, its message is logged
                // and the row stays.
                holder.timeRemaining.setText(R.string.like_premium_promo);
                DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                    try {
                        database.newLikeDao().delete(like);
                        Utils.runOnMain(() -> deleteItem(like));
                    } catch (Exception e) {
                        Log.e("MESSAGE", e.getMessage());
                    }
                });

            }
        };
        holder.countDownTimer.start();

        // Android's CountDownTimer.start calls onFinish at once when the time is not positive, so
        // an expired like also goes through the onFinish deletion path as well as this one.
        if (diff < 0) {
            DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), database -> {
                try {
                    database.newLikeDao().delete(like);
                    Utils.runOnMain(() -> deleteItem(like));
                } catch (Exception e) {
                    Log.e("MESSAGE", e.getMessage());
                }
            });
        }

        // The picture is loaded only when the like has one.
        if (like.getProfilePicture() != null) {
            Uri uri = Uri.parse(like.getProfilePicture());
            holder.profile_pic.setImageURI(uri);
        }

    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    /**
     * Rows are matched by like id. Because areContentsTheSame always returns true, a like whose
     * other data changes under the same id is not rebound by a diff.
     */
    public static class DiffUtilCallBack extends DiffUtil.Callback {

        ArrayList<NewLike> oldLikes;
        ArrayList<NewLike> newLikes;

        DiffUtilCallBack(ArrayList<NewLike> oldLikes, ArrayList<NewLike> newLikes) {
            this.oldLikes = oldLikes;
            this.newLikes = newLikes;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as size 0.
            return oldLikes == null ? 0 : oldLikes.size();
        }

        @Override
        public int getNewListSize() {
            return newLikes == null ? 0 : newLikes.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldLikes.get(oldItemPosition).getId().equals(newLikes.get(newItemPosition).getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }
}
