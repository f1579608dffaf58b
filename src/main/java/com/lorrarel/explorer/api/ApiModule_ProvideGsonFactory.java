/*
 * Supplies Gson by calling module.provideGson() on every get(); there are no other dependencies.
 * The static proxy calls the module directly and skips the null check.
 */
package com.lorrarel.explorer.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the app's Gson, which depends only on the module.
 */
public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public ApiModule_ProvideGsonFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        // A null from the module becomes a NullPointerException with this message, not a null
        // Gson.
        return Preconditions.checkNotNull(
            module.provideGson(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(ApiModule module) {
        return new ApiModule_ProvideGsonFactory(module);
    }

    /** Proxies {@link ApiModule#provideGson()}. */
    public static Gson proxyProvideGson(ApiModule instance) {
        return instance.provideGson();
    }
}
