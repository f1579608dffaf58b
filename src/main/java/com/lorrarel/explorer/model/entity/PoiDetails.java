/*
 * Turns a POI detail response into a PoiDetails. The deserializer reads the object under "data",
 * maps that whole object to a Poi, maps its "reviews" array to a list of Review, and wraps both.
 * It has to be registered for PoiDetails on a Gson builder before parsing goes this way.
 */
package com.lorrarel.explorer.model.entity;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PoiDetails {
    /**
     * Captures the generic List<Review> type, which a plain class literal cannot carry, so the
     * context builds typed Review elements.
     */
    private static Type GSON_LIST_REVIEW = new TypeToken<List<Review>>(){}.getType();

    private Poi poi;
    private List<Review> reviews;

    public static JsonDeserializer<PoiDetails> deserializer() {
        return (json, typeOfT, context) -> {
            // The same object feeds both the Poi and the review list, so the Poi fields and
            // "reviews" sit side by side. A missing "data" member makes get return null and the
            // chained call throw.
            JsonObject data = json.getAsJsonObject().get("data").getAsJsonObject();
            Poi poi = context.deserialize(data, Poi.class);
            // When "reviews" is absent, the context receives null and returns null, so getReviews
            // can return null.
            List<Review> reviewList = context.deserialize(data.get("reviews"), GSON_LIST_REVIEW);
            return new PoiDetails(poi, reviewList);
        };
    }

    public PoiDetails(Poi poi, List<Review> reviews) {
        this.poi = poi;
        this.reviews = reviews;
    }

    public Poi getPoi() {
        return poi;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    @Override
    public String toString() {
        return "PoiDetails{" +
                "poi=" + poi +
                ", reviews=" + reviews +
                '}';
    }
}
