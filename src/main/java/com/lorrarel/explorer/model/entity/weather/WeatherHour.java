/*
 * One hour of a forecast, filled from JSON by field name, with read-only getters for temperature,
 * icon, humidity, probability, wind speed and time. getWind returns wind_speed, and the text
 * forecast has no getter.
 */
package com.lorrarel.explorer.model.entity.weather;

public class WeatherHour {
    private int icon_id;
    private int temp;
    private int humidity;
    private int probability;
    private int wind_speed;
    private String forecast_vn;
    private long hour_time;

    public int getTemp() {
        return temp;
    }

    public int getIconId() {
        return icon_id;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getProbability() {
        return probability;
    }

    public int getWind() {
        return wind_speed;
    }

    public long getTime() {
        return hour_time;
    }
}
