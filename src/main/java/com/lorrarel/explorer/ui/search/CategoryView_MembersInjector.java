/*
 * Fills the three @Inject fields of CategoryView from Dagger providers in the order category
 * model, event bus, analytics. injectMembers calls get on every provider for each view it injects.
 * The static inject methods replace a single field, and create is a factory around the
 * constructor.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of CategoryView from their providers.
 */
public final class CategoryView_MembersInjector implements MembersInjector<CategoryView> {
  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  public CategoryView_MembersInjector(
      Provider<CategoryModel> categoryModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    // Java assertions are active only when enabled, so a null provider may otherwise be stored and
    // fail later, at get.
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CategoryView> create(
      Provider<CategoryModel> categoryModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    return new CategoryView_MembersInjector(categoryModelProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CategoryView instance) {
    // Injecting into a null view fails here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes the provider's current value; sharing between views depends on each
    // provider's scoping.
    instance.categoryModel = categoryModelProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * These helpers write one field and do not check instance for null.
   */
  public static void injectCategoryModel(CategoryView instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectEventBus(CategoryView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(CategoryView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
