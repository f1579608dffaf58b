/*
 * BackStackEvent holding an immutable Poi and an isFromMap flag. As a class distinct from
 * ShowPoiEvent, EventStack stacks it above a ShowPoiEvent rather than replacing it, because
 * replacement needs an exact class match.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class ShowPoiFromListEvent extends BackStackEvent {
    private final Poi poi;
    private final boolean isFromMap;

    public ShowPoiFromListEvent(Poi poi, boolean isFromMap) {
        this.poi = poi;
        this.isFromMap = isFromMap;
    }

    /**
     * Defaults isFromMap to false, so only callers passing true mark the Poi as coming from the
     * map.
     */
    public ShowPoiFromListEvent(Poi poi) {
        this(poi, false);
    }

    public Poi getPoi() {
        return poi;
    }

    public boolean isFromMap() {
        return isFromMap;
    }

    @Override
    public String toString() {
        return "ShowPoiFromListEvent{" +
                "poi=" + poi +
                ", isFromMap=" + isFromMap +
                '}';
    }
}
