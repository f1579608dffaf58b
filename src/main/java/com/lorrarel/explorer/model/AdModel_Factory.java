/*
 * Keeps the providers for AdModel's three dependencies and builds a new AdModel on every get.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AdModel_Factory implements Factory<AdModel> {
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<AdCache> adCacheProvider;

  public AdModel_Factory(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AdCache> adCacheProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, when get is called.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adCacheProvider != null;
    this.adCacheProvider = adCacheProvider;
  }

  @Override
  public AdModel get() {
    // Each get asks every provider again, so any dependency without a scope comes out fresh for
    // each AdModel.
    return new AdModel(
        httpClientProvider.get(), analyticsProvider.get(), adCacheProvider.get());
  }

  public static Factory<AdModel> create(
      Provider<OkHttpClient> httpClientProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AdCache> adCacheProvider) {
    return new AdModel_Factory(httpClientProvider, analyticsProvider, adCacheProvider);
  }
}
