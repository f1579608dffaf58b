/*
 * Formats the straight-line distance from the device's current location to a given GPS point as a
 * short text with a unit. Distances below 1 km are shown in meters, those below 10 km in
 * kilometres with one decimal, and longer ones in whole kilometres.
 */
package com.lorrarel.explorer.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.model.entity.Gps;
import com.lorrarel.explorer.model.location.LocationModel;

import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DistanceModel {

    private final LocationModel locationModel;

    private final DecimalFormat metersDecFormat = new DecimalFormat("### m");
    private final DecimalFormat shortKmFormat = new DecimalFormat("###.# km");
    private final DecimalFormat farKmFormat = new DecimalFormat("##### km");

    @Inject
    public DistanceModel(LocationModel locationModel)
    {
        this.locationModel = locationModel;
    }

    public String getDistanceText(Gps gps)
    {
        return distanceToString(getDistance(gps));
    }

    private float getDistance(Gps gps)
    {
        Location location = locationModel.getLocation();
        // -1 marks a missing location or point; distanceToString turns it into an empty string.
        float distance = -1;

        if (location != null && gps != null) {
            LatLng latLng = gps.getLatLng();
            float[] results = new float[1];
            // Writes the distance in meters into results[0].
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), latLng.latitude, latLng.longitude, results);
            distance = results[0];
        }

        return distance;
    }

    private String distanceToString(float distance)
    {
        // Zero and negative values both give an empty string, so a point exactly at the device
        // location shows no text.
        if (distance <= 0) {
            return "";
        } else if (distance < 1000) {
            return metersDecFormat.format(distance);
        } else if (distance < 10000) {
            // For example, 2345 m becomes 2.345 and is formatted as "2.3 km", while 15432 m goes
            // to the next branch and becomes "15 km".
            return shortKmFormat.format(distance / 1000);
        } else {
            return farKmFormat.format(distance / 1000);
        }
    }
}
