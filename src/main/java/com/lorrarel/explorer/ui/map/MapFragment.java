/*
 * Hosts a child map fragment and owns every marker, polyline and programmatic camera move drawn on
 * it. Once the map arrives asynchronously, setupMap styles it, restores the saved camera and map
 * type, attaches listeners and posts a ready event. After that, outside callers drive the public
 * show, select and clear methods, each of which does nothing while the map is still null. The POI,
 * pokestop and direction modes clear each other's layers before drawing, while bookmarks stay
 * drawn alongside them. Programmatic moves go through animateMapWithoutListeners and a one-shot
 * skip flag, so only user-driven moves post a visible-region event. Camera and map type are saved
 * to preferences on stop.
 */
package com.lorrarel.explorer.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pellenex.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.MapModel;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.model.entity.Direction;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionLegs;
import com.lorrarel.explorer.model.entity.DirectionParams;
import com.lorrarel.explorer.model.entity.DirectionPoint;
import com.lorrarel.explorer.model.entity.DirectionStep;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.dialog.LongTapDialog;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.MapClickEvent;
import com.lorrarel.explorer.ui.event.MapReadyEvent;
import com.lorrarel.explorer.ui.event.SearchOpenEvent;
import com.lorrarel.explorer.ui.event.ShowPoiFromListEvent;
import com.lorrarel.explorer.ui.event.VisibleRegionChangedEvent;
import com.lorrarel.explorer.ui.weather.WeatherCityActivity;
import com.lorrarel.explorer.usecase.pokestop.Pokestop;
import com.lorrarel.explorer.utils.DistanceUtils;
import com.lorrarel.explorer.utils.LocationUtils;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.explorer.utils.Util;
import com.lorrarel.nhanha.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Registered in setupMap as the map's marker-click, camera-change and long-click listener; the
 * camera-change registration is dropped and restored around each animateMapWithoutListeners call.
 */
public class MapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLongClickListener {

  @Inject LocationModel locationModel;
  @Inject MapModel mapModel;
  @Inject EventBus eventBus;
  @Inject WeatherModel weatherModel;
  @Inject Analytics analytics;

  /**
   * Decoded once in onViewCreated; the markerX() helpers wrap these bitmaps in descriptors each
   * time a marker is drawn or restyled.
   */
  private Bitmap markerIcon, markerIconPrimary, markerIconSelected, markerIconPriority, markerBookmark,
      markerPokestop;

  /**
   * Added in setupMap and kept across every clear; updateChinaSeaMarker toggles its visibility
   * from map type and zoom.
   */
  private Marker chinaSeaMarker;
  /**
   * Markers of the current POI list keyed by POI id; showPois diffs each new list against it so
   * unchanged markers are kept rather than redrawn.
   */
  private Map<Integer, MarkerPoi> markerPoiMap = new HashMap<>();
  /**
   * The highlighted POI; its marker is either the one held in markerPoiMap or a standalone marker
   * that selectPoi added and that clearSelectedPoi removes.
   */
  private MarkerPoi selectedPoi;
  private GoogleMap map;
  private MapPadding mapPadding;
  /**
   * Set before a programmatic camera move so the next onCameraChange still stores the new bounds
   * but does not post a region change event.
   */
  private boolean skipOneCameraChangeEvent = false;
  /**
   * Bookmark markers keyed by POI id; getPoiByMarker falls back to this map when a tapped marker's
   * id is not in markerPoiMap.
   */
  private Map<Integer, MarkerPoi> bookmarksMap = new HashMap<>();
  private Polyline directionPolyline;
  /**
   * True while a route is drawn; onMarkerClick consumes every tap and does nothing else in this
   * state.
   */
  private boolean isDirectionState = false;
  /**
   * Index 0 holds the route's source marker and index 1 its destination; an entry stays null when
   * that end is the user's own location.
   */
  private Marker[] directionMarkers = new Marker[2];
  /**
   * Pokestop markers keyed by pokestop id, each tagged with its Pokestop so onMarkerClick can tell
   * them apart from POI markers.
   */
  private HashMap<String, Marker> pokestopMap = new HashMap<>();

  /**
   * Width of the side panel on tablets; it is subtracted from the map width, or used to offset the
   * centre, when framing POIs and routes.
   */
  @BindDimen(R.dimen.tablet_panel_width) int tabletPanelWidth;

  @BindView(R.id.scaleView) MapScaleView mapScaleView;

