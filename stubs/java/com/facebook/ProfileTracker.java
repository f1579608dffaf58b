// Stand-in for the Facebook SDK profile tracker (sign-in service): told when the current profile
// changes. Tracking starts on construction.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> TRACKING = new ArrayList<>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public boolean isTracking() {
        synchronized (TRACKING) {
            return TRACKING.contains(this);
        }
    }

    public void startTracking() {
        synchronized (TRACKING) {
            if (!TRACKING.contains(this)) TRACKING.add(this);
        }
    }

    public void stopTracking() {
        synchronized (TRACKING) {
            TRACKING.remove(this);
        }
    }

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> trackers;
        synchronized (TRACKING) {
            trackers = new ArrayList<>(TRACKING);
        }
        for (ProfileTracker tracker : trackers) {
            // Trackers run on the caller's thread before setCurrentProfile returns; the SDK
            // delivers changes through a local broadcast instead.
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }

    static void clearAll() {
        synchronized (TRACKING) {
            TRACKING.clear();
        }
    }
}
