// Stand-in for the Play services map renderer: a camera move, worked out against the map it is
// given to (its size and current camera) when moveCamera or animateCamera runs.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Target {
        CameraPosition resolve(GoogleMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition resolve(GoogleMap map) {
        return target.resolve(map);
    }
}
