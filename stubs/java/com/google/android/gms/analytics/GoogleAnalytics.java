// Stand-in for Google Analytics (analytics service): makes trackers that record to the log and
// send nothing.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import timber.log.Timber;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    /**
     * Reads the tracking id from the tracker's XML config (a string named ga_trackingId).
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only ga_trackingId is read; other config entries, such as
                // ga_autoActivityTracking, are ignored here, while the library applies them to the
                // new tracker.
                if (parser.getEventType() == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            Timber.e(e, "Can't read analytics tracker config %s", configResId);
        }
        Application application = context instanceof Application ? (Application) context : null;
        return new Tracker(trackingId, application);
    }
}
