/*
 * Keeps the list of selectable cities, read once from the city_borders.json asset with Gson, and
 * remembers the chosen city id in private shared preferences. A current-location entry is always
 * inserted at index 0. Each city also gets a lowercase, accent-stripped copy of its name. Lookups
 * by id or by position scan the list in order and return the first match, so the current-location
 * entry is checked first. That entry's name is read from a string resource only at construction,
 * so updateLanguage must be called to pick up a new value of R.string.current_location.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.utils.VietAccentRemover;
import com.lorrarel.nhanha.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CityModel {

    /**
     * Id of the entry standing for the device location; it is also the default when no city has
     * been stored.
     */
    public static final int CURRENT_LOCATION_CITY_ID = -1;

    private static final String SPREF_SELECT_CITY = "select_city";

    private List<CityBorder> cities;

    @Inject
    CityModel(Context ctx, Gson gson)
    {
        // The reader is closed on success and on failure alike.
        try (InputStreamReader reader = new InputStreamReader(ctx.getAssets().open("city_borders.json"))) {
            cities = gson.fromJson(reader, CityBorder.GSON_LIST_CITY);
        } catch (IOException e) {
            // A missing or unreadable asset leaves only the current-location entry in the list.
            cities = new ArrayList<>();
        }

        // Inserted after loading, so it sits at index 0 whatever the asset contains.
        cities.add(0, createCurrentLocationCity(ctx));

        Locale locale = Locale.getDefault();
        // Names are normalised with the locale current at construction; later, only updateLanguage
        // renormalises, and only for the current-location entry.
        for (CityBorder city : cities) {
            city.setNameNoSign(removeAccent(city.getName(), locale));
        }
    }

    public List<CityBorder> getCities() {
        return cities;
    }

    @Nullable
    public CityBorder getCityById(int id)
    {
        for (CityBorder city : cities) {
            if (city.getId() == id) {
                return city;
            }
        }

        return null;
    }

    @Nullable
    public CityBorder getCityByLatLng(LatLng latLng)
    {
        for (CityBorder city : cities) {
            if (city.getBounds().contains(latLng)) {
                return city;
            }
        }

        return null;
    }

    public CityBorder getCurrentCity(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        // A stored id that no longer matches any loaded city also ends in the current-location
        // entry, through the fallback below.
        int currentCityId = prefs.getInt("id", CURRENT_LOCATION_CITY_ID);

        CityBorder result = getCityById(currentCityId);
        if (result == null) {
            result = getCityById(CURRENT_LOCATION_CITY_ID);
        }

        return result;
    }

    public void setCurrentCity(Context context, CityBorder city)
    {
        SharedPreferences prefs = getPrefs(context);
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // an immediate getCurrentCity already sees the new id.
        prefs.edit().putInt("id", city.getId()).apply();
    }

    public void updateLanguage(Context context)
    {
        String newCityName = getCurrentLocationTitle(context);
        CityBorder city = getCityById(CURRENT_LOCATION_CITY_ID);
        if (city != null) {
            city.setName(newCityName);
            city.setNameNoSign(removeAccent(newCityName, Locale.getDefault()));
        }
    }

    private String removeAccent(String s, Locale locale)
    {
        // Lowercases with the given locale before stripping accents.
        return VietAccentRemover.removeAccent(s.toLowerCase(locale));
    }

    private SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences(SPREF_SELECT_CITY, Context.MODE_PRIVATE);
    }

    private CityBorder createCurrentLocationCity(Context context)
    {
        return new CityBorder(CURRENT_LOCATION_CITY_ID, getCurrentLocationTitle(context));
    }

    private String getCurrentLocationTitle(Context context)
    {
        return context.getString(R.string.current_location);
    }
}
