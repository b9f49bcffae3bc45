/*
 * A Service that cannot be bound, since onBind returns null; home() shows a toast and opens
 * ContainerActivity from any Context.
 */
package com.zenroro.titanicapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zenroro.titanicapp.ContainerActivity;

public class ActivityManager extends Service{
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void home(Context context){
        Toast.makeText(context, "oPENING HOME SCREEN", Toast.LENGTH_LONG).show();
        Intent i = new Intent(context, ContainerActivity.class);
        // NEW_TASK lets a non-Activity context start it; adding MULTIPLE_TASK opens a fresh task
        // even if one exists.
        i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
