/*
 * UI tests of the directions flow on a running MainActivity against the test server. They cover
 * asking for directions from a place's details; long-tapped ends; switching the travel mode;
 * reversing the route; replacing an end with my location, a typed search, a bookmark or a point
 * tapped on the map; and deep links by place hash, geo URI and map URLs. Each test starts the
 * screen with open, with or without a fresh GPS fix, drives it through link, longTap, typeInBar,
 * pick and click, and checks panel texts and the single drawn polyline through assertRoute.
 * Computation work is made immediate, alongside AppTestBase's immediate io, so timed work started
 * by typing runs during idle().
 */
package com.lorrarel.explorer.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionParams;
import com.lorrarel.explorer.ui.event.DirectionEvent;
import com.lorrarel.explorer.ui.event.EventStack;
import com.lorrarel.explorer.ui.result_panel.PanelContainer;
import com.lorrarel.nhanha.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DirectionJobsTest extends AppTestBase {
    /**
     * Numeric place hashes the server knows; the tests open them through /place/ and /map/ links.
     */
    private static final String SEN = "5942859575", PHO = "3301595691";
    /**
     * FIX is the GPS fix that open(true) installs; SEN_AT is where routes to or from SEN start or
     * end, within assertNear's tolerance.
     */
    private static final LatLng FIX = new LatLng(21.0285, 105.842), SEN_AT = new LatLng(21.0307, 105.8489);
    /**
     * Far-apart points used as long-tap and map-tap targets; the P1 to P2 route is long enough
     * that its summary is given in km and hours.
     */
    private static final LatLng P1 = new LatLng(20.0, 105.0), P2 = new LatLng(11.5, 107.5), P3 = new LatLng(15.0, 108.0);
    /**
     * Path counted with server.calls to tell whether a route request went out.
     */
    private static final String DIRECTIONS = "/maps/api/directions/json";

    private MainActivity a;
    /**
     * Set by map() through getMapAsync; code that reads it directly relies on an earlier map()
     * call, such as the one longTap makes.
     */
    private GoogleMap map;

    @Before
    public void immediateDebounce() {
        // Timers and other work on the computation scheduler now run inline; AppTestBase's reset
        // in closeScreen clears this hook along with the io one.
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
    }

    @Test
    public void directionsToAPlaceFromItsDetails() {
        // A fix is needed so that the route's source can be my location.
        open(true);
        link("https://maps.coccoc.com/place/" + SEN);
        assertEquals("Nhà hàng Hương Sen", text(R.id.poi_title));
        click(a.findViewById(R.id.poi_action_direction));
        assertEquals("Your location", text(R.id.panel_direction_source));
        assertEquals("Nhà hàng Hương Sen", text(R.id.panel_direction_dest));
        // The summary reads distance, then driving duration, for the route the server returns.
        assertEquals("961 m · 2 mins", text(R.id.panel_direction_summary));
        assertTrue(a.findViewById(R.id.panel_direction_driving).isSelected());
        assertRoute(FIX, SEN_AT);
    }

    @Test
    public void directionsFromAndToLongTappedPoints() {
        open(false);
        // After menu item 2 the pressed point shows as the source, and after item 3 as the
        // destination.
        LatLng from = longTap(P1, 2);
        assertEquals(coords(from), text(R.id.panel_direction_source));
        assertEquals("Your location", text(R.id.panel_direction_dest));
        // With no fix, the other end is my location with nothing known about it, so no route is
        // requested and no polyline is drawn.
        assertEquals("Your location is not known yet", text(R.id.panel_direction_summary));
        assertTrue(lines().isEmpty());
        LatLng to = longTap(P2, 3);
        assertEquals(coords(from), text(R.id.panel_direction_source));
        assertEquals(coords(to), text(R.id.panel_direction_dest));
        // Any km distance followed by a duration that mentions hours.
        assertTrue(text(R.id.panel_direction_summary).matches("[\\d.]+ km · .*hours.*"));
        assertRoute(from, to);
    }

    @Test
    public void modeSwitchGivesTheWalkingDuration() {
        routeToSen();
        // Taken after the driving route has been drawn, as a baseline for the request count.
        int calls = server.calls(DIRECTIONS);
        click(a.findViewById(R.id.panel_direction_walking));
        // Same 961 m route with the walking duration, so switching the mode makes a new request.
        assertEquals("961 m · 12 mins", text(R.id.panel_direction_summary));
        assertTrue(a.findViewById(R.id.panel_direction_walking).isSelected());
        assertFalse(a.findViewById(R.id.panel_direction_driving).isSelected());
        click(a.findViewById(R.id.panel_direction_walking));
        // Clicking the already selected walking mode again sends no request: exactly one went out
        // since the baseline.
        assertEquals(calls + 1, server.calls(DIRECTIONS));
    }

    @Test
    public void reverseSwapsTheEnds() {
        routeToSen();
        click(a.findViewById(R.id.panel_direction_reverse));
        assertEquals("Nhà hàng Hương Sen", text(R.id.panel_direction_source));
        assertEquals("Your location", text(R.id.panel_direction_dest));
        // The polyline runs the other way too, so the route is requested again, not just
        // relabelled.
        assertRoute(SEN_AT, FIX);
    }

    @Test
    public void changeAnEndToMyLocation() {
        open(true);
        longTap(P1, 2);
        LatLng to = longTap(P2, 3);
        // Clicking the source opens the search bar for choosing a new source.
        click(a.findViewById(R.id.panel_direction_source));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bar_direction).getVisibility());
        // The my-location button closes the bar and sets the source straight away.
        click(a.findViewById(R.id.button_location));
        assertEquals(View.GONE, a.findViewById(R.id.search_bar_direction).getVisibility());
        assertEquals("Your location", text(R.id.panel_direction_source));
        assertRoute(FIX, to);
    }

    @Test
    public void changeAnEndToATypedPlace() throws Exception {
        open(false);
        LatLng from = longTap(P1, 2);
        longTap(P2, 3);
        click(a.findViewById(R.id.panel_direction_dest));
        // With io and computation immediate, the lookup for this text has filled the list by the
        // time typeInBar returns.
        typeInBar("Phở");
        ListView list = (ListView) a.findViewById(R.id.poi_list);
        assertTrue(list.getAdapter().getCount() >= 2);
        // Picks the second row, so the test does not depend on the first result only.
        String picked = pick(list, 1);
        assertEquals(coords(from), text(R.id.panel_direction_source));
        assertEquals(picked, text(R.id.panel_direction_dest));
        assertEquals(1, lines().size());

        // The route kept as a Serializable, as a bundle or an intent keeps it, comes back whole.
        Field stack = MainActivity.class.getDeclaredField("eventStack");
        stack.setAccessible(true);
        DirectionParams params = ((DirectionEvent) ((EventStack) stack.get(a)).peekEvent()).getDirectionParams();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Asks the app's own direction model again with language "en"; with io immediate,
            // single() returns synchronously.
            out.writeObject(a.directionModel.get().getDirection(params, "en").toBlocking().single());
        }
        // The round trip through Java serialization needs DirectionInfo and everything it holds to
        // be Serializable.
        DirectionInfo kept = (DirectionInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertNear(from, kept.getDirectionParams().getSource().getPosition());
        assertEquals(picked, kept.getDirectionParams().getDest().getPoi().getTitle());
        // The panel summary starts with the first leg's distance text, which ties the panel to
        // this route.
        assertTrue(text(R.id.panel_direction_summary).startsWith(kept.getDirection().getLegs().get(0).getDistance().getText()));
    }

    @Test
    public void typedSuggestionsFollowTheLatestTextAndOutliveAFailure() {
        open(false);
        longTap(P1, 2);
        longTap(P2, 3);
        click(a.findViewById(R.id.panel_direction_dest));
        ListView list = (ListView) a.findViewById(R.id.poi_list);
        // Both lookups are queued and run newest first, so the older "Phở" answer arrives last;
        // the list still shows only the single "Phở Gánh" result, so a stale answer does not
        // replace a newer one.
        List<Runnable> lookups = holdIoWork();
        typeInBar("Phở");
        typeInBar("Phở Gánh");
        runNewestFirst(lookups);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Phở Gánh Hàng Chiếu", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.direction_poi_title)).getText().toString());
        // The "Sen" lookup runs while the server is set to minimum version "9.0"; finally clears
        // that setting even if typing throws, and the later "Phở" lookup must still fill the list.
        server.setMinVersion("9.0");
        try {
            typeInBar("Sen");
        } finally {
            server.setMinVersion(null);
        }
        typeInBar("Phở");
        assertTrue(list.getAdapter().getCount() >= 2);
    }

    @Test
    public void changeAnEndToABookmark() {
        open(false);
        // Each place is opened through its link and bookmarked from its details panel.
        for (String hash : new String[]{SEN, PHO}) {
            link("https://maps.coccoc.com/place/" + hash);
            click(a.findViewById(R.id.poi_action_bookmark));
        }
        longTap(P1, 2);
        longTap(P2, 3);
        click(a.findViewById(R.id.panel_direction_dest));
        click(a.findViewById(R.id.button_favorites));
        ListView list = (ListView) a.findViewById(R.id.poi_list);
        assertEquals(2, list.getAdapter().getCount());
        String picked = pick(list, 1);
        // Either title is accepted, so the test does not fix the order of bookmarks in the list.
        assertTrue(picked.equals("Phở Gánh Hàng Chiếu") || picked.equals("Nhà hàng Hương Sen"));
        assertEquals(picked, text(R.id.panel_direction_dest));
        assertEquals(1, lines().size());
    }

    @Test
    public void changeAnEndChosenOnTheMap() {
        open(false);
        LatLng from = longTap(P1, 2);
        longTap(P2, 3);
        click(a.findViewById(R.id.panel_direction_dest));
        click(a.findViewById(R.id.button_on_map));
        // Choosing on the map hides every panel and the search bar until the map is tapped.
        assertNull(((PanelContainer) a.findViewById(R.id.panel_container)).getShownPanel());
        assertEquals(View.GONE, a.findViewById(R.id.search_bar_direction).getVisibility());
        Point at = map.getProjection().toScreenLocation(P3);
        // P3 is passed through the projection both ways, so the expected point is the one the tap
        // really hits; pixel rounding can move it away from P3.
        LatLng chosen = map.getProjection().fromScreenLocation(at);
        mapView().tap(at.x, at.y);
        idle();
        assertEquals(coords(from), text(R.id.panel_direction_source));
        assertEquals(coords(chosen), text(R.id.panel_direction_dest));
        assertRoute(from, chosen);
    }

    @Test
    public void deepLinkToAPlaceByHash() {
        // A cold start with a VIEW intent opens the place's details directly.
        a = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.coccoc.com/place/" + SEN)));
        assertEquals("Nhà hàng Hương Sen", text(R.id.poi_title));
        // The http /map/ form of link is handled like the /place/ form.
        link("http://coccoc.com/map/" + PHO);
        assertEquals("Phở Gánh Hàng Chiếu", text(R.id.poi_title));
        // The place is shown in panel_full.
        assertEquals(a.findViewById(R.id.panel_full), ((PanelContainer) a.findViewById(R.id.panel_container)).getShownPanel());
    }

    @Test
    public void deepLinkWithDirectionsRoutesToThePlace() {
        open(true);
        // directions=1 goes straight to a route from my location to the place.
        link("https://maps.coccoc.com/place/" + SEN + "?directions=1");
        assertEquals("Your location", text(R.id.panel_direction_source));
        assertEquals("Nhà hàng Hương Sen", text(R.id.panel_direction_dest));
        assertRoute(FIX, SEN_AT);
    }

    @Test
    public void geoAndGoogleMapsLinksRouteToThePoint() {
        open(true);
        link("geo:0,0?q=21.0245,105.8412(Ga)");
        // The destination is shown by an address found for the point, not by the label in
        // parentheses.
        assertEquals("120 Lê Duẩn, Đống Đa, Hà Nội", text(R.id.panel_direction_dest));
        assertRoute(FIX, new LatLng(21.0245, 105.8412));
        link("https://maps.google.com/maps?saddr=1,2&daddr=10.7725,106.698");
        assertEquals("Lê Lợi, Bến Thành, Quận 1, TP. Hồ Chí Minh", text(R.id.panel_direction_dest));
        // With only q given, the source stays my location.
        link("https://www.google.com/maps?q=21.0307,105.8489");
        assertEquals("Your location", text(R.id.panel_direction_source));
        assertEquals("24 Lý Quốc Sư, Hoàn Kiếm, Hà Nội", text(R.id.panel_direction_dest));
        assertRoute(FIX, SEN_AT);
    }

    @Test
    public void deepLinkWithANonNumericHashDoesNothing() {
        open(false);
        // Baseline count, so the test can show that neither link below requests details.
        int details = server.calls("/api/1.2/details.json");
        link("https://maps.coccoc.com/place/abc");
        link("https://maps.google.com/maps?q=here");
        assertNull(((PanelContainer) a.findViewById(R.id.panel_container)).getShownPanel());
        assertEquals(details, server.calls("/api/1.2/details.json"));
        // The activity stays open after links it cannot use.
        assertFalse(a.isFinishing());
    }

    private void open(boolean fix) {
        // Grants both location permissions and installs a GPS fix with 5 m accuracy, timestamped
        // now, before the activity starts and reads it.
        if (fix) {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(FIX.latitude);
            location.setLongitude(FIX.longitude);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        a = startMain();
    }

    /**
     * Also checks the driving summary, which later tests compare against.
     */
    private void routeToSen() {
        open(true);
        link("https://maps.coccoc.com/place/" + SEN);
        click(a.findViewById(R.id.poi_action_direction));
        assertEquals("961 m · 2 mins", text(R.id.panel_direction_summary));
    }

    private void link(String uri) {
        // Delivers the link as a running activity would receive it, then idles so the resulting
        // work reaches the screen.
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        idle();
    }

    /** Long-presses the map near the point and picks the item of the options; gives the point pressed. */
    private LatLng longTap(LatLng point, int item) {
        // Calling map() first makes sure the map field is set before the next line uses it.
        Point at = map().getProjection().toScreenLocation(point);
        LatLng pressed = map.getProjection().fromScreenLocation(at);
        mapView().longPress(at.x, at.y);
        idle();
        // The latest dialog is the options menu the long press opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is built fresh from the adapter; position and id are both the item index.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
        return pressed;
    }

    private void typeInBar(String text) {
        ((EditText) a.findViewById(R.id.search_bar_direction).findViewById(R.id.search)).setText(text);
        // Runs the lookup the text change started; io and computation work run inline.
        idle();
    }

    private static String pick(ListView list, int position) {
        // A fresh row from the adapter gives the title, and the same row is used for the click.
        View row = list.getAdapter().getView(position, null, list);
        String title = ((TextView) row.findViewById(R.id.direction_poi_title)).getText().toString();
        list.performItemClick(row, position, position);
        idle();
        return title;
    }

    private void assertRoute(LatLng from, LatLng to) {
        List<Polyline> lines = lines();
        // Exactly one polyline, so the old route was removed before the new one was drawn.
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertNear(from, points.get(0));
        assertNear(to, points.get(points.size() - 1));
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        // A tolerance of 1e-4 degrees, about 11 m of latitude, absorbs rounding in the route's
        // points.
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }

    private static String coords(LatLng point) {
        // Five decimals in the US locale, so the separator is a dot whatever the default locale;
        // the panel texts for dropped points are compared against this format.
        return String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SupportMapFragment mapFragment() {
        // The SupportMapFragment is a child of the fragment with id map_fragment, so it is found
        // through that fragment's child manager.
        return (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map_fragment)
                .getChildFragmentManager().findFragmentById(R.id.googleMap);
    }

    private StandInMapView mapView() {
        // The cast gives access to tap and longPress on the map view.
        return (StandInMapView) mapFragment().getView();
    }

    private GoogleMap map() {
        // The callback runs during idle(); each call assigns the same map to the field again.
        mapFragment().getMapAsync(m -> map = m);
        idle();
        return map;
    }

    @SuppressWarnings("unchecked")
    private List<Polyline> lines() {
        try {
            // Lists the lines added to the map through GoogleMap's declared polylines() method;
            // any reflection failure fails the test as an AssertionError.
            Method polylines = GoogleMap.class.getDeclaredMethod("polylines");
            polylines.setAccessible(true);
            return (List<Polyline>) polylines.invoke(map());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
