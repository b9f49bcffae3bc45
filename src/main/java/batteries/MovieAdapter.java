/*
 * Shows movies as a name plus a poster that Picasso loads from a TMDB w300 URL built from the
 * poster path. Each row's progress bar is hidden once Picasso reports success or error. The
 * holder's bind accepts either a UserMovie or a UserTvSeries and draws both the same way, although
 * this adapter's list holds UserMovie. The three-argument constructor adds a long press that tags
 * the row and passes the view to the OnRecyclerViewClickListener.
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
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieTvViewHolder> {

    private ArrayList<UserMovie> arrayList;
    private OnRecyclerViewClickListener listener;
    private Context context;
    private boolean listenToClick;

    public MovieAdapter(Context context, ArrayList<UserMovie> arrayList, OnRecyclerViewClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        listenToClick = true;
    }

    public MovieAdapter(Context context, ArrayList<UserMovie> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = null;
        listenToClick = false;
    }

    @NonNull
    @Override
    public MovieTvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MovieTvItemBinding movieTvItemBinding = MovieTvItemBinding.inflate(LayoutInflater.from(context), parent, false);
        // The type "movie" is fixed here and becomes the view tag on a long press.
        return new MovieTvViewHolder(movieTvItemBinding, listener, "movie");
    }

    @Override
    public void onBindViewHolder(@NonNull MovieTvViewHolder holder, int position) {
        holder.bind(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MovieTvViewHolder extends RecyclerView.ViewHolder {
        private MovieTvItemBinding binding;

        /**
         * The long press lambda captures type, so each holder tags with the value given when it
         * was built.
         */
        MovieTvViewHolder(MovieTvItemBinding binding, OnRecyclerViewClickListener listener, String type) {
            super(binding.getRoot());
            this.binding = binding;
            if (listenToClick) {
                this.binding.movieTvRootLayout.setOnLongClickListener(v -> {
                    if (listener != null) {
                        v.setTag(type);
                        listener.onRecyclerItemClicked(v);
                    }
                    return true;
                });
            }
        }

        /**
         * An object of any other type leaves the name and image unchanged and only flushes pending
         * bindings.
         */
        public void bind(Object obj) {
            if (obj instanceof UserMovie) {
                UserMovie movie = (UserMovie) obj;
                displayName(binding, movie.getName());
                displayImage(binding, "https://image.tmdb.org/t/p/w300" + movie.getPosterPath());
                Log.i("Movie", "" + movie.getPosterPath());
            } else if (obj instanceof UserTvSeries) {
                UserTvSeries tvSeries = (UserTvSeries) obj;
                displayName(binding, tvSeries.getName());
                displayImage(binding, "https://image.tmdb.org/t/p/w300" + tvSeries.getPosterPath());
                Log.i("tvSeries", "" + tvSeries.getPosterPath());
            }

            binding.executePendingBindings();
        }
    }

    private static void displayName(MovieTvItemBinding binding, String thingToDisplay) {
        binding.movieTvText.setText(thingToDisplay);
    }

    /**
     * Static helper shared by both bind branches; its callback closes over binding to hide that
     * row's progress bar whichever way the load ends.
     */
    private static void displayImage(MovieTvItemBinding binding, String imageUrl) {
        Picasso.get().load(imageUrl).into(binding.movieTvImageView, new Callback() {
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
}
