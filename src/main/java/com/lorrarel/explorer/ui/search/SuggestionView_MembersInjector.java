/*
 * Fills the four injected fields of a SuggestionView (event bus, analytics, category model and
 * distance model) by calling get() on one provider per field. Build an instance with all four
 * providers through create() or the constructor, then call injectMembers() on each SuggestionView.
 * The static per-field methods set one field from a provider passed in at call time.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of SuggestionView from their providers.
 */
public final class SuggestionView_MembersInjector implements MembersInjector<SuggestionView> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<DistanceModel> distanceModelProvider;

  public SuggestionView_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<DistanceModel> distanceModelProvider) {
    // These asserts run only with assertions enabled. Without them a null provider is kept and
    // surfaces as a NullPointerException at injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert distanceModelProvider != null;
    this.distanceModelProvider = distanceModelProvider;
  }

  public static MembersInjector<SuggestionView> create(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<DistanceModel> distanceModelProvider) {
    return new SuggestionView_MembersInjector(eventBusProvider, analyticsProvider, categoryModelProvider, distanceModelProvider);
  }

  @Override
  public void injectMembers(SuggestionView instance) {
    // A null view is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked anew for each view, so whether views share these objects follows
    // each provider's scope.
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.categoryModel = categoryModelProvider.get();
    instance.distanceModel = distanceModelProvider.get();
  }

  /**
   * These setters skip the null check done in injectMembers(); a null instance fails on the field
   * write after get() has run.
   */
  public static void injectEventBus(SuggestionView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(SuggestionView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectCategoryModel(SuggestionView instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectDistanceModel(SuggestionView instance, Provider<DistanceModel> distanceModelProvider) {
    instance.distanceModel = distanceModelProvider.get();
  }
}
