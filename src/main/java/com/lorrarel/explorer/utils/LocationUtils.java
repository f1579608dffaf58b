/*
 * Converts an Android Location to a maps LatLng, keeping only latitude and longitude.
 */
package com.lorrarel.explorer.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationUtils {

    public static LatLng getLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
