/*
 * Shows the ProfilePhoto items followed by one extra cell for adding a photo. getItemCount and
 * getItemViewType agree that the add cell is the position equal to the list size, or position 0
 * when the list is empty, and onBindViewHolder leaves that cell as inflated. Photo cells load
 * their URL with Picasso and overlay a progress, retry or wait state taken from the photo's
 * status. Long presses and retry taps go to ImageErrorListener, and taps on the add cell go to
 * OnRecyclerViewClickListener. The photo list is public and read on every call, so changes made to
 * it appear after the adapter is notified.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class ChooseImageRecyclerAdapter extends RecyclerView.Adapter {
    private static final int NEW_IMAGE=1;

    private static final int ADD_IMAGE=2;
    public ArrayList<ProfilePhoto> profilePhotoArrayList;
    private Context context;
    private OnRecyclerViewClickListener listener;
    private ImageErrorListener imageErrorListener;

    public ChooseImageRecyclerAdapter(ArrayList<ProfilePhoto> arrayList, Context context, OnRecyclerViewClickListener listener, ImageErrorListener imageErrorListener) {
        profilePhotoArrayList=arrayList;
        this.context=context;
        this.listener=listener;
        this.imageErrorListener=imageErrorListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType==ADD_IMAGE)
            viewHolder= new ChooseImageViewHolder(LayoutInflater.from(context).inflate(R.layout.choose_image_item,parent,false),listener);
        else
            viewHolder=new NewImageViewHolder(LayoutInflater.from(context).inflate(R.layout.new_image_item,parent,false),imageErrorListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This uses the same test as getItemViewType, so only NEW_IMAGE holders reach the cast
        // below; the add cell needs no binding.
        if(!profilePhotoArrayList.isEmpty()&&position!=profilePhotoArrayList.size())
        {
            NewImageViewHolder newImageViewHolder = ((NewImageViewHolder) holder);
            ProfilePhoto photo = profilePhotoArrayList.get(position);
            String url = photo.getUrl();
            Picasso.get().load(url).into(newImageViewHolder.imageView);
            // Every overlay is hidden and the image is set to full opacity before the status
            // switch, because a recycled holder may still show another photo's state.
            newImageViewHolder.retryLayout.setVisibility(View.INVISIBLE);
            newImageViewHolder.waitLayout.setVisibility(View.INVISIBLE);

            newImageViewHolder.progressBar.setVisibility(View.INVISIBLE);
            newImageViewHolder.imageView.setImageAlpha(255);
            if(photo.isDefault())
                newImageViewHolder.defaultImageView.setVisibility(View.VISIBLE);
            else
                newImageViewHolder.defaultImageView.setVisibility(View.INVISIBLE);
            // Status 1 shows the progress bar, 2 the retry layout and 4 the wait layout, each with
            // the image at alpha 128. Status 3, and any other value, keeps the reset state.
            switch (photo.getStatus()) {
                case 1:
                    newImageViewHolder.progressBar.setVisibility(View.VISIBLE);
                    newImageViewHolder.imageView.setImageAlpha(128);
                    break;
                case 2:
                    newImageViewHolder.retryLayout.setVisibility(View.VISIBLE);
                    newImageViewHolder.imageView.setImageAlpha(128);
                    break;
                case 3:
                    newImageViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    newImageViewHolder.imageView.setImageAlpha(255);
                    break;
                case 4:
                    newImageViewHolder.imageView.setImageAlpha(128);
                    newImageViewHolder.waitLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(profilePhotoArrayList.isEmpty()||position==profilePhotoArrayList.size())
            return ADD_IMAGE;
        return NEW_IMAGE;
    }

    /**
     * One extra slot for the add cell: three photos give four items, with the add cell at position
     * 3, and an empty list gives the add cell alone.
     */
    @Override
    public int getItemCount() {
        if(!profilePhotoArrayList.isEmpty())
            return profilePhotoArrayList.size()+1;
        return 1;
    }

     public class NewImageViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ProgressBar progressBar;
         ImageView defaultImageView;

         LinearLayout retryLayout;
         LinearLayout waitLayout;

         NewImageViewHolder(View itemView, ImageErrorListener imageErrorListener) {
            super(itemView);

            imageView=itemView.findViewById(R.id.choose_image_view);
             // Both listeners pass the whole itemView rather than the image so the receiver can
             // find the row, and they do nothing when no ImageErrorListener was given. Returning
             // true consumes the long press.
             imageView.setOnLongClickListener(view -> {

                 if(imageErrorListener!=null)
                 {
                     imageErrorListener.onLongClick(itemView);
                 }
                 return true;
             });
            // This id comes from com.facebook.R, so new_image_item needs a view with that id for
            // the progress bar to be found.
            progressBar=itemView.findViewById(com.facebook.R.id.progress_bar);
            retryLayout=itemView.findViewById(R.id.retry_layout);
             waitLayout=itemView.findViewById(R.id.wait_layout);
            defaultImageView=itemView.findViewById(R.id.default_marker);
            retryLayout.setOnClickListener(view -> {
                if(imageErrorListener!=null)
                {
                    imageErrorListener.retry(itemView);
                }
            });
        }
    }

    class ChooseImageViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ImageView indicator;

        ChooseImageViewHolder(View itemView, OnRecyclerViewClickListener listener) {
            super(itemView);

            imageView=itemView.findViewById(R.id.choose_image_view);
            indicator=itemView.findViewById(R.id.indicator_image_view);

            // The click listener is set on the view returned by getRootView, and it passes the
            // image view itself to the listener.
            imageView.getRootView().setOnClickListener(view -> {

                if(listener!=null)
                {
                    listener.onRecyclerItemClicked(imageView);
                }

            });
        }
    }

    /**
     * Callbacks from photo cells: retry for a tap on the retry layout and onLongClick for a long
     * press on the image, both given the cell's item view.
     */
    public interface ImageErrorListener
    {
        void retry(View view);

        void onLongClick(View itemView);
    }
}
