/*
 * ShowPoiListEvent anchored at a LatLng fixed at construction; its title is a string resource
 * looked up through the given Context.
 */
package com.lorrarel.explorer.ui.event;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.nhanha.R;

public class SearchPoiNearbyEvent extends ShowPoiListEvent {

    private final LatLng position;

    public SearchPoiNearbyEvent(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Ignores the inherited moveMap field, so callers get false even on a fresh event whose field
     * is still true, and prepareRepeat's change to moveMap has no effect here.
     */
    @Override
    public boolean isMoveMap() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.poi_near_by);
    }
}
