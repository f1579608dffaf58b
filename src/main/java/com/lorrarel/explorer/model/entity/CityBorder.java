/*
 * Describes a city by id and name with a rectangular border given as minimum and maximum latitude
 * and longitude, and turns that rectangle into Google Maps LatLngBounds and a center point. A Gson
 * deserializer builds a List<CityBorder> from a JSON array of objects through the private full
 * constructor. The public two-argument constructor leaves all four limits at 0.0, so its bounds
 * collapse to the single point (0, 0).
 */
package com.lorrarel.explorer.model.entity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityBorder {

    private int id;
    private String name;
    private String nameNoSign;
    private double min_lat;
    private double min_lng;
    private double max_lat;
    private double max_lng;

    /**
     * The anonymous TypeToken subclass captures the generic List<CityBorder> type, which a plain
     * class literal cannot express, for Gson calls or registrations that need that list type.
     */
    public static Type GSON_LIST_CITY = new TypeToken<List<CityBorder>>() {
    }.getType();

    public static JsonDeserializer<List<CityBorder>> deserializer() {
        return (json, typeOfT, context) -> {

            List<CityBorder> values = new ArrayList<>(183);

            // Input that is not an array yields an empty list, never null.
            if (json.isJsonArray()) {
                JsonArray arr = json.getAsJsonArray();
                for (JsonElement elem : arr) {
                    JsonObject cityJson = elem.getAsJsonObject();

                    // Every key must be present: JsonObject.get returns null for a missing key,
                    // and the getAs call that follows then throws, which aborts the whole list.
                    // nameNoSign is not read here and stays null.
                    int id = cityJson.get("id").getAsInt();
                    String name = cityJson.get("name").getAsString();
                    double min_lat = cityJson.get("min_lat").getAsDouble();
                    double min_lng = cityJson.get("min_lng").getAsDouble();
                    double max_lat = cityJson.get("max_lat").getAsDouble();
                    double max_lng = cityJson.get("max_lng").getAsDouble();

                    values.add(new CityBorder(id, name, min_lat, min_lng, max_lat, max_lng));
                }
            }

            return values;
        };
    }

    public CityBorder(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private CityBorder(int id, String name, double min_lat, double min_lng, double max_lat, double max_lng) {
        this.id = id;
        this.name = name;
        this.min_lat = min_lat;
        this.min_lng = min_lng;
        this.max_lat = max_lat;
        this.max_lng = max_lng;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameNoSign() {
        return nameNoSign;
    }

    public void setNameNoSign(String nameNoSign) {
        this.nameNoSign = nameNoSign;
    }

    public LatLngBounds getBounds() {
        // The minimum values form the southwest corner and the maximum values the northeast
        // corner. LatLngBounds throws if the southwest latitude is above the northeast latitude.
        return new LatLngBounds(new LatLng(min_lat, min_lng), new LatLng(max_lat, max_lng));
    }

    public LatLng getCenter() {
        // A new LatLngBounds object is built on every call.
        return getBounds().getCenter();
    }

    @Override
    public String toString() {
        return getName();
    }
}
