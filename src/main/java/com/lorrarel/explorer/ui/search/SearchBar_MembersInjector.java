/*
 * Fills the event bus, analytics and suggestions presenter fields of a SearchBar by calling get()
 * on one provider per field. Build an instance with all three providers through create() or the
 * constructor, then call injectMembers() on each SearchBar. The static per-field methods set one
 * field from a provider passed in at call time, and they need no instance of this class.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the event bus, analytics and suggestions presenter of a SearchBar from their providers.
 */
public final class SearchBar_MembersInjector implements MembersInjector<SearchBar> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SuggestionsPresenter> suggestionsPresenterProvider;

  public SearchBar_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SuggestionsPresenter> suggestionsPresenterProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is stored
    // and surfaces as a NullPointerException inside injectMembers().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert suggestionsPresenterProvider != null;
    this.suggestionsPresenterProvider = suggestionsPresenterProvider;
  }

  public static MembersInjector<SearchBar> create(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SuggestionsPresenter> suggestionsPresenterProvider) {
    return new SearchBar_MembersInjector(eventBusProvider, analyticsProvider, suggestionsPresenterProvider);
  }

  @Override
  public void injectMembers(SearchBar instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again for each SearchBar, so whether two bars share these objects
    // depends on each provider's scope.
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.suggestionsPresenter = suggestionsPresenterProvider.get();
  }

  /**
   * Unlike injectMembers(), these single-field setters do not check the instance for null; a null
   * one fails on the field write after get() has run.
   */
  public static void injectEventBus(SearchBar instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(SearchBar instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectSuggestionsPresenter(SearchBar instance, Provider<SuggestionsPresenter> suggestionsPresenterProvider) {
    instance.suggestionsPresenter = suggestionsPresenterProvider.get();
  }
}
