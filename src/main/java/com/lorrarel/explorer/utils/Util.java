package com.lorrarel.explorer.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

    /**
     * Each match ends at the first '>'. A '<' with no later '>' is left in the text.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /**
     * Strips HTML tags; null stays null.
     */
    public static String removeTags(String html) {
        return html == null ? null : TAG.matcher(html).replaceAll("");
    }

    /**
     * Decodes a Google encoded polyline: each value is a zigzag-encoded delta in 1e-5 degrees,
     * written in 5-bit chunks offset by 63, latitude first.
     */
    public static List<LatLng> decodePoly(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // A null string throws. A string that ends in the middle of a value throws
        // StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    // Example: '?' (63) gives chunk 0. A chunk of 0x20 or more means another chunk
                    // follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag decoding: 1 gives −1, 2 gives 1, 3 gives −2.
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Values are summed as integers and divided only here, so rounding does not build up
            // along the line.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
