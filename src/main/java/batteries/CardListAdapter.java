/*
 * Fills swipe_card views from TitanicUserProfile items, showing each profile's first name, age,
 * bio and first picture. The window size is read once in the constructor and reused as the decode
 * size for every picture request. getView uses the holder pattern: it inflates a view only when no
 * recycled one is given, and keeps that view's ViewHolder in its tag so later calls skip the
 * findViewById lookups.
 */
package batteries;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenroro.titanicapp.R;

import models.TitanicUser;

public class CardListAdapter extends ArrayAdapter<TitanicUser.TitanicUserProfile> {

    int window_height=0,window_width=0;

    public CardListAdapter(Activity context) {
        // A layout resource of 0 is passed because getView inflates swipe_card itself and never
        // uses ArrayAdapter's default view.
        super(context, 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Screen pixels at construction time; later rotation or resizing does not update these
        // values.
        window_height = displayMetrics.heightPixels;
        window_width = displayMetrics.widthPixels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if(convertView==null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.swipe_card,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        TitanicUser.TitanicUserProfile user=getItem(position);

        viewHolder.name.setText(user.name.firstName);
        viewHolder.age.setText(user.age);
        viewHolder.bio.setText(user.meta.bio);

        // Only the first picture URL is loaded. A profile with an empty picture list gets the
        // image hidden, and because views are recycled, the VISIBLE call below is needed to show
        // the image again for the next profile that has one.
        if(user.picture.size()>0)
        {
            Log.e("HomeCards","Image load inititiated");
            final Uri uri = Uri.parse(user.picture.get(0));
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(window_width,window_height)).build();
            // Passing the view's current controller lets Fresco reuse it for this recycled view
            // rather than build a new one from nothing.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(viewHolder.profileImage.getController());
            controller.setImageRequest(request);
            viewHolder.profileImage.setController(controller.build());
            viewHolder.profileImage.setVisibility(View.VISIBLE);
        }
        else
            viewHolder.profileImage.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the child views that are looked up once for each inflated swipe_card, so rebinding
     * only sets their values.
     */
    private static class ViewHolder {
        public TextView name;
        public TextView bio;
        public TextView age;

        public FrameLayout root;
        public SimpleDraweeView profileImage;

        public ViewHolder(View view) {
            name=view.findViewById(R.id.card_profile_name);
            bio=view.findViewById(R.id.card_profile_bio);
            age=view.findViewById(R.id.card_profile_age);

            root=view.findViewById(R.id.swipe_card_root);
            profileImage=view.findViewById(R.id.home_card_profile_image);
        }
    }
}
