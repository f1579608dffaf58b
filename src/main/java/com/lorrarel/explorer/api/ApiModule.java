/*
 * Dagger module that wires the networking stack. One Gson instance with custom deserializers feeds
 * the converter factory. One OkHttpClient with a persistent cookie jar is shared. Two Retrofit
 * service interfaces are built on top of these: the backend API gets a derived client with extra
 * interceptors, and the directions API uses the base client unchanged. Every binding is scoped as
 * a singleton.
 */
package com.lorrarel.explorer.api;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.model.entity.PoiDetails;
import com.lorrarel.explorer.model.entity.SearchResult;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@dagger.Module
public class ApiModule {

    @Provides
    @Singleton
    Gson provideGson() {
        // Registers custom parsers so these response types are not mapped field by field. The
        // CityBorder adapter is keyed by a list type, so it only applies when a whole list of that
        // type is deserialized.
        return new GsonBuilder()
            .registerTypeAdapter(PoiDetails.class, PoiDetails.deserializer())
            .registerTypeAdapter(CityBorder.GSON_LIST_CITY, CityBorder.deserializer())
            .registerTypeAdapter(SearchResult.class, SearchResult.deserializer())
            .create();
    }

    @Provides
    @Singleton
    GsonConverterFactory gsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    RxJavaCallAdapterFactory rxJavaCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides
    @Singleton
    OkHttpClient okHttpClient(Context context) {
        // Cookies are cached in memory and persisted to SharedPreferences, so sessions survive app
        // restarts and are shared by both APIs.
        CookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .cookieJar(cookieJar);

        return builder.build();
    }

    /**
     * Static helper that forwards messages to Timber at debug level.
     */
    static void log(String message) {
        Timber.d(message);
    }

    @Provides
    @Singleton
    CoccocApiConfig coccocApiConfig(Context context) {
        return new CoccocApiConfig(context);
    }

    @Provides
    @Singleton
    CoccocApi coccocApi(Context context, OkHttpClient okHttpClient, CoccocApiConfig coccocApiConfig, GsonConverterFactory converterFactory, RxJavaCallAdapterFactory callAdapterFactory) {
        // newBuilder keeps the shared client's pool and settings, so the base client used by the
        // directions API stays free of the backend interceptors.
        OkHttpClient.Builder httpBuilder = okHttpClient.newBuilder();
        // Inserting at index 0 makes the config interceptors run before any interceptors already
        // on the shared client.
        httpBuilder.interceptors().addAll(0, coccocApiConfig.getInterceptors());
        OkHttpClient customHttpClient = httpBuilder.build();

        Retrofit service = new Retrofit.Builder()
            .baseUrl(coccocApiConfig.getApiUrl(context))
            .client(customHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .validateEagerly(false)
            .build();

        return service.create(CoccocApi.class);
    }

    @Provides
    @Singleton
    GoogleMapsApi googleMapsApi(OkHttpClient okHttpClient, GsonConverterFactory converterFactory, RxJavaCallAdapterFactory callAdapterFactory) {
        Retrofit service = new Retrofit.Builder()
            .baseUrl(System.getProperty("maps.api.url", "https://maps.googleapis.com/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .validateEagerly(false)
            .build();

        return service.create(GoogleMapsApi.class);
    }
}
