/*
 * Keeps the best known device location by merging two sources into one field. The Play services
 * fused provider comes through a GoogleApiClient and the system LocationManager through
 * SystemLocationManager, and both call back into this object. Every fix passes
 * LocationComparator.chooseBetterLocation before it replaces lastLocation, which getLocation
 * returns. start builds the client once, reconnects it and starts the system providers;
 * onConnected then requests fused updates, and stop undoes both.
 */
package com.lorrarel.explorer.model.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lorrarel.explorer.utils.LocationComparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class LocationModel implements
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        android.location.LocationListener {

    /**
     * Minimum interval in milliseconds and minimum distance in meters. The fused request and the
     * system provider subscriptions share them, so both sources use the same 1 s and 10 m
     * thresholds.
     */
    private static int TIME = 1000;
    private static int METERS = 10;

    @Nullable
    private Location lastLocation;
    private final LocationSettings locationSettings;
    private final SystemLocationManager locationManager;
    private GoogleApiClient googleApiClient;

    @Inject
    public LocationModel(Context context) {
        // Passing this as the listener makes system provider fixes arrive in onLocationChanged.
        // The context is used there only to look up the service.
        locationManager = new SystemLocationManager(context, this);
        locationSettings = new LocationSettings();
    }

    public void start(Context context) {
        if (googleApiClient == null) {
            // Built from the application context so the long-lived model does not hold on to the
            // caller's activity. Later calls to start reuse this client.
            googleApiClient = createApiClient(context.getApplicationContext());
        }
        Timber.d("Location start isConnected:%s  isConnecting:%s",
                googleApiClient.isConnected(), googleApiClient.isConnecting());
        // stop unregisters this listener, so a reused client gets it back; registering it twice
        // has no effect.
        googleApiClient.registerConnectionCallbacks(this);
        // reconnect closes any current connection and opens a new one, so each start leads to a
        // fresh onConnected and a new updates request.
        googleApiClient.reconnect();

        // The system providers start whether or not the Play services connection succeeds, so
        // fixes can still arrive without it.
        locationManager.start(context, TIME, METERS);
    }

    public void stop(Context context) {
        // A client still connecting is disconnected too, so it never starts updates after stop;
        // updates are removed only where a connection made them.
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            Timber.d("Location stop");

            if (googleApiClient.isConnected()) {
                stopLocationUpdates();
            }
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.disconnect();
        }

        locationManager.stop(context);
    }

    @Nullable
    public Location getLocation() {
        return lastLocation;
    }

    public void enableLocationSettings(Activity activity) {
        // googleApiClient is still null if start has not yet been called.
        locationSettings.enableLocationSettings(activity, googleApiClient);
    }

    private GoogleApiClient createApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Uses the same time and distance thresholds as the system subscriptions, at high-accuracy
     * priority.
     */
    private LocationRequest createRequest() {
        return new LocationRequest()
                .setInterval(TIME)
                .setFastestInterval(TIME)
                .setSmallestDisplacement(METERS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        Timber.d("Location startLocationUpdates");
        if (googleApiClient != null) {
            // This is the application context given in start, which is enough for permission
            // checks.
            Context context = googleApiClient.getContext();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                // The cached fused fix is weighed against any fix already held rather than
                // overwriting it.
                lastLocation = LocationComparator.chooseBetterLocation(location, lastLocation);

                // Continuous fused updates are requested only with fine permission. With coarse
                // permission alone, the fused provider contributes only the single last fix.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, createRequest(), this);
                }
            }
        }
    }

    private void stopLocationUpdates() {
        // Called only from stop, after it checks that the client is connected.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs after each successful connect or reconnect, so fused updates are requested again on
        // every start.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("Location onConnectionSuspended %s", i);
    }


    // android.location.LocationListener
    @Override
    public void onLocationChanged(Location location) {
        // This single method serves both listener interfaces, so fused and system fixes are merged
        // by the same rule.
        Timber.d("onLocationChanged %s", location);
        lastLocation = LocationComparator.chooseBetterLocation(location, lastLocation);
    }

    // android.location.LocationListener
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // ignore
    }

    // android.location.LocationListener
    @Override
    public void onProviderEnabled(String s) {
        // ignore
    }

    // android.location.LocationListener
    @Override
    public void onProviderDisabled(String s) {
        // ignore
    }


}
