// Stand-in for the Play services map model: the near-left and far-right corners of the map view
// on the ground ("near" is the bottom edge, "far" the top) and the box that holds the view.
package com.google.android.gms.maps.model;

/**
 * Unlike the Play services class, which also keeps the nearRight and farLeft corners, this stub
 * holds only two of the four corners.
 */
public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
