package com.lorrarel.explorer.utils;

import android.location.Location;
import android.support.annotation.Nullable;

/**
 * Picks the better of two location fixes: a much newer fix wins, otherwise the more accurate one,
 * and a newer one of similar accuracy.
 */
public class LocationComparator {

    private static final long TWO_MINUTES = 2 * 60 * 1000;
    private static final float SIGNIFICANTLY_LESS_ACCURATE = 200;

    @Nullable
    public static Location chooseBetterLocation(@Nullable Location candidate, @Nullable Location current) {
        if (candidate == null) {
            return current;
        }
        if (current == null) {
            return candidate;
        }

        long timeDelta = candidate.getTime() - current.getTime();
        // A fix more than two minutes newer wins whatever its accuracy. One more than two minutes
        // older always loses.
        if (timeDelta > TWO_MINUTES) {
            return candidate;
        }
        if (timeDelta < -TWO_MINUTES) {
            return current;
        }

        // Accuracy is a radius in metres, so a negative delta means the candidate is more
        // accurate.
        float accuracyDelta = candidate.getAccuracy() - current.getAccuracy();
        boolean newer = timeDelta > 0;
        if (accuracyDelta < 0) {
            return candidate;
        }
        // At equal accuracy a newer fix wins. With equal time and equal accuracy, current is kept.
        if (newer && accuracyDelta == 0) {
            return candidate;
        }
        // A newer, somewhat less accurate fix from the same provider is still taken.
        if (newer && accuracyDelta <= SIGNIFICANTLY_LESS_ACCURATE
                && sameProvider(candidate.getProvider(), current.getProvider())) {
            return candidate;
        }
        return current;
    }

    private static boolean sameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        return provider1 == null ? provider2 == null : provider1.equals(provider2);
    }
}
