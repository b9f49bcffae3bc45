/*
 * Callback for a click on a RecyclerView item; it receives the clicked view.
 */
package com.zenroro.titanicapp.services;

import android.view.View;

public interface OnRecyclerViewClickListener {
    void onRecyclerItemClicked(View view);
}
