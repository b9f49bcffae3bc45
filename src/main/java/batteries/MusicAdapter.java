/*
 * Shows music names as single text rows from a list kept by reference. The three-argument
 * constructor adds a long press handler that tags the row "music" and passes the view to the
 * OnRecyclerViewClickListener; the two-argument constructor leaves rows without one.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenroro.titanicapp.databinding.MusicItemBinding;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private ArrayList<UserMusic> arrayList;
    private OnRecyclerViewClickListener listener;
    private Context context;
    /**
     * Decided by the constructor and read when each holder is created.
     */
    private boolean listenToClick;

    public MusicAdapter(Context context, ArrayList<UserMusic> arrayList, OnRecyclerViewClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        listenToClick = true;
    }

    public MusicAdapter(Context context, ArrayList<UserMusic> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = null;
        listenToClick = false;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MusicItemBinding musicItemBinding = MusicItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MusicViewHolder(musicItemBinding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        holder.bind(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        MusicItemBinding binding;

        MusicViewHolder(MusicItemBinding musicItemBinding, OnRecyclerViewClickListener listener) {
            super(musicItemBinding.getRoot());
            this.binding = musicItemBinding;
            if (listenToClick) {
                // Returns true in every case, consuming the long press whether or not a listener
                // is present.
                this.binding.musicRootLayout.setOnLongClickListener(v -> {
                    if (listener != null) {
                        v.setTag("music");
                        listener.onRecyclerItemClicked(v);
                    }
                    return true;
                });
            }
        }

        /**
         * Only the name is written; long press handling was fixed when the holder was built.
         */
        public void bind(UserMusic music) {

            binding.musicTextView.setText(music.getName());
        }
    }
}
