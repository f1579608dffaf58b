/*
 * Merges a fresh list of POIs with the ones shown before. Old POIs still inside the current map
 * bounds from MapModel are kept until the result holds MAX_RESULTS.
 */
package com.lorrarel.explorer.model;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.lorrarel.explorer.model.entity.Poi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PoiMapFilter {
    public static final int MAX_RESULTS = 30;
    private MapModel mapModel;

    @Inject
    PoiMapFilter(MapModel mapModel) {
        this.mapModel = mapModel;
    }

    public List<Poi> filter(@Nullable List<Poi> oldPois, List<Poi> newPois) {
        // start, just add new ones
        if (oldPois == null || oldPois.isEmpty()) {
            // The new list is returned as the same object, neither copied nor capped.
            return newPois;
        }

        // merge results
        ArrayList<Poi> result = new ArrayList<>(MAX_RESULTS);
        // All new POIs are kept even past MAX_RESULTS, because the cap limits only old ones.
        // Example: 10 new POIs and 25 old ones inside the bounds give the 10 new plus the first 20
        // old ones not already present, 30 in all.
        result.addAll(newPois);

        LatLngBounds bounds = mapModel.getBounds();
        // and add old ones still inside the visible bounds, up to the limit
        for (Poi poi: oldPois) {
            if (result.size() < MAX_RESULTS) {
                // contains compares with Poi equals, so an old POI equal to a new one is not added
                // twice.
                if (isPoiInsideBounds(poi, bounds) && !result.contains(poi)) {
                    result.add(poi);
                }
            } else {
                break;
            }
        }

        return result;
    }

    private boolean isPoiInsideBounds(Poi poi, LatLngBounds bounds) {
        return bounds.contains(poi.getGps().getLatLng());
    }
}
