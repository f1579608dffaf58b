/*
 * Abstract base that stores one Poi; its package-private constructor limits subclasses to this
 * package, and setPoi returns this for chaining.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public abstract class PoiEvent {

    private Poi poi;

    PoiEvent(Poi poi) {
        this.poi = poi;
    }

    public Poi getPoi() {
        return poi;
    }

    public PoiEvent setPoi(Poi poi) {
        this.poi = poi;
        return this;
    }
}
