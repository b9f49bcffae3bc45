// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served by any registry: only the members this app calls.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(Job job) {
        context.startService(new Intent(JobService.ACTION_EXECUTE)
                .setClass(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag()));
    }
}
