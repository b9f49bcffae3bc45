/*
 * Observer contract for lifecycle changes: the annotations bind ON_START to onAppForegrounded and
 * ON_STOP to onAppBackgrounded.
 */
package com.zenroro.titanicapp.services;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface AppLifecycleListener extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded();
}
