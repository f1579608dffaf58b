// Stand-in for Play services (device location): told each new fix of a location request.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
