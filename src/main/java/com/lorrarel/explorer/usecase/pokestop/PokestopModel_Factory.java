/*
 * Dagger factory for PokestopModel: get() builds a new instance from what its two providers supply
 * at that moment, create() wraps providers into a factory, and newPokestopModel builds one from
 * given values, as AssetsTest does.
 */
package com.lorrarel.explorer.usecase.pokestop;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PokestopModel_Factory implements Factory<PokestopModel> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;

    public PokestopModel_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // surfaces later, at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PokestopModel get() {
        return new PokestopModel(contextProvider.get(), gsonProvider.get());
    }

    public static Factory<PokestopModel> create(
            Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        return new PokestopModel_Factory(contextProvider, gsonProvider);
    }

    public static PokestopModel newPokestopModel(Context context, Gson gson) {
        return new PokestopModel(context, gson);
    }
}
