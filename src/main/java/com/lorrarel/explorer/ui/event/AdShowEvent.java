/*
 * Holds an Ad and a showComplete flag, both fixed at construction; the one-argument constructor
 * delegates with false, so only an explicit true marks the show as complete.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.Ad;

public class AdShowEvent {

    private final Ad ad;
    private final boolean showComplete;

    public AdShowEvent(Ad ad) {
        this(ad, false);
    }

    public AdShowEvent(Ad ad, boolean showComplete) {
        this.ad = ad;
        this.showComplete = showComplete;
    }

    public Ad getAd() {
        return ad;
    }

    public boolean isShowComplete() {
        return showComplete;
    }
}
