/*
 * Dagger factory that builds a SuggestionsPresenter from three model providers. get() wraps each
 * provider in DoubleCheck.lazy, so the presenter receives handles that fetch their model on first
 * use and reuse it afterward. create() is the static entry point that bundles the providers.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.QueryHistoryModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionsPresenter_Factory implements Factory<SuggestionsPresenter> {
  private final Provider<PoiSearchModel> poiSearchModelProvider;

  private final Provider<BookmarkModel> bookmarkModelProvider;

  private final Provider<QueryHistoryModel> queryHistoryModelProvider;

  public SuggestionsPresenter_Factory(
      Provider<PoiSearchModel> poiSearchModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored as
    // is.
    assert poiSearchModelProvider != null;
    this.poiSearchModelProvider = poiSearchModelProvider;
    assert bookmarkModelProvider != null;
    this.bookmarkModelProvider = bookmarkModelProvider;
    assert queryHistoryModelProvider != null;
    this.queryHistoryModelProvider = queryHistoryModelProvider;
  }

  /**
   * Each call builds a new presenter with new Lazy wrappers, so lazy caching is per presenter, not
   * per factory.
   */
  @Override
  public SuggestionsPresenter get() {
    return new SuggestionsPresenter(
        DoubleCheck.lazy(poiSearchModelProvider),
        DoubleCheck.lazy(bookmarkModelProvider),
        DoubleCheck.lazy(queryHistoryModelProvider));
  }

  public static Factory<SuggestionsPresenter> create(
      Provider<PoiSearchModel> poiSearchModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider) {
    return new SuggestionsPresenter_Factory(
        poiSearchModelProvider, bookmarkModelProvider, queryHistoryModelProvider);
  }
}
