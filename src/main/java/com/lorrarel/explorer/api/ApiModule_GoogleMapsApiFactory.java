/*
 * Dagger factory for the GoogleMapsApi binding. On every get call it resolves the HTTP client, the
 * converter factory and the call adapter factory from their providers, then passes them to
 * ApiModule.googleMapsApi. Each call therefore builds a new Retrofit service unless the factory is
 * wrapped by a caching provider.
 */
package com.lorrarel.explorer.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule_GoogleMapsApiFactory implements Factory<GoogleMapsApi> {
    private final ApiModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GsonConverterFactory> converterFactoryProvider;
    private final Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider;

    /**
     * The asserts only fire with assertions enabled; the fields are assigned either way.
     */
    public ApiModule_GoogleMapsApiFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider) {  
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert converterFactoryProvider != null;
        this.converterFactoryProvider = converterFactoryProvider;
        assert callAdapterFactoryProvider != null;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    }

    @Override
    public GoogleMapsApi get() {  
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
            module.googleMapsApi(okHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor; it exists as the static creation hook.
     */
    public static Factory<GoogleMapsApi> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider) {  
        return new ApiModule_GoogleMapsApiFactory(module, okHttpClientProvider, converterFactoryProvider, callAdapterFactoryProvider);
    }

    /** Proxies {@link ApiModule#googleMapsApi(OkHttpClient, GsonConverterFactory, RxJavaCallAdapterFactory)}. */
    public static GoogleMapsApi proxyGoogleMapsApi(ApiModule instance, OkHttpClient okHttpClient, GsonConverterFactory converterFactory, RxJavaCallAdapterFactory callAdapterFactory) {  
        // Direct module call that skips the null check performed in get.
        return instance.googleMapsApi(okHttpClient, converterFactory, callAdapterFactory);
    }
}
