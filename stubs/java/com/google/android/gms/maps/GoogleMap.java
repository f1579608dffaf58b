// Stand-in for the Play services map renderer: a plain map with a camera (target and zoom), the
// size of its view, live markers and lines, and the listeners the app sets. moveCamera sets the
// camera at once; animateCamera sets it on the next turn of the main looper, ending its callback
// with onFinish (or onCancel when another move comes first). Listeners hear of each move on the
// main looper. Taps on the view click the marker under them or else the map; a long press is a
// long click on the map.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    // view size assumed until the map view is laid out
    static final int DEFAULT_WIDTH = 1080;
    static final int DEFAULT_HEIGHT = 1920;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Runnable changed = this::onObjectsChanged;
    private final Runnable reportCamera = this::reportCamera;

    private StandInMapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean cameraReportPending;
    private Animation animation;

    private OnCameraChangeListener cameraChangeListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    GoogleMap(Context context) {
        this.context = context;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.resolve(this);
        cancelAnimation();
        setCamera(position);
        scheduleCameraReport();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition position = update.resolve(this);
        cancelAnimation();
        animation = new Animation(position, callback);
        // The move lands in one step on the next main-looper turn with a single onCameraMove,
        // whereas the library animates over time and reports each frame of the move.
        handler.post(animation);
    }

    public Projection getProjection() {
        float density = density();
        return new Projection(camera, density, width(), height(),
                paddingLeft + innerWidth() / 2.0, paddingTop + innerHeight() / 2.0);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * The stand-in draws no style; it returns false when the style is not a JSON array of rules.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                Timber.e(e, "Map style is not a JSON array");
                return false;
            }
        }
        return true;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // the camera target stays in the middle of the padded area, so the view shows another region
        redraw();
        scheduleCameraReport();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        redraw();
    }

    /**
     * The device's newest known fix, or null when there is none or the location layer is off.
     */
    public Location getMyLocation() {
        // The fix is the platform's newest last-known location rather than one kept by a
        // my-location layer, so it can be older than what the library's layer shows.
        return myLocationEnabled ? FusedLocationProviderApi.lastKnownLocation(context) : null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, changed);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, changed);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- camera

    CameraPosition fitBounds(LatLngBounds bounds, int width, int height, int padding) {
        // Before layout, width() and height() fall back to 1080 by 1920, so
        // newLatLngBounds(bounds, padding) resolves here, where the library throws
        // IllegalStateException on a map that is not yet laid out.
        int boxWidth = width - 2 * padding;
        int boxHeight = height - 2 * padding;
        if (boxWidth <= 0 || boxHeight <= 0) {
            throw new IllegalStateException(
                    "Error using newLatLngBounds: View size is too small after padding is applied.");
        }
        double unit = Projection.worldSize(density(), 0);
        double west = Projection.worldX(bounds.southwest.longitude, unit);
        double east = Projection.worldX(bounds.northeast.longitude, unit);
        if (east < west) {
            east += unit;
        }
        double north = Projection.worldY(bounds.northeast.latitude, unit);
        double south = Projection.worldY(bounds.southwest.latitude, unit);
        double zoom = Math.min(log2(boxWidth / (east - west)), log2(boxHeight / (south - north)));
        LatLng target = new LatLng(Projection.latitude((north + south) / 2, unit),
                Projection.longitude((west + east) / 2, unit));
        return new CameraPosition(target, (float) zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = zoom == position.zoom ? position : new CameraPosition(position.target, zoom);
        redraw();
    }

    private void cancelAnimation() {
        Animation cancelled = animation;
        if (cancelled != null) {
            animation = null;
            handler.removeCallbacks(cancelled);
            if (cancelled.callback != null) {
                cancelled.callback.onCancel();
            }
        }
    }

    private void scheduleCameraReport() {
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(reportCamera);
        }
    }

    private void reportCamera() {
        cameraReportPending = false;
        fireCameraMove();
        fireCameraChange();
    }

    private void fireCameraMove() {
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    private void fireCameraChange() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    private final class Animation implements Runnable {
        final CameraPosition position;
        final CancelableCallback callback;

        Animation(CameraPosition position, CancelableCallback callback) {
            this.position = position;
            this.callback = callback;
        }

        @Override public void run() {
            if (animation != this) {
                return;
            }
            animation = null;
            setCamera(position);
            fireCameraMove();
            if (callback != null) {
                callback.onFinish();
            }
            // the finished move goes to whichever listener is set now
            fireCameraChange();
        }
    }

    // ---- the map view

    void attachView(StandInMapView view) {
        this.view = view;
    }

    void onViewSizeChanged() {
        scheduleCameraReport();
    }

    int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
    }

    int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
    }

    int innerWidth() {
        return width() - paddingLeft - paddingRight;
    }

    int innerHeight() {
        return height() - paddingTop - paddingBottom;
    }

    float density() {
        return (view != null ? view.getContext() : context).getResources().getDisplayMetrics().density;
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    /** Pans by a drag of the given pixels (the ground under the finger follows it). */
    void scrollBy(float dx, float dy) {
        Projection projection = getProjection();
        Projection.PointD center = projection.toScreen(camera.target);
        cancelAnimation();
        setCamera(new CameraPosition(projection.fromScreen(center.x + dx, center.y + dy), camera.zoom));
        fireCameraMove();
    }

    void zoomBy(float amount) {
        cancelAnimation();
        setCamera(new CameraPosition(camera.target, camera.zoom + amount));
        fireCameraMove();
    }

    void gestureEnded() {
        scheduleCameraReport();
    }

    void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                // default handling: open the marker's info window and centre on it
                showInfoWindow(marker);
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        } else {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(getProjection().fromScreen(x, y));
            }
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreen(x, y));
        }
    }

    /** The topmost shown marker whose icon (with some slop) is under the point. */
    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        float slop = 8 * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Projection.PointD point = projection.toScreen(marker.getPosition());
            float iconWidth = StandInMapView.iconWidth(marker, density());
            float iconHeight = StandInMapView.iconHeight(marker, density());
            double left = point.x - marker.getAnchorU() * iconWidth;
            double top = point.y - marker.getAnchorV() * iconHeight;
            if (x >= left - slop && x <= left + iconWidth + slop
                    && y >= top - slop && y <= top + iconHeight + slop) {
                return marker;
            }
        }
        return null;
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (view == null) {
            return;
        }
        // without an adapter (or contents from it) the stand-in shows no window
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents != null) {
                window = StandInMapView.infoFrame(view.getContext(), contents);
            }
        }
        if (window != null) {
            infoWindowMarker = marker;
            view.showInfoWindow(window);
        }
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        if (view != null) {
            view.showInfoWindow(null);
        }
    }

    private void onObjectsChanged() {
        markers.removeIf(Marker::isRemoved);
        polylines.removeIf(Polyline::isRemoved);
        if (infoWindowMarker != null && (infoWindowMarker.isRemoved() || !infoWindowMarker.isVisible())) {
            hideInfoWindow();
        }
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
            if (infoWindowMarker != null) {
                view.requestLayout();
            }
        }
    }

    private boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
