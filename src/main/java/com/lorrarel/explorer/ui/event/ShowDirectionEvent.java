/*
 * Built only through three static factories, each of which sets exactly one of poi, from or to and
 * leaves the other two null, so a receiver can tell the request apart by which getter returns
 * non-null. The private constructor blocks other combinations, and passing null to a factory
 * yields an event with all three fields null.
 */
package com.lorrarel.explorer.ui.event;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.model.entity.Poi;

public class ShowDirectionEvent {

    private Poi poi;
    private LatLng from;
    private LatLng to;

    private ShowDirectionEvent(Poi poi, LatLng from, LatLng to) {
        this.poi = poi;
        this.from = from;
        this.to = to;
    }

    public static ShowDirectionEvent poi(Poi poi) {
        return new ShowDirectionEvent(poi, null, null);
    }

    public static ShowDirectionEvent from(LatLng latLng) {
        return new ShowDirectionEvent(null, latLng, null);
    }

    public static ShowDirectionEvent to(LatLng latLng) {
        return new ShowDirectionEvent(null, null, latLng);
    }

    public Poi getPoi() {
        return poi;
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }

}
