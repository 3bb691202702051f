// Stand-in for Firebase Analytics (not on Maven Central): events are logged locally and kept in
// memory, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Names of the events logged so far, oldest first. */
    public final List<String> loggedEvents = new ArrayList<>();
    /** The parameters of each logged event, in the same order. */
    public final List<Bundle> loggedParams = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names go unchecked here; Firebase drops invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
        loggedParams.add(params);
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
