/*
 * Shows weather for a point passed as a LatLng extra and is started through start(). onCreate()
 * injects the models and subscribes to the weather for that point. Each emitted value goes to
 * showWeather(), which fills the city name, current conditions and the hourly and daily rows.
 * Completion and error both end in onLoaded(), which hides the progress and shows the empty text
 * unless showWeather() displayed something. The weatherShown flag links those two methods.
 */
package com.lorrarel.explorer.ui.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.model.entity.weather.Weather;
import com.lorrarel.explorer.model.entity.weather.WeatherDay;
import com.lorrarel.explorer.model.entity.weather.WeatherHour;
import com.lorrarel.explorer.ui.BackActivity;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.nhanha.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Weather of one point: the city it lies in, the current conditions, and the hourly and daily
 * forecasts. When no weather comes back only the "no data" text shows.
 */
public class WeatherCityActivity extends BackActivity {

    /**
     * Intent extra key for the point, written by start() and read in onCreate().
     */
    private static final String ARG_LAT_LNG = "arg_lat_lng";

    /**
     * The server does not state its time unit: values below this are taken as seconds (as
     * milliseconds they would fall in 1973).
     */
    private static final long MAX_SECONDS = 100000000000L;

    @Inject WeatherModel weatherModel;
    @Inject CityModel cityModel;
    @Inject ErrorPresenter errorPresenter;

    /**
     * Set only once showWeather() has displayed data. onLoaded() reads it to decide whether the
     * empty text appears.
     */
    private boolean weatherShown;

    public static void start(Context context, LatLng latLng) {
        context.startActivity(new Intent(context, WeatherCityActivity.class).putExtra(ARG_LAT_LNG, latLng));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_city);
        // Injection runs after the layout is set and before weatherModel is used below.
        NhaNhaApplication.getInjector(this).inject(this);

        LatLng latLng = getIntent().getParcelableExtra(ARG_LAT_LNG);

        // getWeather already observes on the main thread, and completes empty when the answer has
        // no weather.
        weatherModel.getWeather(latLng)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(weather -> showWeather(weather, latLng), e -> {
                // The subscription ends when the activity is destroyed. On error, the progress is
                // hidden and the empty text shown before the error is reported.
                onLoaded();
                errorPresenter.handleError(e, this);
            }, this::onLoaded);
    }

    private void onLoaded() {
        // Runs on both completion and error, so the spinner disappears however loading ends.
        findViewById(R.id.pb_weather).setVisibility(View.GONE);
        // A stream that completes without a value, or with weather that showWeather() skipped,
        // leaves weatherShown false and reveals the empty text.
        if (!weatherShown) {
            findViewById(R.id.tv_empty_weather).setVisibility(View.VISIBLE);
        }
    }

    private void showWeather(Weather weather, LatLng latLng) {
        WeatherHour current = weather.getCurrent();
        List<WeatherHour> hours = weather.getWeatherHours();
        List<WeatherDay> days = weather.getWeatherDays();
        // NO_WEATHER, cached after a failed update, has neither list.
        if (current == null && (days == null || days.isEmpty())) return;
        weatherShown = true;
        findViewById(R.id.sv_weather).setVisibility(View.VISIBLE);

        // The pseudo city "current location" (bounds 0,0) is no name for a place; the server's is.
        CityBorder city = cityModel.getCityByLatLng(latLng);
        // A null city, or the current-location pseudo city, falls back to the city name carried in
        // the weather itself.
        boolean known = city != null && city.getId() != CityModel.CURRENT_LOCATION_CITY_ID;
        setText(R.id.tv_city_weather, known ? city.getName() : weather.getCityName());

        // The current-conditions block is hidden when no current hour came back, while the
        // forecast rows below are still filled.
        findViewById(R.id.ll_current_weather).setVisibility(current != null ? View.VISIBLE : View.GONE);
        if (current != null) {
            ((ImageView) findViewById(R.id.iv_icon_weather)).setImageResource(weatherModel.getIconId(this, current.getIconId()));
            setText(R.id.tv_temp_weather, getString(R.string.weather_degrees, current.getTemp()));
            setText(R.id.tv_humidity_weather, getString(R.string.weather_humidity, current.getHumidity()));
            setText(R.id.tv_probability_weather, getString(R.string.weather_probability, current.getProbability()));
            setText(R.id.tv_wind_weather, getString(R.string.weather_wind, current.getWind()));
        }

        ViewGroup hoursView = (ViewGroup) findViewById(R.id.ll_hours_weather);
        // Old rows are removed first, so if the stream emits again the new weather replaces the
        // rows rather than appending to them.
        hoursView.removeAllViews();
        if (hours != null) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            for (WeatherHour hour : hours) {
                // hour.getTime() goes through toDate, so values in seconds and in milliseconds
                // both format as HH:mm in the default locale.
                addItem(hoursView, format.format(toDate(hour.getTime())), hour.getIconId(), hour.getTemp());
            }
        }

        ViewGroup daysView = (ViewGroup) findViewById(R.id.ll_days_weather);
        daysView.removeAllViews();
        if (days != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());
            for (WeatherDay day : days) {
                addItem(daysView, format.format(toDate(day.getDate())), day.getIconId(), day.getTemp());
            }
        }
    }

    /**
     * serverIconId is the server's icon code; weatherModel maps it to a drawable resource, as it
     * does for the current conditions.
     */
    private void addItem(ViewGroup parent, String time, int serverIconId, int temp) {
        View item = LayoutInflater.from(this).inflate(R.layout.list_item_weather, parent, false);
        ((TextView) item.findViewById(R.id.tv_time_weather_item)).setText(time);
        ((ImageView) item.findViewById(R.id.iv_icon_weather_item)).setImageResource(weatherModel.getIconId(this, serverIconId));
        ((TextView) item.findViewById(R.id.tv_temp_weather_item)).setText(getString(R.string.weather_degrees, temp));
        parent.addView(item);
    }

    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private static Date toDate(long time) {
        // Example: 1500000000 is below MAX_SECONDS, so it becomes 1500000000000 milliseconds;
        // 1500000000000 is not below it, so it is used as is.
        return new Date(time < MAX_SECONDS ? time * 1000 : time);
    }
}
