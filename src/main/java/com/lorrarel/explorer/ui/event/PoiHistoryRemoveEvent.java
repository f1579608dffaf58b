/*
 * PoiEvent subclass carrying the Poi given to its constructor, with no extra fields.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class PoiHistoryRemoveEvent extends PoiEvent {
    public PoiHistoryRemoveEvent(Poi poi) {
        super(poi);
    }
}
