/*
 * PoiEvent subclass whose Poi is the bookmark given to its constructor; it adds no state.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class BookmarkAddEvent extends PoiEvent {

    public BookmarkAddEvent(Poi bookmark) {
        super(bookmark);
    }
}
