/*
 * Stores one search-history entry of three kinds (free query, category or POI), told apart by
 * type, with the fields each kind uses. The date is fixed at creation in epoch seconds and has no
 * setter. The title and address getters strip HTML markup for display. equals and hashCode compare
 * the raw fields and leave out the date, so the same search repeated at another time counts as
 * equal.
 */
package com.lorrarel.explorer.model.entity;

import android.support.annotation.NonNull;
import android.text.Html;

public class QueryHistory {
    /**
     * Values for type; setType accepts any int and does not check it against these.
     */
    public static final int QUERY = 1;
    public static final int CATEGORY = 2;
    public static final int POI = 3;

    public static final String FIELD_TITLE = "title";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_CATEGORY_ID = "categoryId";
    public static final String FIELD_POI_HASH = "poiHash";

    private int type;
    /**
     * Milliseconds divided by 1000 give whole seconds, truncated; for example 5,500 ms becomes 5.
     */
    private int date = (int) (System.currentTimeMillis() / 1000);
    private String title = "";
    private int categoryId = 0;
    private String poiHash = "";
    private String poiAddress = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    public String getTitle() {
        // Html.fromHtml drops tags and decodes entities, so "A &amp; B" shows as "A & B". A null
        // title, reachable only through setTitle(null), shows as "...".
        return title != null ? Html.fromHtml(title).toString() : "...";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPoiHash() {
        return poiHash;
    }

    public void setPoiHash(String poiHash) {
        this.poiHash = poiHash;
    }

    @NonNull
    public String getPoiAddress() {
        // Stored addresses may carry HTML markup too; a null address shows as empty.
        return poiAddress != null ? Html.fromHtml(poiAddress).toString() : "";
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QueryHistory that = (QueryHistory) o;

        if (type != that.type) return false;
        if (categoryId != that.categoryId) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (poiHash != null ? !poiHash.equals(that.poiHash) : that.poiHash != null) return false;
        // The date is not compared, so two entries made at different moments for the same search
        // are equal.
        return poiAddress != null ? poiAddress.equals(that.poiAddress) : that.poiAddress == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals with the usual multiplier of 31, so equal entries always
        // hash alike.
        int result = type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + categoryId;
        result = 31 * result + (poiHash != null ? poiHash.hashCode() : 0);
        result = 31 * result + (poiAddress != null ? poiAddress.hashCode() : 0);
        return result;
    }

    public int getDate() {
        return date;
    }
}
