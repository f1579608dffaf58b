/*
 * Each get() builds a new PoiRepository on the DbHelper from its provider. Any single shared
 * repository comes from the component. create builds the instance a component holds.
 */
package com.lorrarel.explorer.model.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new PoiRepository on the provided DbHelper.
 */
public final class PoiRepository_Factory implements Factory<PoiRepository> {
  private final Provider<DbHelper> dbHelperProvider;

  public PoiRepository_Factory(Provider<DbHelper> dbHelperProvider) {
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public PoiRepository get() {
    // The DbHelper provider is called once per new repository.
    return new PoiRepository(dbHelperProvider.get());
  }

  public static Factory<PoiRepository> create(Provider<DbHelper> dbHelperProvider) {
    return new PoiRepository_Factory(dbHelperProvider);
  }

  /** Proxies {@link PoiRepository#PoiRepository(DbHelper)}. */
  public static PoiRepository newPoiRepository(DbHelper dbHelper) {
    // Lets callers that already hold a DbHelper build a repository without a provider.
    return new PoiRepository(dbHelper);
  }
}
