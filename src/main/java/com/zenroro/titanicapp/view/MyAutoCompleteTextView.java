/*
 * AutoCompleteTextView that shows a linked ProgressBar while suggestions are being filtered and
 * hides it when filtering completes. setProgressBar must be called before the user types, because
 * both overrides use the bar directly.
 */
package com.zenroro.titanicapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class MyAutoCompleteTextView extends AppCompatAutoCompleteTextView
{
    private ProgressBar progressBar;

    public MyAutoCompleteTextView(Context context)
    {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setProgressBar(ProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode)
    {
        progressBar.setVisibility(View.VISIBLE);
        super.performFiltering(text, keyCode);
    }

    @Override
    public void onFilterComplete(int count)
    {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so nearby views do not
        // shift each time filtering ends.
        progressBar.setVisibility(View.INVISIBLE);
        super.onFilterComplete(count);
    }
}
