/*
 * PoiEvent subclass carrying the bookmark Poi passed in, with no extra fields or behaviour.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class BookmarkRemoveEvent extends PoiEvent {

    public BookmarkRemoveEvent(Poi bookmark) {
        super(bookmark);
    }
}
