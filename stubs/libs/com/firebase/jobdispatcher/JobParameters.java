// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served by any registry: only the members this app calls.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
