/*
 * Tests that type queries into MainActivity's search field, with the server that AppTestBase
 * provides answering them, and then check the list and details panels, the map markers and the
 * server's call counts. The main field keeps one screen for the whole test: the first search
 * starts it and later searches reuse it. Helpers find views inside a given panel, turn map
 * coordinates into view points through the map's projection, tap or drag the map view with touch
 * events, and count shown markers at a point through a markers() method looked up by reflection.
 * Ad reports are checked by polling the server's counts, because they are sent off the main
 * thread.
 */
package com.lorrarel.explorer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lorrarel.nhanha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Result panels of the main screen: list and marker picks, map moves, place actions, ads,
 * bookmarks, place history, back and a failed search.
 */
public class PanelJobsTest extends AppTestBase {

    /**
     * Places the server returns are expected at these exact positions; markersAt compares with
     * equals, so the values must match exactly.
     */
    private static final LatLng QUAN_SU = new LatLng(21.024, 105.845);
    private static final LatLng BIA = new LatLng(21.0353, 105.8521);
    private static final LatLng CAFE_HANOI = new LatLng(21.031, 105.853);
    private static final LatLng CAFE_SAIGON = new LatLng(10.795, 106.682);

    /**
     * Set by the first call to search and read by every helper afterwards.
     */
    private MainActivity main;

    /** Job 9: a row opens expanded details with more places, a marker only the header; back returns to the list. */
    @Test
    public void opensResultFromListAndMarkerThenBackToList() {
        search("Hoàn Kiếm");
        // Only the first three rows are compared, so rows below them may change without breaking
        // the test.
        assertEquals(Arrays.asList("Nhà hàng Hương Sen", "Quán Bia Phố Cổ", "Phở Gánh Hàng Chiếu"), rows().subList(0, 3));
        openRow("Quán Bia Phố Cổ");
        settle();
        assertDetails("Quán Bia Phố Cổ");
        // The opened place is left out of the more-places list, which keeps the other two in list
        // order.
        assertEquals(Arrays.asList("Nhà hàng Hương Sen", "Phở Gánh Hàng Chiếu"), morePlaces());
        // Kept to compare with the marker pick: a marker opens only the header, so that panel's
        // top sits lower and its translationY is larger.
        float expanded = detailsTop();
        main.onBackPressed();
        idle();
        assertTrue(shown(R.id.panel_list));
        // This place is opened through its marker, not through a row.
        tapMap(QUAN_SU);
        settle();
        assertDetails("Sân Cầu lông Quán Sứ");
        assertTrue(detailsTop() > expanded);
        main.onBackPressed();
        idle();
        assertTrue(shown(R.id.panel_list));
        // Back from a marker pick returns to the same list with its first row unchanged.
        assertEquals("Nhà hàng Hương Sen", rows().get(0));
    }

    /** Job 11: a tap on the map away from markers collapses the details to their header. */
    @Test
    public void tappingTheMapCollapsesThePanel() {
        search("Hoàn Kiếm");
        openRow("Quán Bia Phố Cổ");
        settle();
        float expanded = detailsTop();
        // Same latitude as the beer place but 0.01 degrees further west, so the tap lands away
        // from its marker.
        tapMap(new LatLng(21.0353, 105.8421));
        settle();
        assertTrue(detailsTop() > expanded);
        // Collapsed but not hidden: the top stays above the full height of the panel.
        assertTrue(detailsTop() < main.findViewById(R.id.panel_full).getHeight());
        assertDetails("Quán Bia Phố Cổ");
    }

    /** Job 10: back at the list from a result, the first drag repeats the list search for the new region and merges its places. */
    @Test
    public void panningRepeatsListSearchForNewRegion() {
        search("cà phê");
        // Both first results are in Hanoi, so there is no marker yet at the Saigon café.
        assertEquals(Arrays.asList("Cà Phê Góc Phố", "Cà Phê Trứng Bờ Hồ"), rows());
        assertEquals(1, markersAt(CAFE_HANOI));
        assertEquals(0, markersAt(CAFE_SAIGON));
        openRow("Cà Phê Trứng Bờ Hồ");
        settle();
        main.onBackPressed();
        // settle rather than idle lets the panel slide finish before the list is checked.
        settle();
        assertTrue(shown(R.id.panel_list));
        // Search calls so far, so the check below can demand exactly one more.
        int searches = server.calls("/api/1.2/search.json");
        // Midpoint of the two cafés: (21.031 + 10.795) / 2 = 15.913 and (105.853 + 106.682) / 2 =
        // 106.2675.
        LatLng between = new LatLng((CAFE_HANOI.latitude + CAFE_SAIGON.latitude) / 2, (CAFE_HANOI.longitude + CAFE_SAIGON.longitude) / 2);
        // Dragging the midpoint's screen position onto the camera centre pans the map until the
        // midpoint sits in the middle, a new region between the two cities.
        drag(screen(between), screen(map().getCameraPosition().target));
        assertEquals(searches + 1, server.calls("/api/1.2/search.json"));
        // The earlier rows stay in front and the new place is added after them, while the Hanoi
        // café still has only one marker.
        assertEquals(Arrays.asList("Cà Phê Góc Phố", "Cà Phê Trứng Bờ Hồ", "Cà Phê Vợt Chú Tư"), rows());
        assertEquals(1, markersAt(CAFE_HANOI));
        assertEquals(1, markersAt(CAFE_SAIGON));
    }

