/*
 * Declares a broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.zenroro.titanicapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
