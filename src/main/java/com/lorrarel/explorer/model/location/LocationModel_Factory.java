/*
 * Builds a LocationModel for Dagger from an injected Context provider. Each get call asks the
 * provider for a Context and constructs a new LocationModel.
 */
package com.lorrarel.explorer.model.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationModel_Factory implements Factory<LocationModel> {
  private final Provider<Context> contextProvider;

  public LocationModel_Factory(Provider<Context> contextProvider) {  
    // This null check runs only when the JVM has assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationModel get() {  
    return new LocationModel(contextProvider.get());
  }

  public static Factory<LocationModel> create(Provider<Context> contextProvider) {  
    return new LocationModel_Factory(contextProvider);
  }
}
