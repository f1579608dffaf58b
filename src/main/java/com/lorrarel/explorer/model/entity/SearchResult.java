/*
 * Turns a search response into a SearchResult. The deserializer reads the object under "result",
 * maps its "poi" array to Poi objects and its "ads" array to Ad objects. It then copies the
 * response's "reqid" onto every Poi. Either list is null when its member is missing.
 */
package com.lorrarel.explorer.model.entity;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SearchResult {
    /**
     * Type tokens keep the generic element types that List.class alone would lose.
     */
    private static Type GSON_LIST_POI = new TypeToken<List<Poi>>(){}.getType();
    private static Type GSON_LIST_AD = new TypeToken<List<Ad>>(){}.getType();

    private List<Poi> pois;
    private List<Ad> ads;

    public static JsonDeserializer<SearchResult> deserializer() {
        return (json, typeOfT, context) -> {
            JsonObject data = json.getAsJsonObject().get("result").getAsJsonObject();
            List<Poi> pois = context.deserialize(data.get("poi"), GSON_LIST_POI);
            List<Ad> ads = context.deserialize(data.get("ads"), GSON_LIST_AD);

            // reqid is optional; when it or the POI list is missing, the copy is skipped and each
            // Poi keeps what Gson built. With reqid "abc" and three POIs, all three get "abc".
            JsonElement reqid = data.get("reqid");
            if (reqid != null && pois != null) {
                // A numeric value comes back as its text; an object, array or JSON null here makes
                // getAsString throw.
                String requestId = reqid.getAsString();
                for (Poi poi : pois) {
                    poi.setRequestId(requestId);
                }
            }

            return new SearchResult(pois, ads);
        };
    }

    public SearchResult(List<Poi> pois, List<Ad> ads) {
        this.pois = pois;
        this.ads = ads;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public List<Ad> getAds() {
        return ads;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "pois=" + pois +
                ", ads=" + ads +
                '}';
    }
}
