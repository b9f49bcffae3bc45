/*
 * Caches the views of one like row, looking each up by id once when the holder is built, so
 * binding code can reach them as fields without repeated findViewById calls.
 */
package batteries;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenroro.titanicapp.R;

public class LikeViewHolder extends RecyclerView.ViewHolder {

    public View root;
    public SimpleDraweeView profile_pic;
    public TextView userName;
    public TextView timeRemaining;
    public ImageButton likebtn;
    // The countdown of the like shown now, cancelled when the holder is bound to another.
    public CountDownTimer countDownTimer;

    /**
     * Each lookup returns null if the inflated row lacks that id.
     */
    public LikeViewHolder(View item){
        super(item);

        this.root = item;
        profile_pic = item.findViewById(R.id.inbox_like_list_profile_pic);
        likebtn = item.findViewById(R.id.inbox_like_item_like_button);
        userName = item.findViewById(R.id.inbox_like_item_user_name);
        timeRemaining = item.findViewById(R.id.inbox_like_item_time);

    }
}
