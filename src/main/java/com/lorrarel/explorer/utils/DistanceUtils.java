package com.lorrarel.explorer.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Widens bounds so that, once fitted to the whole map, the original bounds land in the part the
 * panel does not cover.
 */
public class DistanceUtils {

    /**
     * For a panel across the bottom: heightPx is the map height, otherHeightPx the panel height.
     * The bounds grow southwards by the covered share.
     */
    public static LatLngBounds extendBounds(LatLngBounds bounds, int heightPx, int otherHeightPx) {
        int free = heightPx - otherHeightPx;
        // No change when there is no panel or the panel covers the whole map.
        if (free <= 0 || otherHeightPx <= 0) {
            return bounds;
        }
        double span = bounds.northeast.latitude - bounds.southwest.latitude;
        // Example: span 0.1°, map 1000px, panel 400px, free 600px: south moves to north − 0.1667°.
        // The original 0.1° then fills the top 600px. South is kept at or above −90.
        double south = Math.max(-90, bounds.northeast.latitude - span * heightPx / free);
        return new LatLngBounds(new LatLng(south, bounds.southwest.longitude), bounds.northeast);
    }

    /**
     * For a panel on the left: directionWidth is the width the bounds are fitted to, widthPx the
     * width left free. The bounds grow westwards by the covered share.
     */
    public static LatLngBounds extendBoundsWidth(LatLngBounds bounds, int directionWidth, int widthPx) {
        if (widthPx <= 0 || directionWidth <= widthPx) {
            return bounds;
        }
        double span = bounds.northeast.longitude - bounds.southwest.longitude;
        // Example: span 0.2°, directionWidth 1000, widthPx 800: west moves to east − 0.25°.
        double west = bounds.northeast.longitude - span * directionWidth / widthPx;
        return new LatLngBounds(new LatLng(bounds.southwest.latitude, west), bounds.northeast);
    }
}
