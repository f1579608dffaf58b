package com.github.pellenex.mapscaleview;

import com.google.android.gms.maps.model.LatLng;

public class DistanceUtils {

    public static final double EARTH = 6371.137;

    /**
     * Moves a point along a great circle on a sphere of radius EARTH km. The distance is in metres
     * and the bearing in degrees clockwise from north.
     */
    public static LatLng translatePoint(LatLng point, double distance, double bearing) {
        // Converts metres to kilometres to match EARTH, so 1500 becomes 1.5.
        distance /= 1000;

        double Lat = Math.toRadians(point.latitude);
        double Long = Math.toRadians(point.longitude);
        double Brng = Math.toRadians(bearing);

        double Lat2 = Math.asin(Math.sin(Lat) * Math.cos(distance / EARTH) + Math.cos(Lat) * Math.sin(distance / EARTH) * Math.cos(Brng));
        // The longitude is not wrapped, so crossing the antimeridian can give values outside
        // -180..180.
        double Long2 = Long + Math.atan2(Math.sin(Brng) * Math.sin(distance / EARTH) * Math.cos(Lat), Math.cos(distance / EARTH) - Math.sin(Lat) * Math.sin(Lat2));

        Lat2 = Math.toDegrees(Lat2);
        Long2 = Math.toDegrees(Long2);

        return new LatLng(Lat2, Long2);
    }
}
