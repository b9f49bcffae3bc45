/*
 * A ViewPager subclass that adds no behavior. Both constructors pass straight to ViewPager; the
 * one taking an AttributeSet is the one layout inflation calls with the XML attributes.
 */
package com.zenroro.titanicapp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ProfilerViewPager extends ViewPager
{
    public ProfilerViewPager(@NonNull Context context)
    {
        super(context);
    }

    public ProfilerViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
}
