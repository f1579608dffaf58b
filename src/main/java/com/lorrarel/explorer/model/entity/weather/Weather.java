/*
 * Holds a forecast for one city as parsed from JSON: hourly entries in h and daily entries in d.
 * The first hourly entry serves as the current conditions. The current-value getters fall back to
 * a marker value when the hourly list is null or empty.
 */
package com.lorrarel.explorer.model.entity.weather;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class Weather {
    /**
     * Returned by getCurrentDegrees when there is no hourly data; it lies far outside any real
     * temperature.
     */
    public static final int WRONG_DEGREES = -1000;
    /**
     * Shared empty instance whose lists are null, so its getters return the fallback values and
     * "..." for the city.
     */
    public static final Weather NO_WEATHER = new Weather();

    private String city_name;
    private List<WeatherHour> h;
    private List<WeatherDay> d;

    public int getCurrentDegrees() {
        return h != null && h.size() > 0 ? h.get(0).getTemp() : WRONG_DEGREES;
    }

    public int getCurrentIconId() {
        return h != null && h.size() > 0 ? h.get(0).getIconId() : 0;
    }

    @Nullable
    public WeatherHour getCurrent() {
        return h != null && h.size() > 0 ? h.get(0) : null;
    }

    @NonNull
    public String getCityName() {
        return city_name == null ? "..." : city_name;
    }

    @Nullable
    public List<WeatherHour> getWeatherHours() {
        return h;
    }

    @Nullable
    public List<WeatherDay> getWeatherDays() {
        return d;
    }
}
