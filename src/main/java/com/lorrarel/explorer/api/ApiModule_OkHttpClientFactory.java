/*
 * Supplies the OkHttpClient by reading the context from its provider and passing it to
 * module.okHttpClient. Every get() calls the module again, so a single shared client can only come
 * from how the component wraps this factory. The static proxy makes the same call without the null
 * check.
 */
package com.lorrarel.explorer.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the base HTTP client. Scoping is left to the component.
 */
public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public ApiModule_OkHttpClientFactory(ApiModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        // Unlike the module, the context provider is stored and only called inside get(), so the
        // context is resolved lazily.
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // A null client from the module is turned into a NullPointerException here.
        return Preconditions.checkNotNull(
            module.okHttpClient(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(ApiModule module, Provider<Context> contextProvider) {
        return new ApiModule_OkHttpClientFactory(module, contextProvider);
    }

    /** Proxies {@link ApiModule#okHttpClient(Context)}. */
    public static OkHttpClient proxyOkHttpClient(ApiModule instance, Context context) {
        return instance.okHttpClient(context);
    }
}
