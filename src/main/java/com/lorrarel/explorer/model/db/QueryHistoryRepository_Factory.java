/*
 * Each get() builds a new QueryHistoryRepository on the DbHelper from its provider. Sharing one
 * repository is left to the component. The static method builds one directly from a DbHelper the
 * caller already holds.
 */
package com.lorrarel.explorer.model.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new QueryHistoryRepository on the provided DbHelper.
 */
public final class QueryHistoryRepository_Factory implements Factory<QueryHistoryRepository> {
  private final Provider<DbHelper> dbHelperProvider;

  public QueryHistoryRepository_Factory(Provider<DbHelper> dbHelperProvider) {
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public QueryHistoryRepository get() {
    // The provider is asked for a DbHelper every time a repository is built.
    return new QueryHistoryRepository(dbHelperProvider.get());
  }

  public static Factory<QueryHistoryRepository> create(Provider<DbHelper> dbHelperProvider) {
    return new QueryHistoryRepository_Factory(dbHelperProvider);
  }

  /** Proxies {@link QueryHistoryRepository#QueryHistoryRepository(DbHelper)}. */
  public static QueryHistoryRepository newQueryHistoryRepository(DbHelper dbHelper) {
    // There is no provider here; the given helper is used as is.
    return new QueryHistoryRepository(dbHelper);
  }
}
