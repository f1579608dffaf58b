/*
 * One day of a forecast, filled from JSON by field name. getTemp returns the day's high, while the
 * low and the text forecast have no getters.
 */
package com.lorrarel.explorer.model.entity.weather;

public class WeatherDay {
    private int icon_id;
    private int temp_hi;
    private int temp_lo;
    private String forecast_vn;
    private long day_time;

    public int getIconId() {
        return icon_id;
    }

    public int getTemp() {
        return temp_hi;
    }

    public long getDate() {
        return day_time;
    }
}
