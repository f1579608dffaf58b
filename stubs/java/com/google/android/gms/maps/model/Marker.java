// Stand-in for the Play services map model: a marker on the stand-in map. It keeps its options,
// tells its map to redraw when they change, and leaves the map on remove().
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private final String title;
    private final String snippet;
    private boolean visible;
    private Object tag;
    private boolean removed;

    /** Made by the stand-in map; onChange redraws it. */
    public Marker(MarkerOptions options, Runnable onChange) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.onChange = onChange;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.visible = options.isVisible();
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        onChange.run();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /** Null when the options gave no snippet. */
    public String getSnippet() {
        return snippet;
    }

    /** Not in the real API: read by the stand-in map to draw and hit-test the marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Not in the real API. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Not in the real API. */
    public float getAnchorV() {
        return anchorV;
    }

    /** Not in the real API: true once remove() was called. */
    public boolean isRemoved() {
        return removed;
    }
}
