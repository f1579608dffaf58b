/*
 * Makes repeated loads of the same ad, identified by its hash, resolve to one shared Ad object.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.entity.Ad;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdCache {

    private final static long TIME_DIFF_MILLIS = 5 * 60 * 1_000; // 5 minutes

    private Ad oldAd;
    private long oldTime;

    @Inject
    public AdCache() {
    }

    public Ad getAd(Ad ad) {
        long now = System.currentTimeMillis();
        String oldHash = oldAd != null ? oldAd.getAdHash() : null;
        String newHash = ad.getAdHash();
        if (newHash != null) {
            // The cached ad is replaced when the hash changes or when more than five minutes have
            // passed since the last hashed call. The timestamp refreshes on every hashed call, so
            // a hash seen every four minutes keeps its first object.
            if (!newHash.equals(oldHash) || now - oldTime > TIME_DIFF_MILLIS) {
                oldAd = ad;
            }
            oldTime = now;
            return oldAd;
        } else {
            return ad;
        }
    }
}
