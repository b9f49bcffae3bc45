/*
 * Renders a list of UserTvSeries in a RecyclerView, with one inflated MovieTvItemBinding per row
 * that shows the series name and a poster loaded by Picasso. The constructor that is used decides
 * whether rows react to long presses. With a listener, each row's root tags the pressed view with
 * "tvseries" and passes it to the listener. The list is kept by reference, so the item count and
 * bound rows follow whatever the caller's list holds at that moment.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zenroro.titanicapp.databinding.MovieTvItemBinding;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

/**
 * Adapter class for rendering TV series in RecyclerView.
 */
public class TvSeriesAdapter extends RecyclerView.Adapter<TvSeriesAdapter.TvViewHolder> {

    private Context context;

    private ArrayList<UserTvSeries> seriesList;

    private OnRecyclerViewClickListener listener;

    /**
     * Set only by the constructors and read by every view holder as it is created, so it fixes for
     * the adapter's lifetime whether rows register a long-press handler.
     */
    private boolean listenToClick;

    public TvSeriesAdapter(Context context, ArrayList<UserTvSeries> seriesList, OnRecyclerViewClickListener listener) {
        this.context = context;
        this.seriesList = seriesList;
        this.listener = listener;
        listenToClick = true;
    }

    public TvSeriesAdapter(Context context, ArrayList<UserTvSeries> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        this.listener = null;
        listenToClick = false;
    }

    @NonNull
    @Override
    public TvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the same tag "tvseries", which is set on the pressed view before the
        // listener is called.
        return new TvViewHolder(
                MovieTvItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false
                ),
                listener,
                "tvseries"
        );
    }

    private static void displayName(MovieTvItemBinding binding, String name) {
        binding.movieTvText.setText(name);
    }

    private static void displayImage(MovieTvItemBinding binding, String url) {
        Log.d("tvSeriesAdapterImage:", url);
        // The progress bar is hidden in both callbacks, so it also disappears when the poster
        // fails to load.
        Picasso.get().load(url).into(binding.movieTvImageView, new Callback() {
            @Override
            public void onSuccess() {
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                binding.progressBar.setVisibility(View.GONE);
                Log.d("Alex: MovieAdapter:", e.getMessage());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TvViewHolder holder, int position) {
        holder.bind(seriesList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.seriesList.size();
    }

    class TvViewHolder extends RecyclerView.ViewHolder {
        private MovieTvItemBinding binding;

        TvViewHolder(MovieTvItemBinding binding, OnRecyclerViewClickListener listener, String tag) {
            super(binding.getRoot());
            this.binding = binding;

            if (listenToClick) {
                // Returning true marks the long press as consumed, even when there is no listener
                // to notify.
                this.binding.movieTvRootLayout.setOnLongClickListener((view) -> {
                    if (listener != null) {
                        view.setTag(tag);
                        listener.onRecyclerItemClicked(view);
                    }
                    return true;
                });
            }
        }


        public void bind(Object obj) {
            // The cast throws ClassCastException for anything other than a UserTvSeries, and
            // onBindViewHolder only passes elements of the list.
            UserTvSeries tvSeries = ((UserTvSeries) obj);

            displayName(binding, tvSeries.getName());
            Log.i("tvSeriesAdapter", "" + tvSeries.getPosterPath());
            // The poster path is appended to a fixed w300 image base address; a null path becomes
            // the literal text "null" in the address.
            displayImage(binding, "https://image.tmdb.org/t/p/w300" + tvSeries.getPosterPath());

            // Runs any pending binding updates now instead of on the next frame, so a recycled row
            // shows this item before it is drawn.
            binding.executePendingBindings();
        }
    }
}
