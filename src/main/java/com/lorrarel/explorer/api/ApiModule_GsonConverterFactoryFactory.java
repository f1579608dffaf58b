/*
 * Supplies a GsonConverterFactory. Each get() takes Gson from its provider and passes it to the
 * module's gsonConverterFactory method. create builds the instance a component holds, and the
 * static proxy calls the module directly with no provider and no null check.
 */
package com.lorrarel.explorer.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger factory for the Gson converter, built on the app's Gson.
 */
public final class ApiModule_GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
    private final ApiModule module;
    private final Provider<Gson> gsonProvider;

    public ApiModule_GsonConverterFactoryFactory(ApiModule module, Provider<Gson> gsonProvider) {
        // Asserts only run when assertions are enabled. Otherwise a null is stored and fails
        // later, on get().
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        // A null from the module becomes a NullPointerException with this message, so it is never
        // handed on to callers.
        return Preconditions.checkNotNull(
            module.gsonConverterFactory(gsonProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GsonConverterFactory> create(ApiModule module, Provider<Gson> gsonProvider) {
        return new ApiModule_GsonConverterFactoryFactory(module, gsonProvider);
    }

    /** Proxies {@link ApiModule#gsonConverterFactory(Gson)}. */
    public static GsonConverterFactory proxyGsonConverterFactory(ApiModule instance, Gson gson) {
        return instance.gsonConverterFactory(gson);
    }
}
