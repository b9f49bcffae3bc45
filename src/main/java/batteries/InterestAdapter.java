/*
 * Lists a user's interests by name. For entries with a Facebook id, it fetches the page picture
 * URL through an asynchronous Graph API request and shows the picture when the response arrives.
 * The list is kept by reference, so callers that change it must also notify the adapter. With the
 * three-argument constructor, a long press tags the row "interest" and passes the view to the
 * OnRecyclerViewClickListener; rows built by the two-argument constructor get no long press
 * handler.
 */
package batteries;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.zenroro.titanicapp.databinding.InterestItemBinding;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import org.json.JSONObject;

import java.util.ArrayList;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    private ArrayList<UserInterest> interestsArrayList;
    private OnRecyclerViewClickListener listener;
    private Context context;
    /**
     * Fixed by the constructor used; each view holder reads it once when created, which decides
     * whether a long press handler is attached.
     */
    private boolean listenToClick;

    public InterestAdapter(Context context, ArrayList<UserInterest> interestArrayList, OnRecyclerViewClickListener listener) {
        this.context = context;
        this.interestsArrayList = interestArrayList;
        this.listener = listener;
        listenToClick = true;
    }

    public InterestAdapter(Context context, ArrayList<UserInterest> interestArrayList) {
        this.context = context;
        this.interestsArrayList = interestArrayList;
        this.listener = null;
        listenToClick = false;
    }

    @NonNull
    @Override
    public InterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InterestItemBinding interestItemBinding = InterestItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new InterestViewHolder(interestItemBinding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestViewHolder holder, int position) {
        holder.bind(interestsArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return interestsArrayList.size();
    }

    class InterestViewHolder extends RecyclerView.ViewHolder {
        private InterestItemBinding binding;
        // The interest last bound, so a picture response for an earlier one is dropped.
        private UserInterest boundInterest;

        InterestViewHolder(InterestItemBinding binding, OnRecyclerViewClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            if (listenToClick) {
                this.binding.interestRootLayout.setOnLongClickListener(v -> {
                    if(listener != null) {
                        // The tag is set before the callback so the listener can read it from the
                        // view it receives.
                        v.setTag("interest");
                        listener.onRecyclerItemClicked(v);
                    }
                    // Returns true so the long press is consumed and no click follows it.
                    return true;
                });
            }
        }

        public void bind(UserInterest interest) {
            boundInterest = interest;
            binding.interestNameTextView.setText(interest.getName());

            // With redirect 0 the Graph API answers with JSON carrying the picture URL instead of
            // the image itself; type large selects the large size.
            Bundle params = new Bundle();
            params.putString("redirect","0");
            params.putString("type","large");

            if (interest.getFacebookId() != null) {
                new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/" + interest.getFacebookId() + "/picture",
                        params,
                        HttpMethod.GET,
                        response -> {
                            if (boundInterest != interest) {
                                return;
                            }
                            try {
                                // Expects a body of the form {"data": {"url": ...}}. A missing
                                // field or absent JSON throws into the catch, which only logs, so
                                // the progress bar stays visible.
                                JSONObject data = response.getJSONObject().getJSONObject("data");
                                String url = data.getString("url");
                                binding.interestImageView.setImageURI(Uri.parse(url));
                                binding.progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Log.e("Facebook", e.getMessage());
                            }
                        }
                ).executeAsync();
            } else {
                // With no Facebook id there is nothing to fetch, so only the progress bar is
                // hidden.
                binding.progressBar.setVisibility(View.GONE);
            }

            // Applies pending data binding changes now instead of on the next frame.
            binding.executePendingBindings();
        }
    }
}
