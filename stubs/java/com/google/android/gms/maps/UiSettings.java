// Stand-in for the Play services map renderer: on-map controls and gestures. The stand-in map
// draws no controls, so their settings are ignored; turning gestures off stops panning and
// zooming by touch.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
