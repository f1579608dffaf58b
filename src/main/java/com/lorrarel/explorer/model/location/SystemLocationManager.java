/*
 * Wraps the platform LocationManager for LocationModel. start hands each provider's last known fix
 * to the listener and subscribes the listener to live GPS and network updates; stop unsubscribes
 * it. The passive and GPS providers are used only with fine permission, the network provider with
 * coarse permission. The two groups sit in separate try blocks, so a missing GPS provider does not
 * stop the network one.
 */
package com.lorrarel.explorer.model.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

/**
 * System LocationManager wrapper.
 */
class SystemLocationManager {
    /**
     * LocationModel, which also receives the fused provider's fixes and keeps the better one.
     */
    private final LocationListener listener;
    private final LocationManager locationManager;

    SystemLocationManager(Context context, LocationListener listener) {
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void start(Context context, long minTime, float minDistance) {
        try {
            // PASSIVE
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The passive provider supplies only its stored fix; no subscription is made for
                // it.
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                // getLastKnownLocation returns null when a provider has no fix, and that null is
                // passed on, so the listener has to accept null.
                listener.onLocationChanged(location);
            }

            // GPS
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                listener.onLocationChanged(location);
                // minTime is in milliseconds and minDistance in meters; LocationModel passes 1000
                // and 10.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener);
            }
        } catch (IllegalArgumentException ignored) {
            // GPS_PROVIDER not supported, ignore
        }

        try {
            // NETWORK
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                listener.onLocationChanged(location);
                // Network updates use the same thresholds as GPS and go to the same listener.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, listener);
            }
        } catch (IllegalArgumentException ignored) {
            // NETWORK_PROVIDER not supported, ignore
        }
    }

    void stop(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A single removeUpdates call detaches the listener from both the GPS and network
            // subscriptions made in start.
            locationManager.removeUpdates(listener);
        }
    }
}
