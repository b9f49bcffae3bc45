// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served by any registry: only the members this app calls.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
