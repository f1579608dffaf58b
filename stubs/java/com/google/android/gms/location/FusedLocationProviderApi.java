// Stand-in for Play services (device location): fixes come from the platform LocationManager
// (GPS and network providers), the newest known fix first.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The newest known fix of any provider, or null when there is none.
     */
    public Location getLastLocation(GoogleApiClient client) {
        // No connection check here, while Play services throws IllegalStateException when the
        // client is not connected yet.
        return lastKnownLocation(client.getContext());
    }

    /**
     * Sends fixes to the listener from the GPS provider (high accuracy only) and the network
     * provider, as far as the device has them.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client.getContext());
        removeLocationUpdates(client, listener);
        android.location.LocationListener forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);
        for (String provider : manager.getAllProviders()) {
            boolean wanted = LocationManager.NETWORK_PROVIDER.equals(provider)
                    || (LocationManager.GPS_PROVIDER.equals(provider)
                    && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY);
            if (wanted) {
                // Fixes always arrive on the main looper here; Play services calls back on the
                // requesting thread's looper.
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), forwarder, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            locationManager(client.getContext()).removeUpdates(forwarder);
        }
    }

    /** Not in the real API: shared with the stand-in map's my-location layer. */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = locationManager(context);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class Forwarder implements android.location.LocationListener {
        private final LocationListener listener;

        Forwarder(LocationListener listener) {
            this.listener = listener;
        }

        @Override public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override public void onProviderEnabled(String provider) {
        }

        @Override public void onProviderDisabled(String provider) {
        }
    }
}
