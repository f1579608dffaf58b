/*
 * Supplies PoiMapFilter objects. Each get() builds one with the MapModel taken from the injected
 * provider, create() wraps a provider in a factory, and newPoiMapFilter takes a MapModel directly.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiMapFilter_Factory implements Factory<PoiMapFilter> {
  private final Provider<MapModel> mapModelProvider;

  public PoiMapFilter_Factory(Provider<MapModel> mapModelProvider) {
    // This check runs only when Java assertions are enabled.
    assert mapModelProvider != null;
    this.mapModelProvider = mapModelProvider;
  }

  @Override
  public PoiMapFilter get() {
    return new PoiMapFilter(mapModelProvider.get());
  }

  public static Factory<PoiMapFilter> create(Provider<MapModel> mapModelProvider) {
    return new PoiMapFilter_Factory(mapModelProvider);
  }

  /** Proxies {@link PoiMapFilter#PoiMapFilter(MapModel)}. */
  public static PoiMapFilter newPoiMapFilter(MapModel mapModel) {
    return new PoiMapFilter(mapModel);
  }
}
