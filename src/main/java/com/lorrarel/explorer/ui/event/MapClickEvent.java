package com.lorrarel.explorer.ui.event;

import com.google.android.gms.maps.model.LatLng;

/** Fired when the map receives the tap gesture. */
public class MapClickEvent {

    /**
     * Holds the tapped map position.
     */
    private LatLng latLng;

    public MapClickEvent(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
