/*
 * Holds the last map bounds given to setBounds for other models to read. nearLeft and farRight
 * return the southwest and northeast corners, or null until non-null bounds have been set.
 */
package com.lorrarel.explorer.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MapModel {
    private LatLngBounds bounds;

    @Inject
    public MapModel() {
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public LatLng nearLeft() {
        return bounds != null ? bounds.southwest : null;
    }

    public LatLng farRight() {
        return bounds != null ? bounds.northeast : null;
    }
}
