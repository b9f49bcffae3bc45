/*
 * ViewPager whose paging by swipe can be switched off. When it is disabled, both touch handlers
 * return false without calling the superclass, so the pager neither intercepts nor handles drags
 * and touches reach its children.
 */
package com.zenroro.titanicapp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager
{
    /**
     * Starts true, so the pager behaves like a plain ViewPager until setSwipingEnabled(false) is
     * called.
     */
    private boolean isSwipingEnabled = true;

    public MyViewPager(@NonNull Context context)
    {
        super(context);

    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return isSwipingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return isSwipingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setSwipingEnabled(boolean isSwipingEnabled)
    {
        this.isSwipingEnabled = isSwipingEnabled;
    }
}
