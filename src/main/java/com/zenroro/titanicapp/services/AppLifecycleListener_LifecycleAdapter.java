/*
 * Delivers lifecycle events to an AppLifecycleListener by direct calls rather than reflection.
 * callMethods matches ON_STOP or ON_START to the listener's callback; when a MethodCallsLogger is
 * given, it must approve each call first, which keeps one method from running twice for one event.
 */
package com.zenroro.titanicapp.services;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final AppLifecycleListener mReceiver;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The interface declares no ON_ANY handler, so the ON_ANY pass is ignored.
        if (onAny) {
            return;
        }
        // Each matched event returns at once, so at most one callback runs per call.
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                mReceiver.onAppBackgrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                mReceiver.onAppForegrounded();
            }
            return;
        }
    }
}
