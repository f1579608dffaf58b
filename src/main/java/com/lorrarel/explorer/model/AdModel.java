/*
 * Tracks ads through AdCache, analytics and tracking URLs. updateAds swaps each ad for the object
 * AdCache returns, so the shown flags set on an earlier load still apply. onShowAd reports a show
 * or a complete show at most once per Ad object: it logs to Analytics and fires the matching
 * tracking URL. onClickAd logs the click and opens the click URL in another app.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.utils.EmptyOkHttpCallback;

import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@Singleton
public class AdModel {

    private final OkHttpClient httpClient;
    private final Analytics analytics;
    private final AdCache adCache;

    @Inject
    public AdModel(OkHttpClient httpClient, Analytics analytics, AdCache adCache) {
        this.httpClient = httpClient;
        this.analytics = analytics;
        this.adCache = adCache;
    }

    /**
     * The list is changed in place and returned. ListIterator.set replaces each element without a
     * structural change to the list.
     */
    public List<Ad> updateAds(List<Ad> ads) {
        ListIterator<Ad> adListIterator = ads.listIterator();
        while (adListIterator.hasNext()) {
            adListIterator.set(updateAd(adListIterator.next()));
        }
        return ads;
    }

    public Ad updateAd(Ad ad) {
        return adCache.getAd(ad);
    }

    public void onShowAd(Ad ad, boolean complete) {
        if (complete) {
            showCompleteAd(ad);
        } else {
            showAd(ad);
        }
    }

    private void showAd(Ad ad) {
        // The flag is set only after the request is queued, so a second call on the same object
        // does nothing.
        if (!ad.isShown()) {
            analytics.adShow(ad);

            Request request = new Request.Builder()
                    .url(ad.getShowUrl())
                    .build();
            // The request runs in the background, and EmptyOkHttpCallback discards both its
            // response and any failure.
            httpClient.newCall(request).enqueue(EmptyOkHttpCallback.get());

            ad.setShown(true);
        }
    }

    private void showCompleteAd(Ad ad) {
        if (!ad.isShownComplete()) {
            analytics.adShowComplete(ad);
            Request request = new Request.Builder()
                    .url(ad.getShowCompleteUrl())
                    .build();
            httpClient.newCall(request).enqueue(EmptyOkHttpCallback.get());
            ad.setShownComplete(true);
        }
    }

    public void onClickAd(Context context, Ad ad) {
        analytics.adClick(ad);

        String url = ad.getClickUrl();
        // A null or empty click URL still counts as a click but opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting the intent only when some activity resolves it avoids
            // ActivityNotFoundException on devices with no app for the URL.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
