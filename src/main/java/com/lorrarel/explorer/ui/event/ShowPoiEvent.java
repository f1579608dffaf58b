/*
 * BackStackEvent holding one immutable Poi; toString embeds the Poi's own toString, and a new
 * ShowPoiEvent pushed onto EventStack replaces one already on top.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Poi;

public class ShowPoiEvent extends BackStackEvent {
    private final Poi poi;

    public ShowPoiEvent(Poi poi) {
        this.poi = poi;
    }

    public Poi getPoi() {
        return poi;
    }

    @Override
    public String toString() {
        return "ShowPoiEvent{" +
                "poi=" + poi +
                '}';
    }
}
