/*
 * Drop-down adapter for an auto-complete field that fetches movie or TV search results from a
 * remote API as the user types. The element class given to the constructor picks the endpoint:
 * Movie queries movie search and TvShows queries TV search. The Filter runs search on the
 * filtering worker thread. publishResults then refills the shared items list, and getView shows
 * each item's title or name.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zenroro.titanicapp.services.movieDb.Movie;
import com.zenroro.titanicapp.services.movieDb.MovieDbApi;
import com.zenroro.titanicapp.services.movieDb.MovieResponse;
import com.zenroro.titanicapp.services.movieDb.TvResponse;
import com.zenroro.titanicapp.services.movieDb.TvShows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AutoCompleteMovieTvAdapter<T> extends ArrayAdapter<T> {

    /**
     * API key read from a JVM system property and sent with every search request.
     */
    private static final String API_KEY = System.getProperty("moviedb.apiKey", "");

    /**
     * One Retrofit client shared by all instances, with a configurable base URL and Gson to parse
     * responses.
     */
    private static final MovieDbApi movieDbApi = new Retrofit.Builder()
            .baseUrl(System.getProperty("moviedb.baseUrl", "https://api.themoviedb.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MovieDbApi.class);

    /**
     * Same list passed to the ArrayAdapter constructor, so clearing or filling it changes what the
     * adapter shows.
     */
    private final ArrayList<T> items;
    private final Class<T> type;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> found = new ArrayList<>();
            // A null constraint or a failed request leaves found as an empty list, never null, so
            // addAll in publishResults cannot fail.
            if (constraint != null) {
                try {
                    found = search(constraint.toString());
                } catch (IOException ignored) {
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items.clear();
            items.addAll((List<T>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    public AutoCompleteMovieTvAdapter(Context context, ArrayList<T> items, Class<T> type) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.items = items;
        this.type = type;
    }

    /**
     * Blocks on execute(), which works here because performFiltering runs off the main thread; a
     * null body, or any other element class, gives an empty list.
     */
    @SuppressWarnings("unchecked")
    private List<T> search(String query) throws IOException {
        List<?> results = null;
        if (type == Movie.class) {
            MovieResponse response = movieDbApi.getMovieSearchResult(API_KEY, query).execute().body();
            if (response != null) {
                results = response.getResults();
            }
        } else if (type == TvShows.class) {
            TvResponse response = movieDbApi.getTvSearchResult(API_KEY, query).execute().body();
            if (response != null) {
                results = response.getResults();
            }
        }
        return results == null ? new ArrayList<T>() : (List<T>) results;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The stock one-line drop-down layout's root is a TextView, so this cast holds; its
        // default text is then replaced.
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        if (item instanceof Movie) {
            view.setText(((Movie) item).getTitle());
        } else if (item instanceof TvShows) {
            view.setText(((TvShows) item).getName());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }
}
