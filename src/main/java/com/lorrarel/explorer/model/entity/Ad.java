/*
 * Holds one advertisement: its title, image and promotion text, URLs for promotion, showing,
 * complete showing and clicking, and a hash. Two flags record whether it has been shown and
 * whether it has been shown in full. A Poi carries an Ad as its promotion, and Poi.isPriority
 * treats the Ad as usable only when both title and description are set. Being Serializable lets it
 * travel inside a serialized Poi.
 */
package com.lorrarel.explorer.model.entity;

import java.io.Serializable;

public class Ad implements Serializable {

    private String title;
    private String address;
    private String image;
    private String promotion_text;
    private String promotion_url;
    private String show_url;
    private String show_complete_url;
    private String click_url;
    private String ads_hash;

    /**
     * Both flags start false and change only through their setters; they are written along with
     * the rest of the object when it is serialized.
     */
    private boolean isShown = false;
    private boolean isShownComplete = false;

    public Ad() {
    }

    /**
     * All three of show, show-complete and click URLs are set to showUrl, so their getters return
     * the same string. address and ads_hash stay null.
     */
    public Ad(String title, String image, String promotion_text, String promoUrl, String showUrl) {
        this.title = title;
        this.image = image;
        this.promotion_text = promotion_text;
        this.promotion_url = promoUrl;
        this.show_url = showUrl;
        this.show_complete_url = showUrl;
        this.click_url = showUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns promotion_text; Poi.isPriority needs this to be non-null.
     */
    public String getDescription() {
        return promotion_text;
    }

    public String getPromoUrl() {
        return promotion_url;
    }

    public String getImage() {
        return image;
    }

    public String getShowUrl() {
        return show_url;
    }

    public String getShowCompleteUrl() {
        return show_complete_url;
    }

    public String getClickUrl() {
        return click_url;
    }

    public String getAdHash() {
        return ads_hash;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public boolean isShownComplete() {
        return isShownComplete;
    }

    public void setShownComplete(boolean shownComplete) {
        isShownComplete = shownComplete;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", image='" + image + '\'' +
                ", promotion_text='" + promotion_text + '\'' +
                ", promotion_url='" + promotion_url + '\'' +
                ", show_url='" + show_url + '\'' +
                ", click_url='" + click_url + '\'' +
                ", ads_hash='" + ads_hash + '\'' +
                ", isShown=" + isShown +
                '}';
    }
}
