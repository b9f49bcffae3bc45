/*
 * Shows a list of UserBooks as rows built from the BooksItemBinding layout, each row showing the
 * book's name. The constructor that is called decides whether rows react to long presses: the one
 * taking a listener turns them on, and the two-argument one leaves rows without a handler.
 * onCreateViewHolder hands the listener to each new holder, and onBindViewHolder fills that holder
 * from the list item at its position.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenroro.titanicapp.databinding.BooksItemBinding;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder>{
    Context context;
    private ArrayList<UserBooks> arrayList;
    private OnRecyclerViewClickListener listener;
    /**
     * Set once by the constructor and read by each BooksViewHolder as it is created; it is true
     * only when a listener was passed in.
     */
    private boolean listenToClick;

    public BooksAdapter(Context context, ArrayList<UserBooks> arrayList, OnRecyclerViewClickListener listener)
    {
        this.context=context;
        this.arrayList = arrayList;
        this.listener=listener;
        listenToClick=true;
    }

    public BooksAdapter(Context context, ArrayList<UserBooks> arrayList)
    {
        this.context=context;
        this.arrayList = arrayList;
        this.listener=null;
        listenToClick=false;
    }

    @NonNull
    @Override
    public BooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BooksItemBinding itemBinding = BooksItemBinding.inflate(inflater,parent,false);
        // The listener is passed along even when it is null, because the holder checks
        // listenToClick and null before using it.
        return new BooksViewHolder(itemBinding,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BooksViewHolder holder, int position) {

        // The ArrayList passed in is read directly, so changes the caller makes to it appear once
        // the adapter is notified.
        holder.bind(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class BooksViewHolder extends RecyclerView.ViewHolder{

        BooksItemBinding itemBinding;

        public BooksViewHolder(BooksItemBinding itemBinding, OnRecyclerViewClickListener listener) {
            super(itemBinding.getRoot());
            this.itemBinding=itemBinding;

            if(listenToClick) {
                this.itemBinding.booksRootLayout.setOnLongClickListener(view -> {

                    if (listener != null) {
                        // The row is tagged "books" before it is handed over, so a listener shared
                        // by several lists can tell which list the press came from. Returning true
                        // consumes the long press.
                        view.setTag("books");
                        listener.onRecyclerItemClicked(view);
                    }

                    return true;
                });
            }
        }

        public void bind(UserBooks books)
        {
            itemBinding.booksTextView.setText(books.getName());
        }
    }
}
