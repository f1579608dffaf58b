/*
 * BackStackEvent typed to Poi that starts with a poi hash only; getPoi returns null until setPoi
 * stores a Poi, and a newer instance pushed onto EventStack replaces this one when it is on top.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class SearchPoiByHashEvent extends BackStackEvent<Poi> {

    private String poiHash;
    private Poi poi;

    public SearchPoiByHashEvent(String poiHash) {
        this.poiHash = poiHash;
    }

    public String getPoiHash() {
        return poiHash;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
