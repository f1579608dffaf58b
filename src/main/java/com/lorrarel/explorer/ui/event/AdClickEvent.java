/*
 * Immutable holder for one Ad, set once in the constructor and read back through getAd.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Ad;

public class AdClickEvent {

    private final Ad ad;

    public AdClickEvent(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
