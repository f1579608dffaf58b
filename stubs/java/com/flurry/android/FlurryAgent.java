// Stand-in for the Flurry SDK (analytics service): records each event to the log, sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

import timber.log.Timber;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static final class Builder {
        private boolean logEnabled = true;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (apiKey == null || apiKey.isEmpty()) {
                throw new IllegalArgumentException("API key not specified");
            }
            // logEnabled only appears in this line; it does not switch logging off as in the SDK.
            Timber.d("Flurry started for %s (log %s)", apiKey, logEnabled);
        }
    }

    public static void logEvent(String eventId) {
        Timber.d("Flurry event %s", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Timber.d("Flurry event %s %s", eventId, parameters);
    }
}
