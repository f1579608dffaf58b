/*
 * Fills the four @Inject fields of HistoryView from Dagger providers: category model, query
 * history model, event bus and analytics, in that order. injectMembers calls get on each provider
 * for every view it injects, so each view gets whatever its provider returns at that moment,
 * whether shared or new. The static helpers set a single field from a given provider, and create
 * is a factory around the constructor.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of HistoryView from their providers.
 */
public final class HistoryView_MembersInjector implements MembersInjector<HistoryView> {
  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<QueryHistoryModel> queryHistoryModelProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  public HistoryView_MembersInjector(
      Provider<CategoryModel> categoryModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    // The null checks are Java assertions, so they run only when assertions are enabled; otherwise
    // a null provider is stored and fails only at its first get.
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert queryHistoryModelProvider != null;
    this.queryHistoryModelProvider = queryHistoryModelProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<HistoryView> create(
      Provider<CategoryModel> categoryModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    return new HistoryView_MembersInjector(categoryModelProvider, queryHistoryModelProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(HistoryView instance) {
    // A null view is rejected with a message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in declaration order; if a provider throws, the fields before it are
    // already set and the ones after it are not.
    instance.categoryModel = categoryModelProvider.get();
    instance.queryHistoryModel = queryHistoryModelProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * This helper and the three below it assign one field and do not check instance for null.
   */
  public static void injectCategoryModel(HistoryView instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectQueryHistoryModel(HistoryView instance, Provider<QueryHistoryModel> queryHistoryModelProvider) {
    instance.queryHistoryModel = queryHistoryModelProvider.get();
  }

  public static void injectEventBus(HistoryView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(HistoryView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
