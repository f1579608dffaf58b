/*
 * Turns an incoming Uri into a UI event. geo URIs, hosts containing "coccoc" and hosts containing
 * "google" each go to their own parser, and anything else gives null. The coccoc path yields a
 * by-hash search or direction event. The geo and Google paths end in handleLatLng, which builds a
 * ShowDirectionEvent from a "lat,lng" string. Number and property parse errors are logged and
 * turned into null.
 */
package com.lorrarel.explorer.model;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.ui.event.DirectionPoiByHashEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByHashEvent;
import com.lorrarel.explorer.ui.event.ShowDirectionEvent;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class UrlHandler {
    @Inject
    public UrlHandler() {
    }

    @Nullable
    public Object process(Uri data) {
        Object result = null;
        if (data != null) {
            Timber.d("Url %s", data);
            String scheme = data.getScheme();
            String host = data.getHost();
            if (scheme.equalsIgnoreCase("geo")) {
                result = handleGeo(data);
            } else if (host.contains("coccoc")) {
                result = handleCoccoc(data);
            } else if (host.contains("google")) {
                result = handleGoogleMaps(data);
            }
        }
        return result;
    }

    private Object handleCoccoc(Uri data) {
        // The hash is the final path segment, so ".../place/12345" gives "12345".
        String hash = data.getLastPathSegment();
        Timber.d("UrlHandler hash: %s", hash);
        try {
            if (!TextUtils.isEmpty(hash)) {
                // Validates that the hash is numeric
                new BigInteger(hash);
                // A non-empty "directions" query parameter selects the direction event; otherwise
                // the hash is searched.
                return (!TextUtils.isEmpty(data.getQueryParameter("directions")))
                        ? new DirectionPoiByHashEvent(hash)
                        : new SearchPoiByHashEvent(hash);
            }
        } catch (NumberFormatException e) {
            Timber.e(e, "UrlHanlder hash parsing %s", data);
        }
        return null;
    }


    private Object handleGeo(Uri data) {
        Object result = null;
        // Hierarchical geo URIs reuse the daddr/q lookup used for Google links.
        if (data.isHierarchical()) {
            result = handleGoogleMaps(data);
        } else {
            String query = data.getQuery();
            if (query != null) {
                // Opaque URIs have no query parser, so read the parameters as properties
                query = query.replace("&", "\n");
                try {
                    Properties properties = new Properties();
                    properties.load(new StringReader(query));
                    String latLngStr = properties.getProperty("q");

                    if (!TextUtils.isEmpty(latLngStr)) {
                        result = handleLatLng(latLngStr);
                    } else {
                        Timber.e("UrlHandler no q parameter %s", data);
                    }
                } catch (IOException e) {
                    Timber.e(e, "UrlHandler geo parsing %s", data);
                }
            } else {
                // Without a query the coordinates are the scheme part, as in geo:21.03,105.85;u=35
                result = handleLatLng(data.getSchemeSpecificPart().split(";")[0]);
            }
        }
        return result;
    }

    private Object handleGoogleMaps(Uri data) {
        // daddr takes priority, and q is only the fallback.
        String latlngStr = data.getQueryParameter("daddr");
        if (TextUtils.isEmpty(latlngStr)) {
            latlngStr = data.getQueryParameter("q");
        }
        return (TextUtils.isEmpty(latlngStr)) ? null : handleLatLng(latlngStr);
    }

    private Object handleLatLng(String latlngStr) {
        String[] parts = latlngStr.split(",");
        // At least two comma-separated parts are needed; any parts past the second are ignored.
        if (parts.length > 1) {
            try {
                double lat = Double.parseDouble(parts[0]);
                // Drops a trailing label in parentheses, so "105.85(Cafe)" parses as 105.85.
                double lng = Double.parseDouble(parts[1].split("\\(")[0]);
                LatLng latLng = new LatLng(lat, lng);
                return ShowDirectionEvent.to(latLng);
            } catch (NumberFormatException e) {
                Timber.e(e, "UrlHanlder can't parse double %s", latlngStr);
            }
        }
        return null;
    }
}
