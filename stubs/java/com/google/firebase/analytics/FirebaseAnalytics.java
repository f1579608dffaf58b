// Stand-in for Firebase Analytics (analytics service): records each event to the log, sends
// nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import timber.log.Timber;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any event name is logged here, while the real library drops events whose names break its
     * naming rules.
     */
    public void logEvent(String name, @Nullable Bundle params) {
        Timber.d("Firebase event %s %s", name, params);
    }
}
