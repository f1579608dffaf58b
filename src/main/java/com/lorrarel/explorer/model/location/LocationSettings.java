/*
 * Asks the user to make location usable. If neither location permission is held, it requests fine
 * location permission. Otherwise it asks Play services whether the device settings meet a
 * high-accuracy request and, when the answer needs user action, shows the system resolution
 * dialog. Both outcomes reach the activity's callbacks under
 * RequestCodes.REQUEST_LOCATION_SETTINGS.
 */
package com.lorrarel.explorer.model.location;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.lorrarel.explorer.ui.RequestCodes;

import timber.log.Timber;

public class LocationSettings {

    /**
     * Package-private and reached through LocationModel.enableLocationSettings with the model's
     * client. Holding coarse permission alone is enough to skip the permission prompt and go on to
     * the settings check.
     */
    void enableLocationSettings(Activity activity, GoogleApiClient googleApiClient) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // ask user for location permission
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RequestCodes.REQUEST_LOCATION_SETTINGS);
        } else {

            // if permission already granted, check settings
            LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                    .setAlwaysShow(true)
                    .build();
            // The check is asynchronous; the callback below captures the activity and runs once
            // the result is ready.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest);
            // Success and failure both go to processStatus, since either status can carry a
            // resolution.
            result.setResultCallback(new ResultCallbacks<LocationSettingsResult>() {
                @Override
                public void onSuccess(@NonNull LocationSettingsResult locationSettingsResult) {
                    processStatus(locationSettingsResult.getStatus(), activity);
                }

                @Override
                public void onFailure(@NonNull Status status) {
                    processStatus(status, activity);
                }
            });
        }
    }

    private void processStatus(Status status, Activity activity) {
        Timber.d("location result status: %s", status);
        // Any other code, such as success or settings that cannot be changed, is only logged.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // The same request code as the permission request; the activity must tell the two
                // results apart.
                status.startResolutionForResult(activity, RequestCodes.REQUEST_LOCATION_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
                // if failed to show dialog, ignore this error
            }
        }
    }


}
