/*
 * Creates DirectionModel instances from providers of LocationModel and GoogleMapsApi, resolving
 * both providers anew on every get() call. newDirectionModel builds one directly from given
 * instances, without providers.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.api.GoogleMapsApi;
import com.lorrarel.explorer.model.location.LocationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionModel_Factory implements Factory<DirectionModel> {
    private final Provider<LocationModel> locationModelProvider;

    private final Provider<GoogleMapsApi> googleMapsApiProvider;

    /**
     * The null checks are assert statements and run only when assertions are enabled, so with
     * assertions off a null provider is stored and fails only in get().
     */
    public DirectionModel_Factory(
            Provider<LocationModel> locationModelProvider,
            Provider<GoogleMapsApi> googleMapsApiProvider) {
        assert locationModelProvider != null;
        this.locationModelProvider = locationModelProvider;
        assert googleMapsApiProvider != null;
        this.googleMapsApiProvider = googleMapsApiProvider;
    }

    @Override
    public DirectionModel get() {
        return
                new DirectionModel(
                        locationModelProvider.get(), googleMapsApiProvider.get());
    }

    /**
     * Static alternative to the constructor; it returns a new factory on every call.
     */
    public static Factory<DirectionModel> create(
            Provider<LocationModel> locationModelProvider,
            Provider<GoogleMapsApi> googleMapsApiProvider) {
        return new DirectionModel_Factory(locationModelProvider, googleMapsApiProvider);
    }

    public static DirectionModel newDirectionModel(LocationModel locationModel, GoogleMapsApi googleMapsApi) {
        return new DirectionModel(locationModel, googleMapsApi);
    }
}
