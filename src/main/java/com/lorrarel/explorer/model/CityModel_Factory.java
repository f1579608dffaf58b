/*
 * Builds CityModel instances from a Context provider and a Gson provider. Each get() asks both
 * providers again and constructs a new model, which rereads the city asset.
 */
package com.lorrarel.explorer.model;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityModel_Factory implements Factory<CityModel> {
    private final Provider<Context> ctxProvider;
    private final Provider<Gson> gsonProvider;

    /**
     * The null checks are Java assert statements, so they run only when assertions are enabled;
     * otherwise a null provider fails later, in get().
     */
    public CityModel_Factory(Provider<Context> ctxProvider, Provider<Gson> gsonProvider) {
        assert ctxProvider != null;
        this.ctxProvider = ctxProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CityModel get() {
        return
                new CityModel(
                        ctxProvider.get(), gsonProvider.get());
    }

    public static Factory<CityModel> create(
            Provider<Context> ctxProvider, Provider<Gson> gsonProvider) {
        return new CityModel_Factory(ctxProvider, gsonProvider);
    }

    /**
     * Builds a model directly from given instances, bypassing the providers.
     */
    public static CityModel newCityModel(Context ctx, Gson gson) {
        return new CityModel(ctx, gson);
    }
}
