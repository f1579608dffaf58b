// Stand-in for the Play services map model: a line on the stand-in map, drawn as straight
// segments between its points. It leaves the map on remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final Runnable onChange;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private boolean removed;

    /** Made by the stand-in map; onChange redraws it. */
    public Polyline(PolylineOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** Not in the real API: true once remove() was called. */
    public boolean isRemoved() {
        return removed;
    }
}
