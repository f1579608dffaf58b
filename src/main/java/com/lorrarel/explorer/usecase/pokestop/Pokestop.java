/*
 * Plain data holder for one pokestop, filled by Gson from the JSON asset through its fields;
 * getLatLng builds a new LatLng from the stored coordinates on each call.
 */
package com.lorrarel.explorer.usecase.pokestop;

import com.google.android.gms.maps.model.LatLng;

/**
 * A pokestop from the bundled list.
 */
public class Pokestop {

    private String id;
    private String name;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
