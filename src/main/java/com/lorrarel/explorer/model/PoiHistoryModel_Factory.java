/*
 * Builds PoiHistoryModel objects from a PoiRepository provider. Each get() fetches a repository
 * and constructs a new model, which loads the history again in its constructor. newPoiHistoryModel
 * builds a model from a repository already in hand.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.db.PoiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiHistoryModel_Factory implements Factory<PoiHistoryModel> {
  private final Provider<PoiRepository> repositoryProvider;

  public PoiHistoryModel_Factory(Provider<PoiRepository> repositoryProvider) {
    // This check runs only when Java assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PoiHistoryModel get() {
    return new PoiHistoryModel(repositoryProvider.get());
  }

  public static Factory<PoiHistoryModel> create(Provider<PoiRepository> repositoryProvider) {
    return new PoiHistoryModel_Factory(repositoryProvider);
  }

  /** Proxies {@link PoiHistoryModel#PoiHistoryModel(PoiRepository)}. */
  public static PoiHistoryModel newPoiHistoryModel(PoiRepository poiRepository) {
    return new PoiHistoryModel(poiRepository);
  }
}
