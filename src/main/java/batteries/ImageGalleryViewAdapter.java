/*
 * Pages through profile photos in a PagerAdapter. instantiateItem inflates a gallery_slider page,
 * loads the photo URL into its ImageView with setImageURI, adds the page to the container and
 * returns the page view itself as the key. isViewFromObject then matches by equality, and
 * destroyItem removes that same view, so all three methods must keep using the view as the key.
 */
package batteries;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.ProfilePhoto;

import java.util.ArrayList;

public class ImageGalleryViewAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private ArrayList<ProfilePhoto> photoArrayList;

    public ImageGalleryViewAdapter(ArrayList<ProfilePhoto> photoArrayList, Context context) {
        this.photoArrayList = photoArrayList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so after it changes the pager must be told through
        // notifyDataSetChanged.
        return photoArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view.equals(object));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Uri uri = Uri.parse(photoArrayList.get(position).getUrl());
        View galleryLayout = inflater.inflate(R.layout.gallery_slider, container, false);
        ImageView galleryImages = galleryLayout.findViewById(R.id.galleryImage);
        galleryImages.setImageURI(uri);
        container.addView(galleryLayout);
        return galleryLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
