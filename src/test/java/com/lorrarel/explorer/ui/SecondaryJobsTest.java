/*
 * Robolectric tests of the screens reached from the main activity: adding a place, choosing a
 * city, rating and reading reviews, weather and the about screen. Each flow catches the intent an
 * activity just started, starts that screen with open(), acts on it, and hands its result back to
 * the caller with back() or pick(), so results travel the path of real activity results. Setup
 * runs computation work at once, grants location and storage permissions and serves one JPEG
 * through the Gallery provider so a photo pick can resolve. Outcomes are checked on views, toasts,
 * dialogs and on what the test server records.
 */
package com.lorrarel.explorer.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.lorrarel.explorer.ui.weather.WeatherCityActivity;
import com.lorrarel.explorer.utils.Uid;
import com.lorrarel.nhanha.R;

import io.techery.properratingbar.ProperRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecondaryJobsTest extends AppTestBase {
    /**
     * Boxes that a chosen point or camera target must fall inside.
     */
    private static final LatLngBounds HANOI = new LatLngBounds(new LatLng(20.56, 105.28), new LatLng(21.39, 106.02));
    private static final LatLngBounds HCM = new LatLngBounds(new LatLng(10.37, 106.36), new LatLng(11.16, 107.03));

    @Before
    public void setUp() throws Exception {
        // Work sent to the computation scheduler runs at once on the calling thread, so no clock
        // needs advancing.
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so no permission prompt interrupts the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 64 by 48 JPEG is written to the cache file that Gallery reports as the path of picture
        // 7.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo(app));
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addPlaceFromDrawer() {
        MainActivity main = startMain();
        drawer(main, R.id.navigation_item_addplace);
        // Saving with every field empty must be refused with the error toast.
        UserPoiAddActivity add = open(main, UserPoiAddActivity.class);
        refused(add);
        type(add, R.id.et_title_add_poi, "Quán Cơm Tấm Số 9");
        type(add, R.id.et_phone_add_poi, "0283 822 9999");
        type(add, R.id.et_address_add_poi, "9 Lê Lợi, Quận 1");

        click(add.findViewById(R.id.et_category_add_poi));
        ChooseCategoryActivity category = open(add, ChooseCategoryActivity.class);
        // The label of row 1 is read first so the field text can be compared after the pick.
        String cafe = text(row((ListView) category.findViewById(R.id.lv_category), 1));
        pick(add, category, 1);
        // The picker returns its choice under an empty extra key; row 1 gives 5, the value later
        // sent as the category.
        assertEquals(5, shadowOf(category).getResultIntent().getIntExtra("", -1));
        assertEquals(cafe, text(add.findViewById(R.id.et_category_add_poi)));

        click(add.findViewById(R.id.et_city_add_poi));
        ChooseCityActivity city = open(add, ChooseCityActivity.class);
        // Filtering on "ho chi" leaves a single row, which is then picked as row 0.
        type(city, R.id.et_search_city, "ho chi");
        assertEquals(1, ((ListView) city.findViewById(R.id.lv_city)).getCount());
        pick(add, city, 0);
        assertEquals(2, shadowOf(city).getResultIntent().getIntExtra("city_id", -1));
        assertEquals("Hồ Chí Minh", text(add.findViewById(R.id.et_city_add_poi)));

        // Tapping the small map opens the full map screen; leaving it with back gives no result
        // data.
        mapView(add, R.id.googleMap).tap(20, 20);
        LocationOnMapActivity cancelled = open(add, LocationOnMapActivity.class);
        cancelled.onBackPressed();
        assertNull(back(add, cancelled));
        mapView(add, R.id.googleMap).tap(20, 20);
        LocationOnMapActivity onMap = open(add, LocationOnMapActivity.class);
        StandInMapView big = mapView(onMap, R.id.map_location_on_map);
        // The tap is at half the width and a third of the height; the chosen point must lie inside
        // the HCM box, the city just picked.
        big.tap(big.getWidth() / 2f, big.getHeight() / 3f);
        click(onMap.findViewById(R.id.btn_choose_location));
        LatLng point = back(add, onMap).getParcelableExtra("arg_choosed_location");
        assertTrue(HCM.contains(point));

        // With fields and location set but no photo, the save is still refused and nothing reaches
        // the server.
        refused(add);
        assertEquals(0, server.addedPlaces(Uid.getUid(add)).size());
        // A picture the gallery no longer holds gives no photo.
        click(add.findViewById(R.id.btn_add_photo_gallery_add_poi));
        // Picture 8 is not in Gallery, whose query gives an empty cursor for it, so no photo is
        // attached and the clear button stays hidden.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        idle();
        assertFalse(add.findViewById(R.id.ibtn_clear_photo_add_poi).isShown());
        givePhoto(add);
        click(add.findViewById(R.id.btn_save_add_poi));
        JsonObject sent = saved(add);
        assertEquals("Quán Cơm Tấm Số 9", sent.get("title").getAsString());
        assertEquals("0283 822 9999", sent.get("phone").getAsString());
        assertEquals("9 Lê Lợi, Quận 1", sent.get("address").getAsString());
        assertEquals("5", sent.get("category").getAsString());
        assertEquals("Hồ Chí Minh", sent.get("city").getAsString());
        // A 1e-9 tolerance means the sent coordinates must be the returned point, unrounded.
        assertEquals(point.latitude, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(point.longitude, sent.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void addPlaceFromLongTap() {
        MainActivity main = startMain();
        StandInMapView view = mainMapView(main);
        // The centre point is converted before the long press, so it can be compared with the add
        // screen's camera target.
        LatLng tapped = mainMap(main).getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
        view.longPress(view.getWidth() / 2f, view.getHeight() / 2f);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        // Option 0 of the long-press dialog leads to the add-place screen.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        UserPoiAddActivity add = open(main, UserPoiAddActivity.class);
        assertEquals(tapped, mapOf(add.getSupportFragmentManager().findFragmentById(R.id.googleMap)).getCameraPosition().target);
        type(add, R.id.et_title_add_poi, "Tiệm Bánh Mì Cô Ba");
        type(add, R.id.et_address_add_poi, "12 Hàng Bông");
        givePhoto(add);
        click(add.findViewById(R.id.btn_save_add_poi));
        JsonObject sent = saved(add);
        assertEquals("Tiệm Bánh Mì Cô Ba", sent.get("title").getAsString());
        assertEquals(tapped.latitude, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(tapped.longitude, sent.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void chooseCurrentCityFromDrawer() {
        // A GPS fix is faked: provider enabled and last known location set before the activity
        // starts, so current location has something to read.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0277);
        here.setLongitude(105.8355);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = startMain();

        chooseCity(main, "Hà Nội");
        assertEquals(main.getString(R.string.drawer_current_city, "Hà Nội"), cityItem(main));
        LatLngBounds shown = mainMap(main).getProjection().getVisibleRegion().latLngBounds;
        // Two points just inside opposite corners of the HANOI box must both be visible.
        assertTrue(shown.contains(new LatLng(21.3899, 106.0199)) && shown.contains(new LatLng(20.5601, 105.2801)));
        assertTrue(HANOI.contains(mainMap(main).getCameraPosition().target));

        // Choosing current location moves the camera to the faked fix, within 1e-6 degrees.
        chooseCity(main, main.getString(R.string.current_location));
        assertEquals(main.getString(R.string.drawer_current_city, main.getString(R.string.current_location)), cityItem(main));
        LatLng target = mainMap(main).getCameraPosition().target;
        assertEquals(21.0277, target.latitude, 1e-6);
        assertEquals(105.8355, target.longitude, 1e-6);
    }

    @Test
    public void rateFromDetailsStars() {
        String vanMieu = "6179553247";
        MainActivity main = showPlace(vanMieu);
        click(main.findViewById(R.id.poi_star_4));
        ReviewAddActivity review = open(main, ReviewAddActivity.class);
        // No user is signed in, so the review screen first shows a sign-in dialog.
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertEquals(review.getString(R.string.facebook_need_login), text(signIn.findViewById(android.R.id.message)));
        // These properties and the login are cleared in the finally block, so later tests start
        // without them.
        System.setProperty("fb.user.id", "42");
        System.setProperty("fb.user.name", "Lê Thu");
        try {
            click(signIn.getButton(DialogInterface.BUTTON_POSITIVE));
            click(review.findViewById(R.id.btn_submit));
            // Submitting with no text is refused with a toast.
            assertEquals(review.getString(R.string.warning_empty_comment), ShadowToast.getTextOfLatestToast());
            type(review, R.id.edt_comment_dialog_rate, "Yên tĩnh, đẹp vào sáng sớm.");
            click(review.findViewById(R.id.btn_submit));
            JsonObject posted = server.reviews(vanMieu).get(0);
            assertEquals("Yên tĩnh, đẹp vào sáng sớm.", posted.get("comment").getAsString());
            // The rating sent is 4, matching the fourth star tapped on the details panel.
            assertEquals(4, posted.get("rating").getAsInt());
            assertEquals("Lê Thu", posted.get("fb_user_name").getAsString());
            assertEquals(review.getString(R.string.review_post_success), ShadowToast.getTextOfLatestToast());
            // After a successful post, the review screen starts the review list.
            ReviewListActivity list = open(review, ReviewListActivity.class);
            View first = row((ListView) list.findViewById(R.id.lmlv_list_poi_fragment), 0);
            assertEquals("Lê Thu", text(first.findViewById(R.id.tv_name_review_item)));
            assertEquals("Yên tĩnh, đẹp vào sáng sớm.", text(first.findViewById(R.id.tv_content_review_item)));
        } finally {
            System.clearProperty("fb.user.id");
            System.clearProperty("fb.user.name");
            LoginManager.getInstance().logOut();
        }
    }

    @Test
    public void readReviews() {
        MainActivity main = showPlace("5942859575");
        click(main.findViewById(R.id.poi_reviews_all));
        ReviewListActivity list = open(main, ReviewListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lmlv_list_poi_fragment);
        List<JsonObject> expected = server.reviews("5942859575");
        // At least three reviews are needed so the row checks mean something; footer rows are left
        // out of the count.
        assertTrue(expected.size() >= 3);
        assertEquals(expected.size(), rows.getCount() - rows.getFooterViewsCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = rows.getChildAt(i);
            JsonObject review = expected.get(i);
            assertEquals(review.get("fb_user_name").getAsString(), text(row.findViewById(R.id.tv_name_review_item)));
            assertEquals(review.get("rating").getAsInt(), ((ProperRatingBar) row.findViewById(R.id.rating)).getRating());
            // Only the suffix of the date text is checked.
            assertTrue(text(row.findViewById(R.id.tv_date_review_item)).endsWith(" ago"));
            assertEquals(review.get("comment").getAsString(), text(row.findViewById(R.id.tv_content_review_item)));
        }
        // A place with no reviews gives zero rows and shows the empty view.
        ReviewListActivity.start(main, "5192983756");
        ReviewListActivity none = open(main, ReviewListActivity.class);
        ListView empty = (ListView) none.findViewById(R.id.lmlv_list_poi_fragment);
        assertEquals(0, empty.getCount() - empty.getFooterViewsCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty_list).getVisibility());
    }

    @Test
    public void weatherOfMapCentre() {
        MainActivity main = startMain();
        // Each entry pairs a city with the temperature expected for it; each weather screen must
        // show 6 hourly and 5 daily children.
        String[][] cities = {{"Hà Nội", "27°"}, {"Hồ Chí Minh", "33°"}};
        for (String[] city : cities) {
            chooseCity(main, city[0]);
            click(main.findViewById(R.id.btnWeather));
            WeatherCityActivity weather = open(main, WeatherCityActivity.class);
            assertEquals(city[0], text(weather.findViewById(R.id.tv_city_weather)));
            assertEquals(city[1], text(weather.findViewById(R.id.tv_temp_weather)));
            assertEquals(6, ((ViewGroup) weather.findViewById(R.id.ll_hours_weather)).getChildCount());
            assertEquals(5, ((ViewGroup) weather.findViewById(R.id.ll_days_weather)).getChildCount());
        }
    }

    @Test
    public void about() {
        MainActivity main = startMain();
        drawer(main, R.id.navigation_item_about);
        AboutActivity about = open(main, AboutActivity.class);
        assertEquals("Version 2.6.1", text(about.findViewById(R.id.tv_version_about)));
        click(about.findViewById(R.id.tv_email_about));
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Scheme and scheme-specific part are joined to compare the whole target.
        assertEquals("mailto:contact@example.com", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        click(about.findViewById(R.id.tv_phone_about));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+84 24 0000 0000", dial.getScheme() + ":" + dial.getData().getSchemeSpecificPart());
    }

    /** The media store as a gallery app leaves it: one picture, number 7, with its file path. */
    public static class Gallery extends ContentProvider {
        static File photo(Context context) {
            return new File(context.getCacheDir(), "gallery.jpg");
        }

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if ("7".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{photo(getContext()).getAbsolutePath()});
            return cursor;
        }

        @Override public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Exactly one new toast must appear, and it must carry the input-error text.
     */
    private static void refused(UserPoiAddActivity add) {
        int toasts = ShadowToast.shownToastCount();
        click(add.findViewById(R.id.btn_save_add_poi));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(add.getString(R.string.error_input_fields), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The pick intent must be ACTION_PICK; it is answered with picture 7 so the photo loads from
     * the cached file and the clear button becomes visible.
     */
    private void givePhoto(UserPoiAddActivity add) {
        click(add.findViewById(R.id.btn_add_photo_gallery_add_poi));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ibtn_clear_photo_add_poi).getVisibility());
    }

    /** The place the server lists for this user after the success message; OK closes the form. */
    private JsonObject saved(UserPoiAddActivity add) {
        // The success dialog must show the success text; its positive button must finish the form.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.add_place_success), text(done.findViewById(android.R.id.message)));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(add.isFinishing());
        // Exactly one place may be recorded for this user's uid, and its photo must have more than
        // zero bytes.
        List<JsonObject> places = server.addedPlaces(Uid.getUid(add));
        assertEquals(1, places.size());
        assertTrue(places.get(0).get("photo_bytes").getAsInt() > 0);
        return places.get(0);
    }

    private MainActivity showPlace(String hash) {
        // Opening by a VIEW intent whose URL ends in the place hash shows that place's details.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://coccoc.com/map/" + hash)));
        idle();
        return main;
    }

    private void chooseCity(MainActivity main, String name) {
        drawer(main, R.id.navigation_item_location);
        ChooseCityActivity city = open(main, ChooseCityActivity.class);
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        int i = 0;
        while (!name.equals(list.getItemAtPosition(i).toString())) i++;
        pick(main, city, i);
    }

    private static String cityItem(MainActivity main) {
        NavigationView nav = (NavigationView) main.findViewById(R.id.navigation_view);
        return nav.getMenu().findItem(R.id.navigation_item_location).getTitle().toString();
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Starts the screen the activity just asked for. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Fails unless the last started intent targets the expected class, then starts that screen
        // with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Taps a row of the picker, then hands its result to the screen that asked. */
    private static void pick(Activity from, Activity picker, int position) {
        // The list id is chosen by picker type: city list for ChooseCityActivity, category list
        // otherwise.
        ListView list = (ListView) picker.findViewById(picker instanceof ChooseCityActivity ? R.id.lv_city : R.id.lv_category);
        list.performItemClick(row(list, position), position, position);
        idle();
        // A result code of 1 is Activity.RESULT_FIRST_USER; the picker must have set it and be
        // finishing before the result goes back.
        assertEquals(1, shadowOf(picker).getResultCode());
        back(from, picker);
    }

    private static Intent back(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        Intent data = shadowOf(screen).getResultIntent();
        // The screen's own intent serves as the request, and its result code and data are
        // delivered to the caller; data is null when the screen set none.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), data);
        idle();
        return data;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh view from the adapter rather than reading a laid-out child, so rows not
        // drawn yet still work.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static StandInMapView mapView(FragmentActivity screen, int id) {
        return (StandInMapView) screen.getSupportFragmentManager().findFragmentById(id).getView();
    }

    private static Fragment mainMapFragment(MainActivity main) {
        // The main map sits in a nested fragment inside the child manager of map_fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.map_fragment).getChildFragmentManager().findFragmentById(R.id.googleMap);
    }

    private static StandInMapView mainMapView(MainActivity main) {
        return (StandInMapView) mainMapFragment(main).getView();
    }

    private static GoogleMap mainMap(MainActivity main) {
        return mapOf(mainMapFragment(main));
    }

    private static GoogleMap mapOf(Fragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }
}