  @BindColor(R.color.green) int colorTrafficGreen;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                               @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // attachToRoot is false: the fragment manager adds the inflated layout to the container.
    View view = inflater.inflate(R.layout.map_fragment, container, false);
    // Injection runs here, before onViewCreated, setupMap and the click handlers read the injected
    // models.
    NhaNhaApplication.getInjector(getContext()).inject(this);

    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds mapScaleView and the click handlers; this must come before setupMap, whose camera-move
    // listener updates mapScaleView.
    ButterKnife.bind(this, view);

    Context context = view.getContext();

    markerIcon = UIUtil.loadBitmap(context, R.drawable.red_dot);
    markerIconPrimary = UIUtil.loadBitmap(context, R.drawable.ic_marker_poi);
    markerIconSelected = UIUtil.loadBitmap(context, R.drawable.ic_marker_poi_selected);
    markerIconPriority = UIUtil.loadBitmap(context, R.drawable.ic_marker_poi_priority);
    markerBookmark = UIUtil.loadBitmap(context, R.drawable.ic_star);
    markerPokestop = UIUtil.loadBitmap(context, R.drawable.ic_marker_pokestop);
    // mapPadding is created before the async map request, since setupMap applies it to the map.
    mapPadding = new MapPadding(context);

    // The map is delivered later through the callback; until setupMap runs, map stays null and the
    // public methods do nothing.
    SupportMapFragment mapFragment =
        (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
    mapFragment.getMapAsync(map -> setupMap(map));
  }

  @Override public void onResume() {
    super.onResume();

    // weather widget
    if (map != null && weatherModel != null) {
      // Skipped until setupMap has run; after that, each resume refreshes the weather for the
      // current camera centre rather than for the user's location.
      weatherModel.updateWeather(map.getCameraPosition().target, true);
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Lets loadLastPosition and loadMapType restore the same camera and map type the next time
    // setupMap runs.
    saveMapSettings();
  }

  /**
   * Prefers the map's own fix and falls back to LocationModel; when neither has a location, it
   * asks LocationModel to enable location settings instead of moving the camera.
   */
  @SuppressWarnings("MissingPermission")
  @OnClick(R.id.btnMyLocation)
  public void goToMyLocation() {

    analytics.goToMyLocation();

    if (map != null) {
      Location location = null;
      if (map.isMyLocationEnabled()) {
        location = map.getMyLocation();
      }

      if (location == null) {
        location = locationModel.getLocation();
      }

      if (location == null) {
        locationModel.enableLocationSettings(getActivity());
      } else {
        float currentZoom = map.getCameraPosition().zoom;
        LatLng myPosition =
            new LatLng(location.getLatitude(), location.getLongitude());
        // A zoom above 14 is kept and anything else becomes 16, so at zoom 10 the camera goes to
        // 16 and at 17 it stays at 17. This move does not use animateMapWithoutListeners, so its
        // camera change can post a region event.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, currentZoom > 14 ? currentZoom : 16));
      }
    }
  }

  /**
   * Toggles between normal and satellite; any other type, such as one restored from preferences,
   * switches to normal.
   */
  @OnClick(R.id.mapType)
  void changeMapType() {
    analytics.changeMapType();

    if (map != null) {
      if (map.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
      } else {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      }

      // The sea marker shows only on the normal type, so its visibility is recomputed after every
      // switch.
      updateChinaSeaMarker(chinaSeaMarker, map.getMapType(), map.getCameraPosition());
    }
  }

  @OnClick(R.id.findNearbyCategories) void openSearchWithCategories() {
    analytics.showMoreCategoriesMap();
    eventBus.post(new SearchOpenEvent(true));
  }

  /**
   * The button's green tint mirrors whether the traffic layer is on; the tint changes only when
   * the clicked view is an ImageView.
   */
  @OnClick(R.id.trafficMap)
  void onTraffic(View traffic) {
    analytics.trafficClick();

    if (map != null) {
      if (map.isTrafficEnabled()) {
        map.setTrafficEnabled(false);
        if (traffic instanceof ImageView) {
          ImageView trafficImg = (ImageView) traffic;
          trafficImg.clearColorFilter();
        }
      } else {
        map.setTrafficEnabled(true);
        if (traffic instanceof ImageView) {
          ImageView trafficImg = (ImageView) traffic;
          trafficImg.setColorFilter(colorTrafficGreen);
        }
      }
    }
  }

  @OnClick(R.id.btnWeather) void weatherClick() {
    analytics.weatherWidgetClick();

    if (map != null) {
      // Opens the weather screen for the camera centre, the same point onCameraChange and onResume
      // use for the widget.
      WeatherCityActivity.start(getContext(), map.getCameraPosition().target);
    }
  }

  final void setupMap(GoogleMap googleMap) {
    this.map = googleMap;

    // A missing or unparsable style is only logged, and the map keeps its default look.
    try {
      boolean success =
          googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));

      if (!success) {
        Timber.e("Style parsing failed");
      }
    } catch (Resources.NotFoundException e) {
      Timber.e(e, "Can't find map style res");
    }

