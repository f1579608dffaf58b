/*
 * Factory with no dependencies: create() returns one shared instance, and get() builds a new
 * MapModel on each call.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class MapModel_Factory implements Factory<MapModel> {
  private static final MapModel_Factory INSTANCE = new MapModel_Factory();

  @Override
  public MapModel get() {
    return new MapModel();
  }

  public static Factory<MapModel> create() {
    return INSTANCE;
  }
}
