/*
 * Moves a geographic point a given distance along a compass bearing on a sphere and returns the
 * resulting coordinates, using the spherical destination-point formulas.
 */
package com.github.pellenex.mapscaleview;

import com.google.android.gms.maps.model.LatLng;

public class DistanceUtils {

    /**
     * Divisor that turns the kilometre distance into an angular distance in radians; it must be in
     * the same unit as distance after the division by 1000.
     */
    public static final double EARTH = 6371.137;

    public static LatLng translatePoint(LatLng point, double distance, double bearing) {
        // Treats the incoming distance as metres and converts it to kilometres, so 1500 becomes
        // 1.5 before the angular step.
        distance /= 1000;

        double lat = Math.toRadians(point.latitude);
        double lng = Math.toRadians(point.longitude);
        double bearingRad = Math.toRadians(bearing);

        double lat2 = Math.asin(Math.sin(lat) * Math.cos(distance / EARTH) + Math.cos(lat) * Math.sin(distance / EARTH) * Math.cos(bearingRad));
        // The longitude is not normalized, so crossing the antimeridian can yield values outside
        // -180..180.
        double lng2 = lng + Math.atan2(Math.sin(bearingRad) * Math.sin(distance / EARTH) * Math.cos(lat), Math.cos(distance / EARTH) - Math.sin(lat) * Math.sin(lat2));

        lat2 = Math.toDegrees(lat2);
        lng2 = Math.toDegrees(lng2);

        return new LatLng(lat2, lng2);
    }
}
