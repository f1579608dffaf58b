/*
 * ShowPoiListEvent for a fixed query string that doubles as its title, so getTitle ignores the
 * Context and returns the query unchanged.
 */
package com.lorrarel.explorer.ui.event;

import android.content.Context;

public class SearchPoiByQueryEvent extends ShowPoiListEvent {

    private final String query;

    public SearchPoiByQueryEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public String getTitle(Context context) {
        return query;
    }

}
