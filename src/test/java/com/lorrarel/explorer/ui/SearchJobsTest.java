/*
 * Robolectric tests of the main screen's search: each test stores a saved camera through open(),
 * starts the main activity, then drives the search field, panels, history and map and checks the
 * listed titles and the place ids the map shows as markers. The RxJava computation scheduler is
 * swapped for a TestScheduler whose time moves only when type() advances it, so anything scheduled
 * on it with a delay runs only at those points. Helpers read results back from views: panel rows,
 * list items, and markers taken by reflection from the GoogleMap the map fragment hands over. The
 * tests also rely on the base class's server, idle(), click() and start helpers and on the fixed
 * replies that server gives.
 */
package com.lorrarel.explorer.ui;

import android.graphics.Point;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.db.DbHelper;
import com.lorrarel.explorer.model.db.PoiRepository;
import com.lorrarel.explorer.ui.map.MapFragment;
import com.lorrarel.explorer.ui.result_panel.PanelContainer;
import com.lorrarel.explorer.usecase.pokestop.Pokestop;
import com.lorrarel.nhanha.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchJobsTest extends AppTestBase {
    /**
     * Request path whose call count is read before and after an action to tell whether a text or
     * category search went out.
     */
    private static final String SEARCH = "/api/1.2/search.json";
    /**
     * Manual clock for computation work; its time stands still until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    private MainActivity main;

    @Before
    public void debounceClock() {
        // Runs before each test, so every request for the computation scheduler gets this same
        // clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @Test
    public void openRestoresCameraAndDrawsBookmarks() throws Exception {
        // Bookmarks are written straight into the database before the activity starts, so open()
        // must see them on its first load.
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // Each hash is looked up through the injected API's details call and the returned place is
        // stored as a bookmark.
        for (String hash : new String[]{"9845919668", "9979544025"}) {
            new PoiRepository(db).addBookmark(NhaNhaApplication.getInjector(RuntimeEnvironment.getApplication())
                    .coccocApi().poiDetails(hash, null, null).toBlocking().first().getPoi());
        }
        // Closed before open() so the activity does its own database reads.
        db.close();
        open();
        CameraPosition camera = map().getCameraPosition();
        // These values match the latitude, longitude and zoom that open() writes to preferences,
        // so the camera comes from that saved state.
        assertEquals(21.028, camera.target.latitude, 1e-4);
        assertEquals(105.848, camera.target.longitude, 1e-4);
        assertEquals(12f, camera.zoom, 1e-3);
        // Marker snippets hold place ids; these two are the ids of the bookmarked places.
        assertEquals(set("120", "108"), markerIds());
        for (Marker m : markers()) {
            // Only the marker with snippet 108 has its position checked.
            if ("108".equals(m.getSnippet())) assertEquals(new LatLng(21.0245, 105.8412), m.getPosition());
        }
    }

    @Test
    public void menuButtonOpensDrawerOnRootElseGoesBack() {
        open();
        search("hang trong");
        // With a result panel on screen, the menu button acts as back and removes the panel, which
        // leaves no shown panel.
        click(main.findViewById(R.id.material_menu_button));
        assertEquals(null, panels().getShownPanel());
        // On the root screen the same button opens the drawer instead.
        click(main.findViewById(R.id.material_menu_button));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The clock is pushed one second ahead and computeScroll called, so the drawer's slide
        // finishes before isDrawerOpen is read.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void textSearchShowsListOrDetailsAndIgnoresEmptyQuery() throws Exception {
        open();
        // A query of blanks only must send no search request and open no panel.
        int calls = server.calls(SEARCH);
        search("   ");
        assertEquals(calls, server.calls(SEARCH));
        assertEquals(null, panels().getShownPanel());

        // A query with one match opens the full details panel; the next query, with two matches,
        // opens the list panel.
        search("van mieu");
        assertEquals(R.id.panel_full, panels().getShownPanel().getId());
        assertEquals("Văn Miếu – Quốc Tử Giám", text(panels().getShownPanel(), R.id.poi_title));
        assertEquals(set("121"), markerIds());

        search("hang trong");
        assertEquals(R.id.panel_list, panels().getShownPanel().getId());
        assertEquals(Arrays.asList("Khách sạn Hoa Sữa", "Văn phòng Phường Hàng Trống"), rowTitles());
        assertEquals(set("107", "110"), markerIds());
    }

    @Test
    public void suggestionOpensDetails() throws Exception {
        open();
        // Lookups held here are released afterwards, so the suggestions for "s" and "song hong"
        // complete after both texts are typed; the list must show the matches for the last text.
        List<Runnable> lookups = holdIoWork();
        type("s");
        type("song hong");
        runNewestFirst(lookups);
        assertTrue(main.findViewById(R.id.suggestion_list).isShown());
        assertEquals(set("Ngân hàng Sông Hồng", "ATM Sông Hồng Tràng Tiền"), new HashSet<>(items(R.id.suggestion_list)));
        // viewWithText returns the clickable row, so the click lands where a user would tap.
        click(viewWithText(main.findViewById(R.id.suggestion_list), "ATM Sông Hồng Tràng Tiền"));
        assertFalse(main.findViewById(R.id.search_panel).isShown());
        assertEquals(R.id.panel_full, panels().getShownPanel().getId());
        assertEquals("ATM Sông Hồng Tràng Tiền", text(panels().getShownPanel(), R.id.poi_title));
        assertEquals(set("118"), markerIds());
    }

    @Test
    public void categorySearchFromPanelAndFromMoreCategories() throws Exception {
        open();
        // Focusing the field, then idling, brings up the category strip with its more button.
        field().requestFocus();
        idle();
        click(main.findViewById(R.id.category_more));
        assertTrue(main.findViewById(R.id.category_full_view).isShown());
        // A category from the full view opens a list titled with the category name.
        click(viewWithText(main.findViewById(R.id.category_full_view), "Attractions"));
        assertEquals("Attractions", text(panels().getShownPanel(), R.id.panel_list_title));
        assertEquals(set("Hồ Hoàn Kiếm", "Văn Miếu – Quốc Tử Giám"), new HashSet<>(rowTitles()));
        assertEquals(set("120", "121"), markerIds());

        // The field is focused again to bring back the short category row for the second path.
        field().requestFocus();
        idle();
        click(viewWithText(main.findViewById(R.id.category_view), "Street food"));
        assertEquals("Street food", text(panels().getShownPanel(), R.id.panel_list_title));
        assertEquals(set("Phở Gánh Hàng Chiếu", "Bún Chả Cô Đào"), new HashSet<>(rowTitles()));
        assertEquals(set("103", "104"), markerIds());
    }

    @Test
    public void historyEntryRunsAgainAndClears() throws Exception {
        open();
        search("hang trong");
        search("song hong");
        // Clearing the text shows history, newest entry first.
        click(main.findViewById(R.id.search_clear));
        View history = main.findViewById(R.id.history_view);
        assertEquals(Arrays.asList("song hong", "hang trong"), items(R.id.history_list));
        int calls = server.calls(SEARCH);
        // Running a history entry sends one new search and shows the same rows as the first run.
        click(viewWithText(history, "hang trong"));
        assertEquals(calls + 1, server.calls(SEARCH));
        assertEquals(Arrays.asList("Khách sạn Hoa Sữa", "Văn phòng Phường Hàng Trống"), rowTitles());

        click(main.findViewById(R.id.search_clear));
        // After clearing, both the list and its header must be gone, and after back and a fresh
        // focus the list must still be empty.
        click(main.findViewById(R.id.history_clear));
        assertEquals(new ArrayList<String>(), items(R.id.history_list));
        assertFalse(main.findViewById(R.id.history_header).isShown());
        main.onBackPressed();
        field().requestFocus();
        idle();
        assertEquals(new ArrayList<String>(), items(R.id.history_list));
    }

    @Test
    public void pokeQueryShowsPokestopsAndIsNotRemembered() throws Exception {
        open();
        // The special query sends no search request; it fills the map with stop markers instead.
        int calls = server.calls(SEARCH);
        search("Pokemon");
        assertEquals(calls, server.calls(SEARCH));
        Set<String> stops = new HashSet<>();
        // Stop markers are told apart by their tag type and collected by title.
        for (Marker m : markers()) if (m.getTag() instanceof Pokestop) stops.add(m.getTitle());
        assertTrue(stops.containsAll(set("Hồ Hoàn Kiếm", "Tháp Rùa", "Ga Hà Nội")));
        assertFalse(stops.contains("Chợ Bến Thành"));
        // Clearing the text then shows an empty history, so the special query was not stored.
        click(main.findViewById(R.id.search_clear));
        assertEquals(new ArrayList<String>(), items(R.id.history_list));
    }

    /** Leaving before the pokestops arrive drops them. */
    @Test
    public void pokestopsArrivingAfterBackAreDropped() throws Exception {
        open();
        type("Pokemon");
        // The search is submitted and back is pressed before idle(), so the stop results can only
        // arrive after the screen has left that state.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        main.onBackPressed();
        idle();
        for (Marker m : markers()) assertFalse(m.getTag() instanceof Pokestop);
    }

    @Test
    public void mapAddedToAContainerShowsInIt() {
        // A plain FragmentActivity hosts the map fragment alone, with no main screen around it.
        FragmentActivity host = start(FragmentActivity.class, null);
        MapFragment map = new MapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        idle();
        // The fragment's view must be a direct child of the container it was added to.
        assertEquals(host.findViewById(android.R.id.content), map.getView().getParent());
    }

    @Test
    public void historyRunsCategoryAndPlaceEntries() throws Exception {
        open();
        // History is built from one place picked from suggestions and one category, in that order.
        type("song hong");
        click(viewWithText(main.findViewById(R.id.suggestion_list), "ATM Sông Hồng Tràng Tiền"));
        click(main.findViewById(R.id.search_clear));
        click(viewWithText(main.findViewById(R.id.category_view), "Street food"));
        View history = main.findViewById(R.id.history_view);
        field().requestFocus();
        idle();
        // Newest first: the category, then the place.
        assertEquals(Arrays.asList("Street food", "ATM Sông Hồng Tràng Tiền"), items(R.id.history_list));
        int calls = server.calls(SEARCH);
        click(viewWithText(history, "Street food"));
        // A category entry runs a search request again.
        assertEquals(calls + 1, server.calls(SEARCH));
        assertEquals(set("Phở Gánh Hàng Chiếu", "Bún Chả Cô Đào"), new HashSet<>(rowTitles()));

        field().requestFocus();
        idle();
        // A place entry asks for details instead of searching, so the details call count goes up
        // by one.
        int details = server.calls("/api/1.2/details.json");
        click(viewWithText(history, "ATM Sông Hồng Tràng Tiền"));
        assertEquals(details + 1, server.calls("/api/1.2/details.json"));
        assertEquals("ATM Sông Hồng Tràng Tiền", text(panels().getShownPanel(), R.id.poi_title));
    }

    @Test
    public void longTapSearchesNearbyNearestFirst() throws Exception {
        open();
        GoogleMap map = map();
        // Converts the place position to screen pixels so the long press hits it.
        Point point = map.getProjection().toScreenLocation(new LatLng(21.0245, 105.8412));
        ((StandInMapView) mapView().getView()).longPress(point.x, point.y);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        ListAdapter adapter = options.getAdapter();
        // The row is built from the adapter at index 1 and its label checked against the second
        // entry of the options array.
        View item = adapter.getView(1, null, options);
        assertEquals(main.getResources().getStringArray(R.array.long_tap_options)[1], text(item, R.id.title));
        options.performItemClick(item, 1, adapter.getItemId(1));
        idle();
        assertEquals(main.getString(R.string.poi_near_by), text(panels().getShownPanel(), R.id.panel_list_title));
        // Only the first three rows are compared, and their order is nearest first from the
        // pressed point.
        assertEquals(Arrays.asList("Ga Hà Nội", "Sân Cầu lông Quán Sứ", "Cây xăng Trần Hưng Đạo"), rowTitles().subList(0, 3));
        // The camera longitude stays at the saved 105.848, so the nearby search leaves the camera
        // where it was.
        assertEquals(105.848, map.getCameraPosition().target.longitude, 1e-4);
    }

    private void open() {
        // Writes the saved camera and the hasLastLocation flag with commit(), so they are on disk
        // before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putFloat("lat", 21.028f).putFloat("lng", 105.848f).putFloat("zoom", 12f)
                .putBoolean("hasLastLocation", true).commit();
        // Sets the search_more_categories key in the showcase preferences before start.
        RuntimeEnvironment.getApplication().getSharedPreferences("showcase", 0).edit()
                .putBoolean("search_more_categories", true).commit();
        main = startMain();
    }

    private EditText field() {
        return (EditText) main.findViewById(R.id.search_edit_text);
    }

    /**
     * Focus first, then text, then 200 ms on the test clock and idle(), so work timed after the
     * text change runs before the caller checks.
     */
    private void type(String text) {
        field().requestFocus();
        field().setText(text);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();
    }

    private void search(String query) {
        type(query);
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private PanelContainer panels() {
        return (PanelContainer) main.findViewById(R.id.panel_container);
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children; children without a
     * poi_item_title view add nothing.
     */
    private List<String> rowTitles() {
        RecyclerView rows = (RecyclerView) panels().getShownPanel().findViewById(R.id.scroll);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.poi_item_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Every child of the list is expected to hold a search_item_title view; titles come back in
     * child order.
     */
    private List<String> items(int listId) {
        ViewGroup list = (ViewGroup) main.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.search_item_title));
        return titles;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The clickable row holding a shown text. */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found.isClickable() || !(root.isClickable()) ? found : root;
            }
        }
        return null;
    }

    /**
     * The map sits in a nested fragment inside the child manager of the map_fragment fragment.
     */
    private Fragment mapView() {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        return fragment.getChildFragmentManager().findFragmentById(R.id.googleMap);
    }

    /**
     * The callback stores the map in a one-slot array; idle() lets it run before the slot is read.
     */
    private GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapView()).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @SuppressWarnings("unchecked")
    private List<Marker> markers() throws Exception {
        // The markers list comes from a non-public markers method declared on the GoogleMap class
        // in use here, opened with setAccessible.
        Method markers = GoogleMap.class.getDeclaredMethod("markers");
        markers.setAccessible(true);
        return (List<Marker>) markers.invoke(map());
    }

    /** The places (by id) shown as markers on the map. */
    private Set<String> markerIds() throws Exception {
        Set<String> ids = new HashSet<>();
        // Hidden markers and markers without a snippet are skipped.
        for (Marker m : markers()) if (m.isVisible() && m.getSnippet() != null) ids.add(m.getSnippet());
        return ids;
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
