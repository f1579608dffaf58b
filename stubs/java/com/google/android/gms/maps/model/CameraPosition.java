// Stand-in for the Play services map model: where the map camera looks (target) and how close
// (zoom level; each level doubles the scale).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Unlike the real class, this one holds no tilt or bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
