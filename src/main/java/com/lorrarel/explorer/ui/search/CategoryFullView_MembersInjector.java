/*
 * Fills the three @Inject fields of CategoryFullView from Dagger providers. injectMembers calls
 * get on each provider once per call, so whether two views share an instance depends on how each
 * provider is scoped. The static inject methods each set a single field from the provider they are
 * given. create wraps the constructor.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of CategoryFullView from their providers.
 */
public final class CategoryFullView_MembersInjector implements MembersInjector<CategoryFullView> {
  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  public CategoryFullView_MembersInjector(
      Provider<CategoryModel> categoryModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    // Java assertions run only when they are enabled, so otherwise a null provider is stored and
    // fails only later, at get.
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CategoryFullView> create(
      Provider<CategoryModel> categoryModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    return new CategoryFullView_MembersInjector(categoryModelProvider, analyticsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CategoryFullView instance) {
    // A null view is rejected up front with a message rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns at this moment; the fields are set in
    // declaration order, category model first.
    instance.categoryModel = categoryModelProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * The single-field helpers do not check instance for null; a null instance throws on the
   * assignment.
   */
  public static void injectCategoryModel(CategoryFullView instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectAnalytics(CategoryFullView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectEventBus(CategoryFullView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
