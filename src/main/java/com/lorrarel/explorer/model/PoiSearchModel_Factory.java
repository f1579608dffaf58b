/*
 * Supplies PoiSearchModel objects. Each get() takes a MapModel, a LocationModel and a coccocApi
 * from their providers and builds a new model, and create() wraps the three providers in a
 * factory. Because every get() calls each provider, whether those objects are shared depends on
 * the providers passed in.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.location.LocationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiSearchModel_Factory implements Factory<PoiSearchModel> {
  private final Provider<MapModel> mapModelProvider;

  private final Provider<LocationModel> locationModelProvider;

  private final Provider<CoccocApi> coccocApiProvider;

  public PoiSearchModel_Factory(
      Provider<MapModel> mapModelProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<CoccocApi> coccocApiProvider) {
    // These checks run only when Java assertions are enabled.
    assert mapModelProvider != null;
    this.mapModelProvider = mapModelProvider;
    assert locationModelProvider != null;
    this.locationModelProvider = locationModelProvider;
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
  }

  @Override
  public PoiSearchModel get() {
    return new PoiSearchModel(
        mapModelProvider.get(), locationModelProvider.get(), coccocApiProvider.get());
  }

  public static Factory<PoiSearchModel> create(
      Provider<MapModel> mapModelProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<CoccocApi> coccocApiProvider) {
    return new PoiSearchModel_Factory(mapModelProvider, locationModelProvider, coccocApiProvider);
  }
}
