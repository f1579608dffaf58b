/*
 * Fetches weather for a position from CoccocApi and publishes it through a BehaviorSubject, so
 * subscribers to getWeather() receive the latest value. updateWeather requests only when forced or
 * when the position is at least 10 km from the last one that produced weather. getWeather(pos)
 * makes a request under the same rule, or when nothing is cached, and otherwise replays the cached
 * value. Update errors publish Weather.NO_WEATHER instead of ending the subject. getIconId maps
 * server icon codes to drawables and caches lookups by name.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.entity.weather.Weather;
import com.lorrarel.nhanha.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

import timber.log.Timber;

@Singleton
public class WeatherModel {
    /**
     * In meters, compared with the Location.distanceBetween result.
     */
    private static final int METERS_DELTA_TO_UPDATE = 10000;
    private BehaviorSubject<Weather> subject;
    /**
     * Moved only when a non-null weather arrives, so a failed or empty fetch leaves the old
     * position in place.
     */
    private LatLng lastPosition;
    private CoccocApi coccocApi;


    @Inject
    public WeatherModel(CoccocApi coccocApi) {
        subject = BehaviorSubject.create();
        this.coccocApi = coccocApi;
    }

    public void updateWeather(LatLng pos) {
        updateWeather(pos, false);
    }

    public void updateWeather(LatLng pos, boolean force) {
        if (force || needWeatherUpdate(lastPosition, pos, METERS_DELTA_TO_UPDATE)) {
            doUpdateWeather(coccocApi, pos, subject);
        }
    }

    public Observable<Weather> getWeather() {
        return subject;
    }

    public Observable<Weather> getWeather(LatLng pos) {
        if (needWeatherUpdate(lastPosition, pos, METERS_DELTA_TO_UPDATE)
                || !subject.hasValue()) {
            // This one-off request neither feeds the subject nor moves lastPosition.
            return weatherObservable(coccocApi, pos);
        } else {
            return Observable.just(subject.getValue());
        }
    }

    private Observable<Weather> weatherObservable(CoccocApi coccocApi, LatLng pos) {
        // The position is sent as "lat,lng", for example "21.03,105.85". Results without weather
        // are filtered out, so the stream can complete without a value.
        return coccocApi.weather(pos.latitude + "," + pos.longitude)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> result.getWeather())
                        .filter(weather -> weather != null);
    }

    private void doUpdateWeather(CoccocApi coccocApi,
                                 LatLng pos,
                                 Subject<Weather, Weather> subject) {
        weatherObservable(coccocApi, pos)
                .doOnNext(weather -> lastPosition = pos)
                .subscribe(subject::onNext, e -> {
                    Timber.e(e, "Error get weather");
                    // Errors go out as a normal value rather than onError, which keeps the subject
                    // open for later updates.
                    subject.onNext(Weather.NO_WEATHER);
                });
    }

    private boolean needWeatherUpdate(LatLng lastPos, LatLng newPos, int meterDelta) {
        // A null new position never triggers an update, and a first call with no last position
        // always does.
        return newPos != null && (lastPos == null || getDistance(lastPos, newPos) >= meterDelta);
    }

    private float getDistance(LatLng pos1, LatLng pos2) {
        // distanceBetween writes the distance in meters into result[0].
        float[] result = new float[1];
        Location.distanceBetween(pos1.latitude, pos1.longitude, pos2.latitude, pos2.longitude, result);
        return result[0];
    }

    /**
     * Keyed by resource name. A failed lookup stores 0, so getIdentifier is not called again for
     * that name.
     */
    private Map<String, Integer> iconsCache = new HashMap<>();
    private final int[] usedResources = new int[]{
            R.drawable.ic_weather_1,
            R.drawable.ic_weather_2,
            R.drawable.ic_weather_7,
            R.drawable.ic_weather_11,
            R.drawable.ic_weather_13,
            R.drawable.ic_weather_15,
            R.drawable.ic_weather_16,
            R.drawable.ic_weather_17,
            R.drawable.ic_weather_19,
            R.drawable.ic_weather_20,
            R.drawable.ic_weather_21,
            R.drawable.ic_weather_22,
            R.drawable.ic_weather_24,
            R.drawable.ic_weather_25,
            R.drawable.ic_weather_26,
            R.drawable.ic_weather_29,
            R.drawable.ic_weather_30,
            R.drawable.ic_weather_31,
            R.drawable.ic_weather_32,
            R.drawable.ic_weather_33,
            R.drawable.ic_weather_34,
            R.drawable.ic_weather_35,
            R.drawable.ic_weather_36,
            R.drawable.ic_weather_39,
            R.drawable.ic_weather_41,
            R.drawable.ic_weather_42,
            R.drawable.ic_weather_43
    };

    /**
     * Server code 5 maps to 2 and resolves "ic_weather_2". If no drawable has the resolved name,
     * getIdentifier returns 0 and ic_weather_1 is used.
     */
    public int getIconId(Context context, int serverIconId) {
        String resourceName = "ic_weather_" + mapIconId(serverIconId);
        Integer resourceId = iconsCache.get(resourceName);
        if (resourceId == null) {
            resourceId = context.getResources()
                    .getIdentifier(resourceName, "drawable", context.getPackageName());
            iconsCache.put(resourceName, resourceId);
        }
        return resourceId != 0 ? resourceId : R.drawable.ic_weather_1;
    }

    // Groups similar server icon ids onto the drawables that exist
    private int mapIconId(int id) {
        // Codes not listed pass through unchanged, so 13 stays 13 while 3 becomes 2.
        switch (id) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                id = 2;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                id = 7;
                break;
            case 11:
            case 12:
            case 14:
            case 18:
                id = 11;
                break;
            case 20:
            case 23:
                id = 20;
                break;
            case 36:
            case 37:
            case 38:
                id = 36;
                break;
            case 39:
            case 40:
                id = 39;
                break;
            case 41:
            case 42:
                id = 41;
                break;
            case 43:
            case 44:
                id = 43;
                break;
            default:
                break;
        }
        return id;
    }
}
