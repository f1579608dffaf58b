/*
 * Dagger factory for QueryHistoryModel. create wraps a repository provider in a new factory, and
 * get builds a model from it.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.db.QueryHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryHistoryModel_Factory implements Factory<QueryHistoryModel> {
  private final Provider<QueryHistoryRepository> repositoryProvider;

  public QueryHistoryModel_Factory(Provider<QueryHistoryRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QueryHistoryModel get() {
    // Asks the provider for a repository and constructs a new model on every call.
    return new QueryHistoryModel(repositoryProvider.get());
  }

  public static Factory<QueryHistoryModel> create(Provider<QueryHistoryRepository> repositoryProvider) {
    return new QueryHistoryModel_Factory(repositoryProvider);
  }

  /** Proxies to {@link QueryHistoryModel#QueryHistoryModel} */
  public static QueryHistoryModel newQueryHistoryModel(QueryHistoryRepository repository) {
    return new QueryHistoryModel(repository);
  }
}
