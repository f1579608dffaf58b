// Stand-in for Google Analytics (analytics service): records screen views to the log, sends
// nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

public final class Tracker {

    private final String trackingId;
    private final Application application;
    private Application.ActivityLifecycleCallbacks screenViews;

    Tracker(String trackingId, Application application) {
        this.trackingId = trackingId;
        this.application = application;
    }

    /**
     * When on, each activity start is recorded as a screen view.
     */
    public void enableAutoActivityTracking(boolean enabled) {
        if (application == null || enabled == (screenViews != null)) {
            return;
        }
        if (enabled) {
            screenViews = new ScreenViews();
            application.registerActivityLifecycleCallbacks(screenViews);
        } else {
            application.unregisterActivityLifecycleCallbacks(screenViews);
            screenViews = null;
        }
    }

    private final class ScreenViews implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityStarted(Activity activity) {
            Timber.d("Analytics %s screen view %s", trackingId, activity.getClass().getName());
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override public void onActivityResumed(Activity activity) {
        }

        @Override public void onActivityPaused(Activity activity) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
        }
    }
}
