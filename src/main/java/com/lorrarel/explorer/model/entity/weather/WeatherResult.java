/*
 * Mirrors the weather API's nested wrapper (result, then weather, then weather) and unwraps it to
 * a Weather. The ads list is parsed along the way but is not exposed.
 */
package com.lorrarel.explorer.model.entity.weather;

import android.support.annotation.Nullable;

import com.lorrarel.explorer.model.entity.Ad;

import java.util.List;

/**
 * Weather API JSON model.
 */

public class WeatherResult {
    private Result result;

    @Nullable
    public Weather getWeather() {
        // Returns null rather than throwing when the result, the middle wrapper or the inner
        // weather is missing.
        return result != null && result.weather != null ? result.weather.weather : null;
    }

    private static class Result {
        private WeatherData weather;
        private List<Ad> ads;
    }

    private static class WeatherData {
        private Weather weather;
    }
}