    /** Job 12: bookmark on and off (with its star marker), share, directions and back, a more-places pick. */
    @Test
    public void placeDetailsActions() {
        search("Hoàn Kiếm");
        openRow("Quán Bia Phố Cổ");
        // The bookmark label flips between the save and saved strings.
        TextView bookmark = (TextView) panel(R.id.panel_full, R.id.poi_action_bookmark);
        assertEquals(main.getString(R.string.poi_action_save), bookmark.getText().toString());
        click(bookmark);
        assertEquals(main.getString(R.string.poi_action_saved), bookmark.getText().toString());
        // Saving adds a second marker at the place on top of its own, and unsaving removes it
        // again.
        assertEquals(2, markersAt(BIA));
        click(bookmark);
        assertEquals(main.getString(R.string.poi_action_save), bookmark.getText().toString());
        assertEquals(1, markersAt(BIA));

        click(panel(R.id.panel_full, R.id.poi_action_share));
        // Sharing goes through a chooser, and the SEND intent itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Quán Bia Phố Cổ", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Directions open their own panel, and back returns to the same details.
        click(panel(R.id.panel_full, R.id.poi_action_direction));
        assertTrue(shown(R.id.panel_direction));
        main.onBackPressed();
        idle();
        assertDetails("Quán Bia Phố Cổ");

        View more = main.findViewById(R.id.poi_more_places_list);
        // Child 1 is the second more-places row; after opening the beer place that is the pho
        // place.
        click(((ViewGroup) more).getChildAt(1));
        assertDetails("Phở Gánh Hàng Chiếu");
    }