    UiSettings uiSettings = googleMap.getUiSettings();
    uiSettings.setCompassEnabled(true);
    uiSettings.setMapToolbarEnabled(false);
    // The built-in button is hidden because btnMyLocation calls goToMyLocation instead.
    uiSettings.setMyLocationButtonEnabled(false);
    mapPadding.setMapPaddings(googleMap);

    // Turns on the my-location layer before loadLastPosition, which reads map.getMyLocation when
    // no camera has been saved yet.
    enableMyLocation(getContext());

    // The camera and type are restored before the listeners below are attached.
    googleMap.moveCamera(loadLastPosition());
    googleMap.setMapType(loadMapType());

    // Initial visibility depends only on the map type; the zoom rule in updateChinaSeaMarker
    // applies from the first camera change.
    chinaSeaMarker = googleMap.addMarker(new MarkerOptions()
        .position(new LatLng(15.488086869382618, 114.40475262701511))
        .anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromBitmap(UIUtil.loadBitmap(getContext(), R.drawable.marker_sea_shape)))
        .visible(googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL));

    // onCameraChange handles a settled move, while the move listener keeps the scale bar current
    // during the gesture itself.
    googleMap.setOnCameraChangeListener(this);
    googleMap.setOnCameraMoveListener(() -> mapScaleView.update(googleMap.getProjection(), googleMap.getCameraPosition()));
    googleMap.setOnMapClickListener(latLng -> {
      Timber.d("Map click %s", latLng);
      Timber.d("Map click points %s", googleMap.getProjection().toScreenLocation(latLng));
      eventBus.post(new MapClickEvent(latLng));
    });
    googleMap.setOnMapLongClickListener(this);
    googleMap.setOnMarkerClickListener(this);
    googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getContext()));

    // Posted last, so subscribers receive the event only after styling, camera and listeners are
    // all in place.
    eventBus.post(new MapReadyEvent());
  }

  private void saveMapSettings() {
    if (map != null) {
      LatLng target = map.getCameraPosition().target;
      float zoom = map.getCameraPosition().zoom;
      int mapType = map.getMapType();
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // Coordinates are narrowed to float to fit putFloat; hasLastLocation tells loadLastPosition
      // to stop using its built-in defaults.
      prefs.edit()
          .putFloat("zoom", zoom)
          .putFloat("lat", (float) target.latitude)
          .putFloat("lng", (float) target.longitude)
          .putBoolean("hasLastLocation", true)
          .putInt("mapType", mapType)
          .apply();
    }
  }

  /**
   * Uses the saved camera when one exists. Before the first save, it tries the map's fix, then
   * LocationModel, at zoom 16, and it falls back to the built-in default centre at zoom 5.66 when
   * neither location is known.
   */
  private CameraUpdate loadLastPosition() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    float zoom = preferences.getFloat("zoom", 5.66f);
    float lat = preferences.getFloat("lat", 16.675623f);
    float lng = preferences.getFloat("lng", 106.9838f);
    boolean hasLastLocation = preferences.getBoolean("hasLastLocation", false);

    if (!hasLastLocation) {
      Location location = null;

      if (map.isMyLocationEnabled()) {
        location = map.getMyLocation();
      }

      if (location == null) {
        location = locationModel.getLocation();
      }

      if (location != null) {
        return CameraUpdateFactory.newLatLngZoom(LocationUtils.getLatLng(location), 16);
      }
    }

    return CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
  }

  private int loadMapType() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // Defaults to the normal type when nothing has been saved.
    return preferences.getInt("mapType", GoogleMap.MAP_TYPE_NORMAL);
  }

  @SuppressWarnings("MissingPermission")
  public void enableMyLocation(Context context) {
    if (map != null && !map.isMyLocationEnabled()) {
      if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED ||
          ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
              == PackageManager.PERMISSION_GRANTED) {
        map.setMyLocationEnabled(true);
      }
    }
  }

  public void moveMap(LatLngBounds latLngBounds) {
    if (map != null) {
      // Padding 0 fits the bounds to the map's edges; this animation keeps the camera-change
      // listener attached, so the resulting region change is posted.
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
    }
  }

  /**
   * Diffs the new list against markerPoiMap: markers whose ids are gone are removed, new ids get
   * markers, and kept markers are restyled only when their primary status changes.
   */
  public void showPois(List<Poi> pois, boolean moveMap) {
    if (map != null) {
      // clearSelectedPoi runs first, so a selected marker still in markerPoiMap gets its list icon
      // back before the diff below.
      clearSelectedPoi();
      clearDirectionView();
      clearPokestops();

      // Used only as an id lookup; duplicate ids in pois collapse to one entry.
      Map<Integer, Poi> poiMap = new HashMap<>();
      for (Poi poi : pois) {
        poiMap.put(poi.getId(), poi);
      }

      // Removing through the iterator keeps the keySet loop valid while stale entries are dropped.
      for (Iterator<Integer> iterator = markerPoiMap.keySet().iterator(); iterator.hasNext(); ) {
        Integer id = iterator.next();
        if (!poiMap.containsKey(id)) {
          markerPoiMap.get(id).getMarker().remove();
          iterator.remove();
        }
      }

      // The first five entries in list order are primary; with 8 POIs, indices 0 to 4 get the pin
      // anchored at 0.9 of its height and 5 to 7 get the dot anchored at its centre. A priority
      // POI still uses up one of the five slots.
      int primaryMarkersCount = 5;

      for (Poi poi : pois) {
        boolean primary = false;
        if (primaryMarkersCount > 0) {
          --primaryMarkersCount;
          primary = true;
        }

        MarkerPoi markerPoi = markerPoiMap.get(poi.getId());
        if (markerPoi == null) {
          // Priority takes precedence over primary for the icon; the snippet carries the POI id
          // that getPoiByMarker parses back on click.
          Marker marker = map.addMarker(new MarkerOptions().position(poi.getGps()
              .getLatLng())
              .icon(poi.isPriority() ? markerPriority() : primary ? markerPrimary() : markerNormal())
              .anchor(0.5f, poi.isPriority() || primary ? 0.9f : 0.5f)
              .snippet(String.valueOf(poi.getId())));
          markerPoi = new MarkerPoi(marker, poi, primary);
          markerPoiMap.put(poi.getId(), markerPoi);
        } else {
          // Markers of priority POIs that already exist are left as they are.
          if (poi.isPriority()) {

          } else {
            if (markerPoi.isPrimary() || primary) {
              // The icon and anchor are swapped only when the flag flips, as when a POI moves from
              // index 2 to index 6.
              if ((!markerPoi.isPrimary() && primary) || (markerPoi.isPrimary() && !primary)) {
                markerPoi.setPrimary(primary);
                markerPoi.getMarker().setIcon(primary ? markerPrimary() : markerNormal());
                markerPoi.getMarker().setAnchor(0.5f, primary ? 0.9f : 0.5f);
              }
            }
          }
        }
      }

      if (moveMap) {
        moveMapToPoiList(pois);
      }
    }
  }

  /**
   * Reuses the POI's list marker when there is one; otherwise it adds a standalone marker that is
   * not put into markerPoiMap, so clearSelectedPoi removes it later.
   */
  public void selectPoi(Poi poi, boolean moveMap) {
    if (map != null) {
      clearSelectedPoi();
      clearDirectionView();
      clearPokestops();

      MarkerPoi markerPoi = markerPoiMap.get(poi.getId());
      if (markerPoi == null) {
        Marker marker = map.addMarker(new MarkerOptions().position(poi.getGps()
            .getLatLng())
            .icon(markerSelected())
            .snippet(String.valueOf(poi.getId())));

        markerPoi = new MarkerPoi(marker, poi);
      } else {
        markerPoi.getMarker().setIcon(markerSelected());
        // The selected pin takes the 0.9 anchor even when the list marker was a centred dot.
        markerPoi.getMarker().setAnchor(0.5f, 0.9f);
      }

      selectedPoi = markerPoi;

      if (moveMap) {
        moveMapToPoi(selectedPoi.getMarker().getPosition());
      }
    }
  }

  /**
   * Shifts the target in screen space using the current projection. On tablets a 400 px panel
   * moves the new centre 200 px left, so the POI appears 200 px right of centre beside the panel.
   * On phones the centre moves down by singlePoiHeightMargin, so the POI sits above the bottom
   * overlay.
   */
  private void moveMapToPoi(LatLng position) {
    Projection projection = map.getProjection();
    Point screenPos = projection.toScreenLocation(position);
    if (UIUtil.isTablet(getContext())) {
      View view = getView();
      if (view == null) {
        // Returns without moving when the fragment's view is gone.
        return;
      }
      screenPos.x -= (tabletPanelWidth / 2);
    } else {
      screenPos.y += mapPadding.singlePoiHeightMargin();
    }

    LatLng newLatLng = projection.fromScreenLocation(screenPos);
    animateMapWithoutListeners(CameraUpdateFactory.newLatLng(newLatLng));
  }

  /**
   * Frames several POIs with bounds widened for the overlays, or centres a single POI through
   * moveMapToPoi; an empty list or a missing view leaves the camera alone.
   */
  private void moveMapToPoiList(List<Poi> poiList) {
    View view = getView();
    if (view == null) {
      return;
    }

    if (poiList.size() > 1) {
      int directionWidth = mapPadding.directionWidth(view);
      int listHeight = mapPadding.listHeight(view);
      int height = view.getMeasuredHeight();
      int width = view.getMeasuredWidth() - tabletPanelWidth;

      LatLng point = poiList.get(0).getGps().getLatLng();
      // Starting from a zero-size box at the first point, each including call grows the box until
      // it covers every POI.
      LatLngBounds poiBounds = new LatLngBounds(point, point);

      for (Poi poi : poiList) {
        LatLng latLng = poi.getGps().getLatLng();
        poiBounds = poiBounds.including(latLng);
      }

      if (UIUtil.isTablet(getContext())) {
        // On tablets the bounds are widened to match the map area left of the panel, then laid
        // into a viewport that is directionWidth wide and the full view height tall.
        poiBounds = DistanceUtils.extendBoundsWidth(poiBounds, directionWidth, width);

        animateMapWithoutListeners(
            CameraUpdateFactory.newLatLngBounds(poiBounds, directionWidth, height, 0));
      } else {
        // On phones the bounds are extended by the list height, and the viewport uses the view
        // height minus 76 px.
        poiBounds = DistanceUtils.extendBounds(poiBounds, height, listHeight);
        animateMapWithoutListeners(
            CameraUpdateFactory.newLatLngBounds(poiBounds, directionWidth, height - 76, 0));
      }
    } else if (poiList.size() == 1) {
      moveMapToPoi(poiList.get(0).getGps().getLatLng());
    }
  }

  /**
   * Removes POIs, the selection, the route and pokestops; bookmarks and the sea marker stay.
   */
  public void clearMap() {
    if (map != null) {
      // clearPoiList runs first: it spares the selected marker and empties markerPoiMap, so
      // clearSelectedPoi then finds the id missing and removes that marker.
      clearPoiList();
      clearSelectedPoi();
      clearDirectionView();
      clearPokestops();
    }
  }

  public void updateBookmarks(List<Poi> bookmarks) {
    if (map != null) {
      // Every bookmark marker drawn so far is removed before the new list is drawn, so each call
      // redraws all bookmarks from scratch.
      for (MarkerPoi markerPoi : bookmarksMap.values()) {
        markerPoi.getMarker().remove();
      }

      for (Poi bookmark : bookmarks) {
        Marker marker = map.addMarker(new MarkerOptions().position(bookmark.getGps().getLatLng())
            .icon(markerBookmark())
            .anchor(0.5f, 0.5f)
            .snippet(String.valueOf(bookmark.getId())));

        bookmarksMap.put(bookmark.getId(), new MarkerPoi(marker, bookmark));
      }
    }
  }

  /**
   * Clears every other layer, then draws end markers, frames the route and draws it as a polyline;
   * when the direction is null, only the end markers are added and the camera stays put.
   */
  public void showDirection(DirectionInfo directionInfo) {
    if (map != null) {
      clearMap();

      // Set after clearMap, because clearDirectionView inside it resets the flag to false.
      isDirectionState = true;
      DirectionParams directionParams = directionInfo.getDirectionParams();
      DirectionPoint source = directionParams.getSource();
      DirectionPoint dest = directionParams.getDest();
      // An end that is the user's location gets no marker, so its slot in directionMarkers stays
      // null.
      if (!source.isMyLocation()) {
        directionMarkers[0] = map.addMarker(new MarkerOptions().position(source.getPosition())
            .icon(markerPrimary())
            .anchor(0.5f, 0.9f));
      }
      if (!dest.isMyLocation()) {
        directionMarkers[1] = map.addMarker(new MarkerOptions().position(dest.getPosition())
            .icon(markerSelected())
            .anchor(0.5f, 0.9f));
      }

      Direction direction = directionInfo.getDirection();
      if (direction != null) {
        LatLng southwest = direction.getBounds().getSouthWest().getLatLng();
        LatLng northeast = direction.getBounds().getNorthEast().getLatLng();
        LatLngBounds directionBounds = new LatLngBounds(southwest, northeast);

        // Including the end markers keeps both chosen points in frame even when they lie outside
        // the route's own bounds.
        if (directionMarkers[0] != null) {
          directionBounds = directionBounds.including(directionMarkers[0].getPosition());
        }
        if (directionMarkers[1] != null) {
          directionBounds = directionBounds.including(directionMarkers[1].getPosition());
        }

        // Measures the activity's decor view, unlike moveMapToPoiList, which measures the
        // fragment's own view.
        View view = getActivity().getWindow().getDecorView();

        int directionWidth = mapPadding.directionWidth(view);
        int directionHeight = mapPadding.directionHeight(view);

        if (UIUtil.isTablet(getContext())) {
          int height = view.getMeasuredHeight();
          int width = view.getMeasuredWidth() - tabletPanelWidth;

          directionBounds = DistanceUtils.extendBoundsWidth(directionBounds, directionWidth, width);

          animateMapWithoutListeners(CameraUpdateFactory.newLatLngBounds(directionBounds, directionWidth, height, 0));
        } else {
          directionBounds =
              DistanceUtils.extendBounds(directionBounds, view.getMeasuredHeight(), directionHeight);

          // The phone viewport height is half the margin plus the panel height; with a margin of
          // 100 and a height of 300, the route is fitted into 350 px.
          animateMapWithoutListeners(
              CameraUpdateFactory.newLatLngBounds(directionBounds, directionWidth,
                  mapPadding.directionHeightMargin() / 2 + directionHeight, 0));
        }

        List<LatLng> polyPoints = new ArrayList<>();

        // Only the first leg is drawn.
        DirectionLegs leg = direction.getLegs().get(0);

        // Points run from the leg start, through each step's start, decoded polyline and end, to
        // the leg end, so the line meets every step boundary.
        polyPoints.add(leg.getStartLocation().getLatLng());

        for (DirectionStep step : leg.getSteps()) {
          polyPoints.add(step.getStartLocation().getLatLng());
          polyPoints.addAll(Util.decodePoly(step.getPolyline().getPoints()));
          polyPoints.add(step.getEndLocation().getLatLng());
        }

        polyPoints.add(leg.getEndLocation().getLatLng());

        // A 10 px line with geodesic off draws straight segments between consecutive points.
        PolylineOptions rectLine = new PolylineOptions().width(10).geodesic(false)
            .color(ResourcesCompat.getColor(getResources(), R.color.green_semitransparent, getActivity().getTheme()));
        rectLine.addAll(polyPoints);

        directionPolyline = map.addPolyline(rectLine);
      }
    }
  }

  /**
   * Uses the same diff as showPois but keyed by string id: stale markers are removed, new ones are
   * added with the Pokestop as their tag, and kept ones are restyled.
   */
  public void showPokestops(List<Pokestop> pokestopList) {
    if (map != null) {
      // POIs, the selection and the route are cleared, but pokestops are diffed rather than
      // cleared so existing markers survive.
      clearPoiList();
      clearSelectedPoi();
      clearDirectionView();

      // Keys are pokestop ids; a duplicate id keeps the last entry.
      HashMap<String, Pokestop> pokestopsById = new HashMap<>(pokestopList.size());
      for (Pokestop pokestop : pokestopList) {
        pokestopsById.put(pokestop.getId(), pokestop);
      }

      Iterator<String> iterator = pokestopMap.keySet().iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();
        if (!pokestopsById.containsKey(id)) {
          pokestopMap.get(id).remove();
          iterator.remove();
        }
      }

      // The first ten in list order get the pokestop pin anchored at 0.9 and the rest get the
      // centred dot; unlike showPois, kept markers are restyled on every call.
      int primaryCount = 10;

      for (Pokestop pokestop : pokestopList) {
        boolean primary = false;
        if (primaryCount > 0) {
          primary = true;
          primaryCount--;
        }

        Marker marker;

        if (!pokestopMap.containsKey(pokestop.getId())) {
          MarkerOptions options = new MarkerOptions()
              .title(pokestop.getName())
              .position(pokestop.getLatLng())
              .icon(primary ? markerPokestop() : markerNormal())
              .anchor(0.5f, primary ? 0.9f : 0.5f);
          marker = map.addMarker(options);
          marker.setTag(pokestop);

          pokestopMap.put(pokestop.getId(), marker);
        } else {
          marker = pokestopMap.get(pokestop.getId());

          marker.setIcon(primary ? markerPokestop() : markerNormal());
          marker.setAnchor(0.5f, primary ? 0.9f : 0.5f);
        }
      }
    }
  }

  /**
   * Each helper builds a fresh descriptor from a bitmap loaded in onViewCreated.
   */
  private BitmapDescriptor markerNormal() {
    return BitmapDescriptorFactory.fromBitmap(markerIcon);
  }

  private BitmapDescriptor markerPrimary() {
    return BitmapDescriptorFactory.fromBitmap(markerIconPrimary);
  }

  private BitmapDescriptor markerSelected() {
    return BitmapDescriptorFactory.fromBitmap(markerIconSelected);
  }

  private BitmapDescriptor markerPriority() {
    return BitmapDescriptorFactory.fromBitmap(markerIconPriority);
  }

  private BitmapDescriptor markerBookmark() {
    return BitmapDescriptorFactory.fromBitmap(markerBookmark);
  }

  private BitmapDescriptor markerPokestop() {
    return BitmapDescriptorFactory.fromBitmap(markerPokestop);
  }

  /**
   * Removes list markers except the selected one, then empties the map; clearSelectedPoi must run
   * afterwards to remove that spared marker.
   */
  private void clearPoiList() {
    for (MarkerPoi markerPoi : markerPoiMap.values()) {
      if (!(selectedPoi != null && selectedPoi.getPoi().getId() == markerPoi.getPoi()
          .getId())) {
        markerPoi.getMarker().remove();
      }
    }

    markerPoiMap.clear();
  }

  /**
   * A selected marker still in markerPoiMap gets its list look back: the priority pin, the primary
   * pin or the dot, each with its matching anchor. A standalone selected marker, or one whose list
   * entry is gone, is removed instead.
   */
  private void clearSelectedPoi() {
    if (selectedPoi != null) {
      if (markerPoiMap.containsKey(selectedPoi.getPoi().getId())) {
        Marker marker = selectedPoi.getMarker();

        marker.setIcon(selectedPoi.getPoi().isPriority() ? markerPriority()
            : selectedPoi.isPrimary() ? markerPrimary() : markerNormal());
        marker.setAnchor(0.5f, selectedPoi.getPoi().isPriority() || selectedPoi.isPrimary() ? 0.9f : 0.5f);
      } else {
        selectedPoi.getMarker().remove();
      }

      selectedPoi = null;
    }
  }

  /**
   * Removes the polyline and both end markers and leaves direction state, so marker taps are
   * handled again.
   */
  private void clearDirectionView() {
    if (directionPolyline != null) {
      directionPolyline.remove();
      directionPolyline = null;
    }

    for (int i = 0; i < directionMarkers.length; i++) {
      if (directionMarkers[i] != null) {
        directionMarkers[i].remove();
        directionMarkers[i] = null;
      }
    }

    isDirectionState = false;
  }

  private void clearPokestops() {
    for (Marker marker : pokestopMap.values()) {
      marker.remove();
    }
    pokestopMap.clear();
  }

  /**
   * Detaches the camera-change listener during the animation and reattaches it when the animation
   * finishes or is cancelled; the skip flag also makes the next onCameraChange that does arrive
   * skip the region event.
   */
  private void animateMapWithoutListeners(CameraUpdate cameraUpdate) {
    if (map != null) {
      map.setOnCameraChangeListener(null);
      skipOneCameraChangeEvent = true;
      map.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {

        @Override
        public void onFinish() {
          map.setOnCameraChangeListener(MapFragment.this);
        }

        @Override
        public void onCancel() {
          map.setOnCameraChangeListener(MapFragment.this);
        }
      });
    }
  }

  /**
   * Recovers the POI from the id stored in the snippet, checking list markers first and bookmarks
   * second. Pokestop and route markers have no snippet, so parseInt throws and null is returned;
   * ids found in neither map also give null.
   */
  @Nullable
  private Poi getPoiByMarker(Marker marker){
    Poi poi = null;
    try {
      int poiId = Integer.parseInt(marker.getSnippet());
      MarkerPoi markerPoi = markerPoiMap.get(poiId);
      if (markerPoi != null) {
        poi = markerPoi.getPoi();
      } else {
        markerPoi = bookmarksMap.get(poiId);
        if (markerPoi != null) {
          poi = markerPoi.getPoi();
        }
      }
    } catch (NumberFormatException e) {
      // marker without a poi id
    }
    return poi;
  }

  /**
   * Returning true consumes the tap and suppresses the map's default camera move and info window;
   * false lets that default run.
   */
  @Override public boolean onMarkerClick(Marker marker) {
    boolean consumed = true;

    // In direction state every non-null or null tap returns true with no other action.
    if (!isDirectionState) {
      if (marker != null) {
        Object tag = marker.getTag();
        if (tag != null && tag instanceof Pokestop) {

          analytics.pokestopMarkerClick();

          // default handling moves the camera; don't reload the region for it
          skipOneCameraChangeEvent = true;

          consumed = false;
        } else {
          // A POI or bookmark tap is forwarded as an event; taps on other markers, such as the sea
          // marker or a standalone selected marker, are consumed silently.
          Poi poi = getPoiByMarker(marker);
          if (poi != null) {

            analytics.onMarkerClick();

            eventBus.post(new ShowPoiFromListEvent(poi, true));
          }
        }
      } else {
        // A null marker is left to the map's default handling.
        consumed = false;
      }
    }

    return consumed;
  }

  /**
   * Runs for each settled camera move while the listener is attached. It refreshes the sea marker,
   * scale and weather, then stores the visible bounds in MapModel and posts a region change only
   * when the bounds differ and the move was not flagged as programmatic.
   */
  @Override public void onCameraChange(CameraPosition position) {
    updateChinaSeaMarker(chinaSeaMarker, map.getMapType(), position);
    mapScaleView.update(map.getProjection(), position);

    weatherModel.updateWeather(position.target);

    LatLngBounds visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;

    // A null stored bounds counts as a change, so the first call always stores the bounds.
    if (mapModel.getBounds() == null || !mapModel.getBounds().equals(visibleBounds)) {
      mapModel.setBounds(visibleBounds);
      Timber.d("Camera position %s", position);
      if (!skipOneCameraChangeEvent) {
        eventBus.post(new VisibleRegionChangedEvent());
      }
    }
    // The flag skips just the callback of the programmatic move, whether or not it changed the
    // visible bounds, so the user's next move is always heard.
    skipOneCameraChangeEvent = false;
  }

  @Override public void onMapLongClick(final LatLng coordinates) {
    analytics.onMapLongClick();
    // Shows the long-tap dialog for the pressed coordinates; the tap is not forwarded on the event
    // bus.
    LongTapDialog.show(getActivity(), coordinates);
  }

  /**
   * Pairs a map marker with its POI and remembers whether it was drawn with the primary look,
   * which showPois and clearSelectedPoi use to swap or restore its icon.
   */
  private static class MarkerPoi {

    private Marker marker;
    private Poi poi;
    private boolean primary;

    /**
     * Used for selected and bookmark markers, which start as not primary.
     */
    public MarkerPoi(Marker marker, Poi poi) {
      this(marker, poi, false);
    }

    public MarkerPoi(Marker marker, Poi poi, boolean primary) {
      this.marker = marker;
      this.poi = poi;
      this.primary = primary;
    }

    public Marker getMarker() {
      return marker;
    }

    public Poi getPoi() {
      return poi;
    }

    public boolean isPrimary() {
      return primary;
    }

    public void setPrimary(boolean primary) {
      this.primary = primary;
    }
  }

  /**
   * Visible only on the normal map type above zoom 2.7: zoom 2.7 hides the marker, 2.8 shows it,
   * and satellite hides it at any zoom.
   */
  private void updateChinaSeaMarker(Marker chinaSeaMarker, int mapType, CameraPosition cameraPosition) {
    if (mapType != GoogleMap.MAP_TYPE_NORMAL || cameraPosition.zoom <= 2.7f) {
      chinaSeaMarker.setVisible(false);
    } else {
      chinaSeaMarker.setVisible(true);
    }
  }
}
