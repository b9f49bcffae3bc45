/*
 * Shows language names in a RecyclerView, one text row each, from a list kept by reference. With
 * the three-argument constructor, a long press tags the row "books" and passes the view to the
 * OnRecyclerViewClickListener; the two-argument constructor leaves rows without a long press
 * handler.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenroro.titanicapp.databinding.LanguageItemBinding;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>{
    Context context;
    private ArrayList<UserLanguage> arrayList;
    private OnRecyclerViewClickListener listener;
    /**
     * Set once by the constructor; each holder reads it when it is created.
     */
    private boolean listenToClick;

    public LanguageAdapter(Context context, ArrayList<UserLanguage> arrayList, OnRecyclerViewClickListener listener){
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        listenToClick = true;
    }

    public LanguageAdapter(Context context, ArrayList<UserLanguage> arrayList){
        this.context = context;
        this.arrayList = arrayList;
        this.listener = null;
        listenToClick = false;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LanguageItemBinding languageItemBinding = LanguageItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new LanguageViewHolder(languageItemBinding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder languageViewHolder,final int position) {
        languageViewHolder.bind(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder{
        LanguageItemBinding languageItemBinding;

        public LanguageViewHolder (LanguageItemBinding languageItemBinding, OnRecyclerViewClickListener listener) {
            super(languageItemBinding.getRoot());
            this.languageItemBinding = languageItemBinding;
            if (listenToClick) {
                // Returns true in every case, so the long press is consumed even when the listener
                // is null.
                this.languageItemBinding.languageRootLayout.setOnLongClickListener(v -> {
                    if(listener != null) {
                        // This tag string is what the listener finds on views coming from this
                        // adapter.
                        v.setTag("books");
                        listener.onRecyclerItemClicked(v);
                    }
                    return true;
                });
            }
        }
        /**
         * Only the name is written; long press handling was fixed when the holder was built.
         */
        public void bind(UserLanguage language) {
            languageItemBinding.languageTextView.setText(language.getName());
        }
    }
}
