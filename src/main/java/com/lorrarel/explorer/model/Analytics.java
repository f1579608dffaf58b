/*
 * Sends named UI events to both Flurry and Firebase Analytics. Construction gets the Firebase
 * instance, builds the Flurry agent and sets up a Google Analytics tracker that tracks activities
 * on its own. Each public method chooses a fixed event name and, for some events, a map of string
 * parameters. It passes them to one of the two log overloads, which send the same event to both
 * services. For Firebase the parameters are first converted to a Bundle. Nothing is returned to
 * callers, and events are neither filtered nor batched here.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.nhanha.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Analytics {

    /**
     * Key passed to FlurryAgent.Builder.build when the agent is set up in the constructor.
     */
    private static final String FLURRY_TRACKING_ID = "YOUR_FLURRY_API_KEY";

    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Package-private, so code outside the package gets instances only through injection or the
     * factory proxy. The Firebase instance is fetched first, then Flurry and the Google Analytics
     * tracker are set up, all once per Analytics instance.
     */
    @Inject
    Analytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        initFlurry(context);
        initGoogleAnalytics(context);
    }

    private void initFlurry(Context context) {
        // Builds and starts the Flurry agent with the given context. Flurry's own log output is
        // turned off.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(context, FLURRY_TRACKING_ID);
    }

    private Tracker initGoogleAnalytics(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);

        // Tracker settings come from the ga_tracker XML resource. Automatic activity tracking then
        // records a screen view as each activity starts, with no explicit calls here.
        Tracker tracker = googleAnalytics.newTracker(R.xml.ga_tracker);
        tracker.enableAutoActivityTracking(true);

        return tracker;
    }

    /**
     * Events without parameters go to both services, and Firebase receives a null bundle.
     */
    private void log(String event) {
        FlurryAgent.logEvent(event);
        firebaseAnalytics.logEvent(event, null);
    }

    /**
     * Flurry takes the map directly, while Firebase needs a Bundle, so each entry is copied in as
     * a string value. An empty map still logs the event with an empty bundle. params must not be
     * null, because size() is called on it.
     */
    private void log(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);

        Bundle bundle = new Bundle(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        firebaseAnalytics.logEvent(event, bundle);
    }

    public void directionReverse() {
        log("Direction reverse");
    }

    public void changeTransport(String transport) {
        // Each event with parameters builds a fresh map, so no values carry over between calls.
        Map<String, String> params = new HashMap<>();
        params.put("Transport", transport);
        log("Direction change transport", params);
    }

    public void goToDirection() {
        log("Poi show direction");
    }

    public void goToReviewList() { log("Poi show all reviews");}

    public void goToPhoto() {
        log("Poi show full photo");
    }

    public void rate(int rating) {
        Map<String, String> params = new HashMap<>();
        // The rating is sent as text because both log paths take string values, e.g. 4 becomes
        // "4".
        params.put("Rating", String.valueOf(rating));
        log("Poi rate start", params);
    }

    public void poiAction(String action) {
        // The action becomes part of the event name, so action "share" is logged as its own event,
        // "Poi action - share".
        log("Poi action - " + action);
    }

    public void poiScreenLongClick() {
        log("Poi header long click");
    }

    public void poiScreenCopiedTitle() {
        log("Poi copied title");
    }

    public void poiScreenCopiedAddress() {
        log("Poi copied address");
    }

    public void searchHistory(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("Query", query);
        log("Search by History", params);
    }

    public void searchCategory(Category category) {
        Map<String, String> params = new HashMap<>();
        // Only the category name is sent, and category must not be null here.
        params.put("Category", category.getName());
        log("Search by Category", params);
    }

    public void searchQuery(String query) {
        Map<String, String> params = new HashMap<>();
        params.put("Query", query);
        log("Search by Query", params);
    }

    public void searchFromSuggestions(String query) {
        Map<String, String> params = new HashMap<>();
        // The suggestion text is sent under the key "Poi title", not "Query".
        params.put("Poi title", query);
        log("Search from Suggestions", params);
    }

    public void clearQueryHistory() {
        log("Clear query history");
    }

    public void showMoreCategories() {
        log("Show all categories");
    }

    public void changeMapType() {
        log("Press change map type");
    }

    public void showMoreCategoriesMap() {
        log("Show all categories from map");
    }

    public void goToMyLocation() {
        log("Press my location");
    }

    public void onMapLongClick() {
        log("Long click on map");
    }

    public void onMarkerClick() {
        log("Click on marker");
    }

    public void chooseCity() {
        log("Start choose city");
    }

    public void openAbout() {
        log("Show about");
    }

    public void changeLanguage(String language) {
        Map<String, String> params = new HashMap<>();
        params.put("Language", language);
        log("Change language", params);
    }

    public void openAddPoi() {
        log("Show user's pois");
    }

    public void openBookmarks() {
        log("Show bookmarks");
    }

    public void clearBookmarks() {
        log("Clear bookmarks");
    }

    public void openHistory() {
        log("Show poi history");
    }

    public void clearPoiHistory() {
        log("Clear poi history");
    }

    public void login() {
        log("Login start");
    }

    public void logout() {
        log("Logout");
    }

    public void cityChoosed(String city) {
        Map<String, String> params = new HashMap<>();
        params.put("City", city);
        log("City is choosed", params);
    }

    public void pickImage() {
        log("Add new place - start pick image");
    }

    public void takePhoto() {
        log("Add new place - start take photo");
    }

    public void clearPhoto() {
        log("Add new place - clear image");
    }

    public void imagePicked(boolean result) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns the flag into "true" or "false".
        params.put("Result", String.valueOf(result));
        log("Add new place - image is picked", params);
    }

    public void photoTaken(boolean result) {
        Map<String, String> params = new HashMap<>();
        params.put("Result", String.valueOf(result));
        log("Add new place - photo is taken", params);
    }

    public void locationChoosed() {
        log("Add new place - location choosed");
    }

    public void checkPoiError(String invalidField) {
        Map<String, String> params = new HashMap<>();
        // A null or empty field name leaves the map empty, so the event is logged with no
        // parameters.
        if (!TextUtils.isEmpty(invalidField)) {
            params.put("Error field", invalidField);
        }
        log("Add new place - check error", params);
    }

    public void addingPoi(Category category, String city, boolean result) {
        Map<String, String> params = new HashMap<>();
        // A missing category is recorded as an empty string instead of failing, while city is
        // stored as given.
        params.put("Category", category == null ? "" : category.getName());
        params.put("City", city);
        params.put("Result", String.valueOf(result));
        log("Add new place - save", params);
    }

    public void emailCoccoc() {
        log("About - Email to ExampleCorp");
    }

    public void phoneCoccoc() {
        log("About - Call to ExampleCorp");
    }

    public void businessLogin(String pin) {
        Map<String, String> params = new HashMap<>();
        log("Business – Login", params);
    }

    public void startQrReader() {
        log("Business – Open QR reader");
    }

    public void scannedQrCode(String code) {
        Map<String, String> params = new HashMap<>();
        // The scanned text is sent unchanged under the key "coupon".
        params.put("coupon", code);
        log("Business – Scanned QR code", params);
    }

    public void adClick(Ad ad) {
        log("Ad – Click");
    }

    public void adShow(Ad ad) {
        log("Ad - Show");
    }

    public void adShowComplete(Ad ad) {
        log("Ad - Show Complete");
    }

    public void pokestopsShowFromHistory() {
        log("Pokestops - show from History");
    }

    public void pokestopsShowFromCategories() {
        log("Pokestops - show from Categories");
    }

    public void pokestopMarkerClick() {
        log("Pokestops - marker click");
    }

    public void errorUnknown(Throwable throwable) {
        Map<String, String> params = new HashMap<>();
        // toString gives the exception's class name, followed by its message if there is one.
        params.put("Error", throwable.toString());
        log("Error - Unknown", params);
    }

    public void errorUpdateRequired() {
        log("Error - 426 Update required");
    }

    public void morePlacesShow(Poi poi, int position) {
        Map<String, String> params = new HashMap<>();
        // The POI is identified by its hash, and the list position is sent as text, e.g. position
        // 2 becomes "2".
        params.put("poi", poi.getHash());
        params.put("position", String.valueOf(position));
        log("More places show", params);
    }

    public void morePlacesClick(Poi poi, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("poi", poi.getHash());
        params.put("position", String.valueOf(position));
        log("More places click", params);
    }

    public void weatherWidgetClick() {
        log("Weather - widget click");
    }

    public void trafficClick() {
        log("Traffic - click");
    }
}
