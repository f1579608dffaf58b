/*
 * Creates a DistanceModel from the LocationModel provider on every get() call; the constructor's
 * assert on the provider runs only when assertions are enabled.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.location.LocationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistanceModel_Factory implements Factory<DistanceModel> {
    private final Provider<LocationModel> locationModelProvider;

    public DistanceModel_Factory(Provider<LocationModel> locationModelProvider) {
        assert locationModelProvider != null;
        this.locationModelProvider = locationModelProvider;
    }

    @Override
    public DistanceModel get() {
        return new DistanceModel(locationModelProvider.get());
    }

    /**
     * Returns a new factory on every call.
     */
    public static Factory<DistanceModel> create(Provider<LocationModel> locationModelProvider) {
        return new DistanceModel_Factory(locationModelProvider);
    }
}
