/*
 * Dagger factory for the CoccocApi binding. It holds one provider per dependency of
 * ApiModule.coccocApi and resolves all five of them on every get call. Each call then builds a
 * fresh client and Retrofit instance from the results. Any single-instance behaviour has to come
 * from how the factory is wrapped, not from this class.
 */
package com.lorrarel.explorer.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule_CoccocApiFactory implements Factory<CoccocApi> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<CoccocApiConfig> coccocApiConfigProvider;
    private final Provider<GsonConverterFactory> converterFactoryProvider;
    private final Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider;

    /**
     * Stores the module and the five providers in the same order as the module method's
     * parameters. The asserts guard against nulls only when assertions are enabled.
     */
    public ApiModule_CoccocApiFactory(ApiModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<CoccocApiConfig> coccocApiConfigProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider) {  
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert coccocApiConfigProvider != null;
        this.coccocApiConfigProvider = coccocApiConfigProvider;
        assert converterFactoryProvider != null;
        this.converterFactoryProvider = converterFactoryProvider;
        assert callAdapterFactoryProvider != null;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    }

    @Override
    public CoccocApi get() {  
        // Providers are queried in parameter order, so a failure while resolving Context surfaces
        // before the HTTP client is requested. A null result from the module throws an NPE.
        return Preconditions.checkNotNull(
            module.coccocApi(contextProvider.get(), okHttpClientProvider.get(), coccocApiConfigProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory method mirroring the constructor's argument order.
     */
    public static Factory<CoccocApi> create(ApiModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<CoccocApiConfig> coccocApiConfigProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider) {  
        return new ApiModule_CoccocApiFactory(module, contextProvider, okHttpClientProvider, coccocApiConfigProvider, converterFactoryProvider, callAdapterFactoryProvider);
    }

    /** Proxies {@link ApiModule#coccocApi(Context, OkHttpClient, CoccocApiConfig, GsonConverterFactory, RxJavaCallAdapterFactory)}. */
    public static CoccocApi proxyCoccocApi(ApiModule instance, Context context, OkHttpClient okHttpClient, CoccocApiConfig coccocApiConfig, GsonConverterFactory converterFactory, RxJavaCallAdapterFactory callAdapterFactory) {  
        // Calls the module directly with ready-made arguments, with no provider lookup and no null
        // check on the result, unlike get.
        return instance.coccocApi(context, okHttpClient, coccocApiConfig, converterFactory, callAdapterFactory);
    }
}
