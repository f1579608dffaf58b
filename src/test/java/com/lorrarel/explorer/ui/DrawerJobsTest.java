/*
 * Robolectric tests that drive MainActivity's drawer and map buttons: the my-location button with
 * its permission granted or denied, fused location updates across the screen's lifecycle, the map
 * type and traffic toggles, business PIN sign-in and sign-out, Facebook sign-in, and the language
 * switch that restarts the screen. The current activity lives in field a, which the menu, header
 * and map helpers read, so a must point at the live screen before they are called. map() stores
 * the GoogleMap in the map field, so a test calls map() once and then reads map directly. After
 * each test the teardown ends the screens that open built and clears the system properties the
 * tests set.
 */
package com.lorrarel.explorer.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.nhanha.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerJobsTest extends AppTestBase {
    /**
     * Single-permission array used both for the grant and for the reply to
     * onRequestPermissionsResult, so the request and the reply name the same permission.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds only controllers built through open, not screens from startMain; close removes its own
     * entry, and closeScreens ends whatever is left after each test.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private MainActivity a;
    /**
     * Filled by the getMapAsync callback in map(), so it holds the map of whichever screen map()
     * last looked at.
     */
    private GoogleMap map;

    @After
    public void closeScreens() {
        // A screen that close already ended was removed from the list, so none is destroyed twice
        // here.
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The tests pass the PIN and the user through JVM-wide system properties, which outlive a
        // single test, so they are cleared to keep one test's values out of the next.
        System.clearProperty("fb.user.id");
        System.clearProperty("fb.user.name");
        System.clearProperty("business.pin");
    }

    @Test
    public void myLocationWithPermissionGrantedMovesToTheFix() {
        a = startMain();
        // The tap first asks for the permission; the recorded request code must be 201, the same
        // code the test feeds back below.
        click(a.findViewById(R.id.btnMyLocation));
        assertEquals(201, shadowOf(a).getLastRequestedPermission().requestCode);
        // The grant and the last known GPS fix are set after the tap and before the result
        // arrives, so the camera move checked below comes from handling the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7725);
        fix.setLongitude(106.698);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        a.onRequestPermissionsResult(201, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // map() refreshes the map field and the later lines read it directly; the camera must sit
        // on the fix within 1e-6 degrees, at zoom 16, with the my-location layer on.
        LatLng target = map().getCameraPosition().target;
        assertEquals(10.7725, target.latitude, 1e-6);
        assertEquals(106.698, target.longitude, 1e-6);
        assertEquals(16f, map.getCameraPosition().zoom, 0.01f);
        assertTrue(map.isMyLocationEnabled());
    }

    /**
     * Fused updates stop with the screen, stay stopped when it stops while still connecting, and
     * start again when it comes back.
     */
    @Test
    public void locationUpdatesFollowTheScreen() {
        // Permission is granted before the screen starts, so updates begin during setup and one
        // fused listener exists at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        a = open(null);
        ActivityController<MainActivity> screen = screens.get(0);
        assertEquals(1, fusedListeners());
        screen.pause().stop();
        assertEquals(0, fusedListeners());
        // restart().stop() starts the screen and stops it again before idle() runs, so it stops
        // while still connecting; after idling, no listener may have come back.
        screen.restart().stop();
        idle();
        assertEquals(0, fusedListeners());
        // A real resume must bring back exactly one listener, not a second one.
        screen.restart().resume();
        idle();
        assertEquals(1, fusedListeners());
    }

    @Test
    public void myLocationWithPermissionDeniedShowsAToast() {
        a = startMain();
        // Read before the tap so the check at the end can show that a denial leaves the camera
        // where it was.
        LatLng before = map().getCameraPosition().target;
        click(a.findViewById(R.id.btnMyLocation));
        // The denial comes back with the same request code 201 and with no grant given.
        a.onRequestPermissionsResult(201, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Location permission was denied", ShadowToast.getTextOfLatestToast());
        assertEquals(before, map.getCameraPosition().target);
    }

    @Test
    public void mapTypeIsToggledAndSaved() {
        a = open(null);
        // From the default normal type, one click switches to satellite.
        click(a.findViewById(R.id.mapType));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        // Closing the screen must leave the choice in the default shared preferences under
        // mapType; the default of 0 makes the check fail if nothing was saved.
        close(a);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE,
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("mapType", 0));
        // A fresh screen restores satellite, and one more click goes back to normal, so the button
        // moves between these two types.
        a = open(null);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        click(a.findViewById(R.id.mapType));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void trafficIsToggledOnAndOff() {
        a = startMain();
        ImageView traffic = (ImageView) a.findViewById(R.id.trafficMap);
        // The icon's color filter marks the on state: it is set while traffic is on and cleared
        // when traffic is off.
        click(traffic);
        assertTrue(map().isTrafficEnabled());
        assertNotNull(traffic.getColorFilter());
        click(traffic);
        assertFalse(map.isTrafficEnabled());
        assertNull(traffic.getColorFilter());
    }

    @Test
    public void businessPinLogin() {
        // The PIN must be set before startMain so the screen sees it; 1234 then fails and 2468
        // succeeds.
        System.setProperty("business.pin", "2468");
        a = startMain();
        enterPin("1234");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // Tapping the header swaps in the account menu; the QR scan item must still be hidden
        // after a wrong PIN.
        click(((NavigationView) a.findViewById(R.id.navigation_view)).getHeaderView(0));
        assertFalse(menu().findItem(R.id.navigation_item_qr_scan).isVisible());
        // enterPin opens the header menu and the login item again by itself.
        enterPin("2468");
        assertEquals("Signed in to the business account", ShadowToast.getTextOfLatestToast());
        assertTrue(menu().findItem(R.id.navigation_item_qr_scan).isVisible());
    }

    @Test
    public void businessLogout() {
        System.setProperty("business.pin", "2468");
        a = startMain();
        enterPin("2468");
        // With the business account signed in, the same login item now signs out.
        headerMenu(R.id.navigation_item_login_business);
        assertEquals("Signed out of the business account", ShadowToast.getTextOfLatestToast());
        assertFalse(menu().findItem(R.id.navigation_item_qr_scan).isVisible());
    }

    @Test
    public void facebookSignInAndOut() {
        // The user is set before the screen starts, yet the header still reads Sign in until the
        // Facebook item is picked.
        System.setProperty("fb.user.id", "42");
        System.setProperty("fb.user.name", "Lan Nguyen");
        a = startMain();
        assertEquals("Sign in", header().getText().toString());
        headerMenu(R.id.navigation_item_facebook);
        assertEquals("Lan Nguyen", header().getText().toString());
        assertNotNull(menu().findItem(R.id.navigation_item_sign_out));
        // The sign-out item is picked from the menu the header tap swapped in, and the header
        // returns to Sign in.
        menu().performIdentifierAction(R.id.navigation_item_sign_out, 0);
        idle();
        assertEquals("Sign in", header().getText().toString());
    }

    @Test
    public void languageSwitchBringsTheScreenBackInVietnamese() {
        // Opened through open rather than startMain, because switchLanguage must find the screen
        // in screens to close it.
        a = open(null);
        assertEquals("Bookmarks", menu().findItem(R.id.navigation_item_favorites).getTitle().toString());
        // a is reassigned each time because the old screen is closed; the second switch brings
        // English back.
        a = switchLanguage();
        assertEquals("Địa điểm đã lưu", menu().findItem(R.id.navigation_item_favorites).getTitle().toString());
        assertEquals("Đăng nhập", header().getText().toString());
        a = switchLanguage();
        assertEquals("Bookmarks", menu().findItem(R.id.navigation_item_favorites).getTitle().toString());
    }

    /**
     * The language item finishes the current screen and asks to start a new one, and Robolectric
     * only records that start, so the intent is taken from the shadow and replayed through open
     * after the old screen is closed.
     */
    private MainActivity switchLanguage() {
        menu().performIdentifierAction(R.id.navigation_item_language, 0);
        idle();
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        close(a);
        return open(restart);
    }

    /**
     * Picks the business login item, types the pin into the pinText field of the latest dialog and
     * presses the positive button; the outcome shows only as a toast.
     */
    private void enterPin(String pin) {
        headerMenu(R.id.navigation_item_login_business);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinText)).setText(pin);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the drawer header, which swaps in the account menu, and picks the item. */
    private void headerMenu(int item) {
        click(((NavigationView) a.findViewById(R.id.navigation_view)).getHeaderView(0));
        menu().performIdentifierAction(item, 0);
        idle();
    }

    private Menu menu() {
        // Gives the drawer's current menu, which the header tap swaps between the main and the
        // account items.
        return ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu();
    }

    private TextView header() {
        // The sign-in text inside the first header view, which shows either Sign in or the user's
        // name.
        return (TextView) ((NavigationView) a.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.tv_sign_in);
    }

    private MainActivity open(Intent intent) {
        // A null intent becomes an empty one; either way the class is set to MainActivity, so the
        // restart intent from switchLanguage can be replayed as is.
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs the activity from create through resume, and the controller is kept so
        // close or the teardown can end it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, start).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Ends and drops only the controller holding this activity and leaves an activity it cannot
     * find alone; returning right after the removal stops the loop before it walks on over the
     * changed list.
     */
    private void close(MainActivity activity) {
        for (ActivityController<MainActivity> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                screens.remove(screen);
                return;
            }
        }
    }

    /** Listeners of the GPS provider that the fused location client, not the app itself, registered. */
    private int fusedListeners() {
        int fused = 0;
        for (LocationListener listener : shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners(LocationManager.GPS_PROVIDER)) {
            // LocationModel listeners are the app's own and are skipped, so a count of 1 means one
            // registration made by the fused client.
            if (!(listener instanceof LocationModel)) fused++;
        }
        return fused;
    }

    /**
     * Asks the SupportMapFragment nested in map_fragment's child manager for its map; the callback
     * stores it in the map field, which is read after idle().
     */
    private GoogleMap map() {
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map_fragment)
                .getChildFragmentManager().findFragmentById(R.id.googleMap)).getMapAsync(m -> map = m);
        idle();
        return map;
    }
}
