/*
 * Requests a route between two points from GoogleMapsApi and wraps the first route returned,
 * together with the original parameters, in a DirectionInfo. Each endpoint is sent as a
 * "latitude,longitude" string, taken either from a fixed position or from LocationModel's current
 * location.
 */
package com.lorrarel.explorer.model;

import android.location.Location;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.api.GoogleMapsApi;
import com.lorrarel.explorer.model.entity.Direction;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionParams;
import com.lorrarel.explorer.model.entity.DirectionPoint;
import com.lorrarel.explorer.model.location.LocationModel;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DirectionModel {

    private LocationModel locationModel;
    private GoogleMapsApi googleMapsApi;

    @Inject
    DirectionModel(LocationModel locationModel, GoogleMapsApi googleMapsApi)
    {
        this.locationModel = locationModel;
        this.googleMapsApi = googleMapsApi;
    }

    /**
     * Both endpoint strings are built when this method is called, not when the Observable is
     * subscribed, so a my-location endpoint uses the location known at call time.
     */
    public Observable<DirectionInfo> getDirection(final DirectionParams params, String lang)
    {
        String sourceStr = pointToString(params.getSource());
        String destStr = pointToString(params.getDest());

        return googleMapsApi.getDirections(sourceStr, destStr, params.getMode(), lang)
                .map(new Func1<Direction.Response, DirectionInfo>() {
                    @Override
                    public DirectionInfo call(Direction.Response directionResponse) {
                        // Only the first route is kept; an empty route list gives a DirectionInfo
                        // with a null direction rather than an error.
                        Direction direction = directionResponse.getDirection().size() > 0 ? directionResponse.getDirection().get(0) : null;
                        return new DirectionInfo(params, direction);
                    }
                });
    }

    @Nullable
    private String pointToString(DirectionPoint point)
    {
        if (point.isMyLocation()) {
            Location location = locationModel.getLocation();
            // Returns null when LocationModel has no location yet; otherwise latitude 10.77 and
            // longitude 106.7 become "10.77,106.7".
            return location == null ? null : location.getLatitude() + "," + location.getLongitude();
        } else {
            LatLng latLng = point.getPosition();
            return latLng.latitude + "," + latLng.longitude;
        }
    }
}
