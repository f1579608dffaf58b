/*
 * Builds parameter maps for POI searches and hands them to coccocApi, returning its Observables
 * without subscribing to them. Every search starts from the shared defaults in queryParams and
 * then sets its own keys. Most searches also add the device location from LocationModel and the
 * visible map corners from MapModel, when these are known. Because a later put replaces an earlier
 * one, a search can override a default, as getSuggestions does with result_cnt.
 */
package com.lorrarel.explorer.model;

import android.location.Location;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.PoiDetails;
import com.lorrarel.explorer.model.entity.SearchResult;
import com.lorrarel.explorer.model.location.LocationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class PoiSearchModel {
    private MapModel mapModel;
    private LocationModel locationModel;
    private CoccocApi coccocApi;

    @Inject
    public PoiSearchModel(MapModel mapModel, LocationModel locationModel, CoccocApi coccocApi) {
        this.mapModel = mapModel;
        this.locationModel = locationModel;
        this.coccocApi = coccocApi;
    }

    public Observable<PoiDetails> getPoiByHash(String poiHash) {
        // Delegates with a null locale and a null request id.
        return getPoiByHash(poiHash, null, null);
    }

    public Observable<PoiDetails> getPoiByHash(String poiHash, String locale, String requestId) {
        return coccocApi.poiDetails(poiHash, locale, requestId);
    }

    public Observable<SearchResult> searchCategory(int categoryId) {
        Map<String, Object> param = queryParams();
        param.put("fe_category", categoryId);
        // The radius is 1 here, 0 for a text query and 30 for suggestions; each value goes to the
        // API unchanged.
        param.put("radius", 1);

        addLocation(param);
        addBorders(param);

        return coccocApi.poiSearchAd(param);
    }

    public Observable<SearchResult> searchQuery(String query) {
        Map<String, Object> param = queryParams();
        param.put("q", query);
        param.put("radius", 0);

        addLocation(param);
        addBorders(param);

        return coccocApi.poiSearchAd(param);
    }

    public Observable<SearchResult> searchNearby(LatLng latLng) {
        Map<String, Object> param = queryParams();
        param.put("radius", 1);

        // Sends the given point as user_gps in place of the device location, and sends no observ
        // value. A null point leaves user_gps out.
        addBorders(param);
        if (latLng != null) {
            param.put("user_gps", latLngToString(latLng));
        }

        return coccocApi.poiSearchAd(param);
    }

    public Observable<List<Poi>> getSuggestions(String query) {
        Observable<List<Poi>> observable;
        // A null or empty query returns an empty list at once, without calling the API.
        if (TextUtils.isEmpty(query)) {
            observable = Observable.just(new ArrayList<>());
        } else {
            Map<String, Object> param = queryParams();
            param.put("q", query);
            param.put("result_cnt", 10);
            param.put("radius", 30);

            addLocation(param);
            addBorders(param);

            observable = coccocApi.poiSearchSuggestions(param)
                    .map(searchResult -> searchResult.getPois());
        }

        return observable;
    }

    private Map<String, Object> queryParams() {
        // A new map is built on every call, so keys set by one search never carry over into
        // another.
        HashMap<String, Object> param = new HashMap<>();
        param.put("mlr", "1");
        param.put("spread", "1");
        param.put("of", "json");
        param.put("result_cnt", 15);
        param.put("offset", 0);

        return param;
    }

    private Map<String, Object> addLocation(Map<String, Object> param) {
        Location location = locationModel.getLocation();
        // Both user_gps and observ are added only when LocationModel has a location.
        if (location != null) {
            param.put("user_gps", locationToString(location));
            param.put("observ", location.getAccuracy());
        }
        return param;
    }

    private Map<String, Object> addBorders(Map<String, Object> param) {
        LatLng nearLeft = mapModel.nearLeft();
        LatLng farRight = mapModel.farRight();
        if (nearLeft != null && farRight != null) {
            // Example: a southwest corner of 10.0,105.0 and a northeast corner of 11.0,106.0 give
            // borders 10.0,105.0,11.0,106.0. With no bounds set, the key is left out.
            String borders = latLngToString(nearLeft) + "," + latLngToString(farRight);
            param.put("borders", borders);
        }

        return param;
    }

    @Nullable
    private String locationToString(@Nullable Location location) {
        return (location == null) ? null : location.getLatitude() +"," + location.getLongitude();
    }

    @Nullable
    private String latLngToString(@Nullable LatLng latLng) {
        // Returns the text null rather than a null value for a missing point; the callers here
        // only pass non-null points.
        return (latLng == null) ? "null" : latLng.latitude +"," + latLng.longitude;
    }
}