    /** Job 29: one impression and one complete impression per ad, the click opens its url; a place's promotion reports and opens its url too. */
    @Test
    public void adsReportImpressionOnceAndClickOpensItsUrl() throws Exception {
        String show = "/ads/show/ad-cafe-2", complete = "/ads/complete/ad-cafe-2";
        // Counts taken before the search, because every check compares against them.
        int shows = server.calls(show), completes = server.calls(complete);
        search("cà phê");
        settle();
        awaitCalls(show, shows + 1);
        awaitCalls(complete, completes + 1);
        // A second search that differs only in case brings the same ad; after waiting 300 ms the
        // counts must still be one above the start, so the ad is not reported again.
        search("Cà phê");
        settle();
        Thread.sleep(300);
        assertEquals(shows + 1, server.calls(show));
        assertEquals(completes + 1, server.calls(complete));

        // Click URL of the ad on the test server; a browser entry registered for exactly this VIEW
        // intent lets it resolve to an activity.
        Uri clickUrl = Uri.parse(server.baseUrl() + "ads/click/ad-cafe-2");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, clickUrl), browser);
        // Clicking the ad row must start a VIEW intent carrying that click URL.
        click(rowView("Cà Phê Góc Phố"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(clickUrl, opened.getData());

        int promoShows = server.calls("/ads/show/promo-101");
        // A search that matches one place opens its details directly, with the promotion title
        // filled in.
        search("Hương Sen");
        assertDetails("Nhà hàng Hương Sen");
        assertEquals("Giảm 20% bữa trưa", ((TextView) panel(R.id.panel_full, R.id.poi_promotion_title)).getText().toString());
        awaitCalls("/ads/show/promo-101", promoShows + 1);
        Uri promoUrl = Uri.parse(server.baseUrl() + "ads/click/promo-101");
        // The same browser entry is registered again for the promotion's own URL.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, promoUrl), browser);
        click(panel(R.id.panel_full, R.id.poi_promotion));
        assertEquals(promoUrl, shadowOf(main).getNextStartedActivity().getData());
    }

    /** Job 16: two bookmarks from the drawer, newest first, then cleared. */
    @Test
    public void bookmarksListAndClear() {
        search("Hoàn Kiếm");
        openRow("Quán Bia Phố Cổ");
        // The first bookmark is saved and the screen goes back to the list before the second place
        // is opened and saved.
        click(panel(R.id.panel_full, R.id.poi_action_bookmark));
        main.onBackPressed();
        idle();
        openRow("Nhà hàng Hương Sen");
        click(panel(R.id.panel_full, R.id.poi_action_bookmark));
        drawer(R.id.navigation_item_favorites);
        assertEquals(main.getString(R.string.panel_bookmarks), text(R.id.panel_list_title));
        // Newest bookmark first, with the clear row last.
        assertEquals(Arrays.asList("Nhà hàng Hương Sen", "Quán Bia Phố Cổ", main.getString(R.string.panel_clear_bookmarks)), rows());
        // While the bookmarks are listed, one marker stands at the beer place; clearing them
        // removes it.
        assertEquals(1, markersAt(BIA));
        click(rowView(main.getString(R.string.panel_clear_bookmarks)));
        // Once cleared, the empty message is the only row.
        assertEquals(Arrays.asList(main.getString(R.string.panel_bookmarks_empty)), rows());
        assertEquals(0, markersAt(BIA));
    }

    /** Job 17: opened places in history newest first; one removed (row and marker), then cleared. */
    @Test
    public void placeHistoryListRemoveOneAndClear() {
        search("Hoàn Kiếm");
        // Each place is opened from the list and left with back, so all three go into the history.
        for (String title : Arrays.asList("Quán Bia Phố Cổ", "Phở Gánh Hàng Chiếu", "Bún Chả Cô Đào")) {
            openRow(title);
            main.onBackPressed();
            idle();
        }
        drawer(R.id.navigation_item_history);
        assertEquals(main.getString(R.string.panel_history), text(R.id.panel_list_title));
        // History lists the last opened place first, with the clear row at the end.
        assertEquals(Arrays.asList("Bún Chả Cô Đào", "Phở Gánh Hàng Chiếu", "Quán Bia Phố Cổ", main.getString(R.string.panel_clear_history)), rows());
        assertEquals(1, markersAt(BIA));
        // Place rows have no poi_list_text view, so rowView gives the row itself and the remove
        // button is found inside it.
        click(rowView("Quán Bia Phố Cổ").findViewById(R.id.poi_item_remove));
        assertEquals(Arrays.asList("Bún Chả Cô Đào", "Phở Gánh Hàng Chiếu", main.getString(R.string.panel_clear_history)), rows());
        assertEquals(0, markersAt(BIA));
        click(rowView(main.getString(R.string.panel_clear_history)));
        assertEquals(Arrays.asList(main.getString(R.string.panel_history_empty)), rows());
    }

    /** Job 28: back goes details, list, cleared map, then leaves the app. */
    @Test
    public void backStepsThroughPanelsThenLeaves() {
        search("Hoàn Kiếm");
        openRow("Quán Bia Phố Cổ");
        main.onBackPressed();
        idle();
        assertTrue(shown(R.id.panel_list));
        assertFalse(shown(R.id.panel_full));
        // The second back leaves the list and clears the map, removing the markers too, while the
        // activity stays open.
        main.onBackPressed();
        idle();
        assertFalse(shown(R.id.panel_list));
        assertFalse(shown(R.id.panel_full));
        assertEquals(0, markersAt(BIA));
        assertFalse(main.isFinishing());
        // Only the third back finishes the activity.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    /** HTTP 426 on a search: the update message, and the earlier list stays the back target. */
    @Test
    public void searchRefusedForOldVersionAsksForUpdateAndKeepsTheList() {
        search("Hàng Trống");
        // This list must survive the refused search below.
        assertEquals(Arrays.asList("Khách sạn Hoa Sữa", "Văn phòng Phường Hàng Trống"), rows());
        // With a minimum version set, the next search is refused; finally resets it even when
        // search throws, so later searches get normal answers.
        server.setMinVersion("9.0");
        try {
            search("cà phê");
        } finally {
            server.setMinVersion(null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.error_update_required),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The earlier list's title stays, and back from it hides the list.
        assertEquals("Hàng Trống", text(R.id.panel_list_title));
        main.onBackPressed();
        idle();
        assertFalse(shown(R.id.panel_list));
    }

    private void search(String query) {
        // The screen is started lazily on the first search and kept for the rest of the test.
        if (main == null) {
            main = startMain();
        }
        EditText field = (EditText) main.findViewById(R.id.search_edit_text);
        field.setText(query);
        // IME_ACTION_SEARCH goes through the field's editor-action handling, as the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private void drawer(int item) {
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Lets the panel slides run. */
    private static void settle() {
        // Moves the main looper's clock 500 ms forward and runs the tasks that fall due within
        // that time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private boolean shown(int panel) {
        return main.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private View panel(int panel, int id) {
        // Looks inside one panel, so an id that also exists in another panel resolves to this
        // panel's view.
        return main.findViewById(panel).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Where the details panel's top stands: lower when collapsed to its header. */
    private float detailsTop() {
        return panel(R.id.panel_full, R.id.scroll_wrapper).getTranslationY();
    }

    private void assertDetails(String title) {
        // Details count as open only when the full panel shows and the list panel is hidden.
        assertTrue(shown(R.id.panel_full));
        assertFalse(shown(R.id.panel_list));
        assertEquals(title, ((TextView) panel(R.id.panel_full, R.id.poi_title)).getText().toString());
    }

    /** Texts of the rows on screen in the list panel: ad and place titles, or the row's text. */
    private List<String> rows() {
        // getChildCount covers only the rows laid out on screen, so rows scrolled out of view are
        // not listed.
        RecyclerView list = (RecyclerView) panel(R.id.panel_list, R.id.scroll);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(rowText(list.getChildAt(i)));
        }
        return rows;
    }

    private static String rowText(View row) {
        // Tries the place title, then the ad title, then plain text; returns null when a row has
        // none of them.
        for (int id : new int[]{R.id.poi_item_title, R.id.poi_ad_title, R.id.poi_list_text}) {
            View text = row.findViewById(id);
            if (text != null) {
                return ((TextView) text).getText().toString();
            }
        }
        return null;
    }

    private View rowView(String text) {
        RecyclerView list = (RecyclerView) panel(R.id.panel_list, R.id.scroll);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(rowText(list.getChildAt(i)))) {
                View row = list.getChildAt(i);
                // Rows with a poi_list_text view give that view to click; other rows are returned
                // whole.
                return row.findViewById(R.id.poi_list_text) != null ? row.findViewById(R.id.poi_list_text) : row;
            }
        }
        // The failure names the missing text and lists the rows on screen, which helps when a
        // title changes.
        throw new AssertionError("no row " + text + " in " + rows());
    }

    private void openRow(String title) {
        click(rowView(title));
    }

    private List<String> morePlaces() {
        // Reads the more-places titles with the same rowText lookup as the list panel.
        ViewGroup list = (ViewGroup) main.findViewById(R.id.poi_more_places_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(rowText(list.getChildAt(i)));
        }
        return titles;
    }

    private GoogleMap map() {
        Fragment mapFragment = main.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // One-element array because the lambda cannot assign a local variable; the value is read
        // after idle().
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.googleMap)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private StandInMapView mapView() {
        return (StandInMapView) main.findViewById(R.id.googleMap);
    }

    private Point screen(LatLng at) {
        // Converts map coordinates into pixel positions in the map view through the current
        // projection.
        return map().getProjection().toScreenLocation(at);
    }

    private void tapMap(LatLng at) {
        Point point = screen(at);
        // Taps the map view at that pixel position, then idles so the tap is handled.
        mapView().tap(point.x, point.y);
        idle();
    }

    /** Drags the map with a finger from one view point to another. */
    private void drag(Point from, Point to) {
        StandInMapView view = mapView();
        // All events share one down time; five moves 16 ms apart cover the way in fifths, so from
        // (0,0) to (100,50) they reach (20,10), (40,20), (60,30), (80,40) and (100,50), and the up
        // comes at 100 ms on the end point.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE,
                    from.x + (to.x - from.x) * i / 5f, from.y + (to.y - from.y) * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
        idle();
    }

    /** Shown markers standing on the point. */
    @SuppressWarnings("unchecked")
    private int markersAt(LatLng at) {
        List<Marker> all;
        try {
            // markers() is looked up with getDeclaredMethod and made accessible; any reflective
            // failure is turned into an AssertionError so the test fails with its cause.
            Method markers = GoogleMap.class.getDeclaredMethod("markers");
            markers.setAccessible(true);
            all = (List<Marker>) markers.invoke(map());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int count = 0;
        for (Marker marker : all) {
            // Hidden markers are skipped, and LatLng equality needs exactly the same coordinates.
            if (marker.isVisible() && marker.getPosition().equals(at)) {
                count++;
            }
        }
        return count;
    }

    /** Ad reports go out on OkHttp's own threads. */
    private void awaitCalls(String path, int count) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart (about 5 s), and stops early once the count is
        // reached; the final assert also fails if more calls arrived than expected.
        for (int i = 0; i < 50 && server.calls(path) < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, server.calls(path));
    }
}
