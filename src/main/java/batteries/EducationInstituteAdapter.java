/*
 * Shows education institutes in a RecyclerView, one card per entry with the institute name. The
 * two-argument constructor gives a list that ignores long presses. The constructor with a listener
 * turns on long-press handling, which each view holder installs when created by reading the
 * adapter's listenToClick flag. The adapter keeps the caller's list by reference, so changes to it
 * appear only after the caller notifies the adapter.
 */
package batteries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.services.OnRecyclerViewClickListener;

import java.util.ArrayList;

public class EducationInstituteAdapter extends RecyclerView.Adapter<EducationInstituteAdapter.EducationInstituteViewHolder> {

    private Context context;
    private ArrayList<UserEducationInstitute> arrayList;
    /**
     * Read by each holder at creation, so the constructor used decides long-press handling for
     * every row.
     */
    private boolean listenToClick;
    private OnRecyclerViewClickListener listener;

    public EducationInstituteAdapter(Context context, ArrayList<UserEducationInstitute> arrayList, OnRecyclerViewClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listenToClick = true;
        this.listener = listener;
    }

    public EducationInstituteAdapter(Context context, ArrayList<UserEducationInstitute> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = null;
        this.listenToClick = false;
    }

    @NonNull
    @Override
    public EducationInstituteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new EducationInstituteViewHolder(LayoutInflater.from(context).inflate(R.layout.institute_item_layout, viewGroup, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationInstituteViewHolder educationHolder, int position) {
        UserEducationInstitute educationInstitute = arrayList.get(position);
        educationHolder.nameTextView.setText(educationInstitute.getName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Non-static so it can read the adapter's listenToClick flag; the listener arrives separately
     * from onCreateViewHolder.
     */
    class EducationInstituteViewHolder extends RecyclerView.ViewHolder {

        CardView rootLayout;
        TextView nameTextView;

        public EducationInstituteViewHolder(@NonNull View itemView, OnRecyclerViewClickListener listener) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.education_root_layout);
            nameTextView = itemView.findViewById(R.id.education_text_view);
            if (listenToClick) {
                rootLayout.setOnLongClickListener(v -> {
                    if (listener != null) {
                        // The listener receives only the view, and this tag marks it as an
                        // education item.
                        v.setTag("education");
                        listener.onRecyclerItemClicked(v);
                    }
                    // The long press is consumed even when listener is null, so no ordinary click
                    // follows it.
                    return true;
                });
            }

        }
    }
}
