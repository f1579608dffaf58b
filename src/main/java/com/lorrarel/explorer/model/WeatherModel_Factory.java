/*
 * Dagger factory for WeatherModel. create wraps a CoccocApi provider in a new factory, and get
 * asks that provider for an api and constructs a new model on every call.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.api.CoccocApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherModel_Factory implements Factory<WeatherModel> {
  private final Provider<CoccocApi> coccocApiProvider;

  public WeatherModel_Factory(Provider<CoccocApi> coccocApiProvider) {
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
  }

  @Override
  public WeatherModel get() {
    return new WeatherModel(coccocApiProvider.get());
  }

  public static Factory<WeatherModel> create(Provider<CoccocApi> coccocApiProvider) {
    return new WeatherModel_Factory(coccocApiProvider);
  }
}
