/*
 * Lets the user pick a point on a map for a caller. startForResult packs an optional location, an
 * optional marker position and the required city bounds into the intent. onCreate wires the button
 * and asks for the map asynchronously. setupMap then stores the map, chooses a start point and
 * camera, and sends map taps to setMarker, which keeps one marker. googleMap and marker stay null
 * until the map is ready, so chooseLocation does nothing before then.
 */
package com.lorrarel.explorer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorrarel.explorer.utils.LocationUtils;
import com.lorrarel.nhanha.R;

/**
 * Lets the user pick a point on a full map. The point goes back under "arg_choosed_location";
 * leaving by back or up returns no data, which the caller reads as "nothing chosen".
 */
public class LocationOnMapActivity extends BackActivity {

    /**
     * The caller must read the chosen LatLng under this same key.
     */
    private static final String ARG_CHOOSED_LOCATION = "arg_choosed_location";

    /**
     * Extra keys used only between startForResult and setupMap.
     */
    private static final String ARG_MARKER_POSITION = "arg_marker_position";
    private static final String ARG_LOCATION = "arg_location";
    private static final String ARG_BOUNDS = "arg_bounds";

    /**
     * Zoom used when centring on a start point; without one, the camera fits the bounds instead.
     */
    private static final float POINT_ZOOM = 15;

    /**
     * Null until the getMapAsync callback runs.
     */
    private GoogleMap googleMap;
    /**
     * The one marker, created by the first setMarker call and only moved after that.
     */
    private Marker marker;

    /**
     * The marker itself cannot travel in an Intent, so only its position is passed.
     */
    public static void startForResult(Activity activity, int requestCode, @Nullable Location location,
                                      @Nullable Marker marker, LatLngBounds bounds) {
        Intent intent = new Intent(activity, LocationOnMapActivity.class);
        // A null location is stored as a null extra and read back as null in setupMap.
        intent.putExtra(ARG_LOCATION, location);
        // Without a marker no extra is written, so setupMap falls back to the location or the
        // bounds.
        if (marker != null) {
            intent.putExtra(ARG_MARKER_POSITION, marker.getPosition());
        }
        // Bounds must not be null: setupMap calls contains and newLatLngBounds on them without a
        // check.
        intent.putExtra(ARG_BOUNDS, bounds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_on_map);

        // The button works at once, but chooseLocation returns early until the map is ready.
        findViewById(R.id.btn_choose_location).setOnClickListener(v -> chooseLocation());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_location_on_map);
        mapFragment.getMapAsync(this::setupMap);
    }

    private void setupMap(GoogleMap map) {
        googleMap = map;
        // Every tap moves the single marker to the tapped point.
        googleMap.setOnMapClickListener(this::setMarker);

        Intent intent = getIntent();
        LatLngBounds bounds = intent.getParcelableExtra(ARG_BOUNDS);
        // A start is chosen in this order: the passed marker position, then the user's location if
        // it lies inside the bounds, else none.
        LatLng start = intent.getParcelableExtra(ARG_MARKER_POSITION);
        if (start == null) {
            // My location is a start only when it lies in the city being shown.
            Location location = intent.getParcelableExtra(ARG_LOCATION);
            LatLng here = location != null ? LocationUtils.getLatLng(location) : null;
            // Example: the user stands in a different city, so the bounds do not contain the
            // point, start stays null and the camera shows the whole city.
            if (here != null && bounds.contains(here)) {
                start = here;
            }
        }

        if (start != null) {
            setMarker(start);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, POINT_ZOOM));
        } else {
            // This form takes the area size explicitly, here the full display, so it does not
            // depend on the map view having been laid out.
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, size.y, 0));
        }
    }

    private void setMarker(LatLng position) {
        // The first call adds the marker; later calls reuse it.
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(position));
        } else {
            marker.setPosition(position);
        }
    }

    /**
     * Returns the marked point, or the map centre when nothing was marked yet.
     */
    private void chooseLocation() {
        if (googleMap == null) return;

        // Example: with no tap and no start point, the result is the centre of the fitted city
        // bounds.
        LatLng chosen = marker != null ? marker.getPosition() : googleMap.getCameraPosition().target;
        // RESULT_OK is set only here.
        setResult(RESULT_OK, new Intent().putExtra(ARG_CHOOSED_LOCATION, chosen));
        finish();
    }
}
