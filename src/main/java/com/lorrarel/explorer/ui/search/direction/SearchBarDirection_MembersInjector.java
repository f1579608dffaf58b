/*
 * Fills SearchBarDirection's injected fields from four providers. Each of the three model fields
 * gets a DoubleCheck.lazy wrapper, which calls its provider on the first get() and reuses that
 * value afterwards. The event bus, by contrast, is fetched at once. injectMembers sets all four
 * fields and rejects a null target, while each static inject method sets a single field using the
 * same lazy-or-eager split.
 */
package com.lorrarel.explorer.ui.search.direction;

import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.PoiHistoryModel;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SearchBarDirection_MembersInjector implements MembersInjector<SearchBarDirection> {
  private final Provider<PoiSearchModel> suggestionSearchProvider;
  private final Provider<PoiHistoryModel> historyModelProvider;
  private final Provider<BookmarkModel> bookmarkModelProvider;
  private final Provider<EventBus> eventBusProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null
   * provider surfaces later, on first use.
   */
  public SearchBarDirection_MembersInjector(
      Provider<PoiSearchModel> suggestionSearchProvider,
      Provider<PoiHistoryModel> historyModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<EventBus> eventBusProvider) {    assert suggestionSearchProvider != null;
    this.suggestionSearchProvider = suggestionSearchProvider;    assert historyModelProvider != null;
    this.historyModelProvider = historyModelProvider;    assert bookmarkModelProvider != null;
    this.bookmarkModelProvider = bookmarkModelProvider;    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SearchBarDirection> create(
      Provider<PoiSearchModel> suggestionSearchProvider,
      Provider<PoiHistoryModel> historyModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<EventBus> eventBusProvider) {
    return new SearchBarDirection_MembersInjector(
        suggestionSearchProvider, historyModelProvider, bookmarkModelProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(SearchBarDirection instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection builds fresh Lazy wrappers, so two views share a model instance only if the
    // provider itself returns a shared one.
    instance.suggestionSearch = DoubleCheck.lazy(suggestionSearchProvider);
    instance.historyModel = DoubleCheck.lazy(historyModelProvider);
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
    // The bus is resolved now rather than lazily, so an exception from its provider propagates out
    // of injectMembers.
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Replaces one dependency on an existing instance without touching the others.
   */
  public static void injectSuggestionSearch(
      SearchBarDirection instance, Provider<PoiSearchModel> suggestionSearchProvider) {
    instance.suggestionSearch = DoubleCheck.lazy(suggestionSearchProvider);
  }

  public static void injectHistoryModel(
      SearchBarDirection instance, Provider<PoiHistoryModel> historyModelProvider) {
    instance.historyModel = DoubleCheck.lazy(historyModelProvider);
  }

  public static void injectBookmarkModel(
      SearchBarDirection instance, Provider<BookmarkModel> bookmarkModelProvider) {
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
  }

  /**
   * Eager like injectMembers: the provider is called once, right here.
   */
  public static void injectEventBus(
      SearchBarDirection instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
