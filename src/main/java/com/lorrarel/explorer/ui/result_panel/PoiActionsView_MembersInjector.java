/*
 * Copies a dependency from each of three providers into the package-visible fields of a
 * PoiActionsView. The constructor and create only store the providers, while injectMembers fills
 * all three fields of one view and each static inject method fills a single field. The event bus
 * and analytics objects are taken from their providers at injection time. The bookmark model is
 * instead wrapped so that its provider is first asked when the view calls get.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PoiActionsView; the bookmark model is lazy because it reads the
 * database when built.
 */
public final class PoiActionsView_MembersInjector implements MembersInjector<PoiActionsView> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BookmarkModel> bookmarkModelProvider;

  public PoiActionsView_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarkModel> bookmarkModelProvider) {
    // Asserts run only when assertions are enabled, so without them a null provider is stored here
    // and only shows up as a NullPointerException at injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert bookmarkModelProvider != null;
    this.bookmarkModelProvider = bookmarkModelProvider;
  }

  public static MembersInjector<PoiActionsView> create(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BookmarkModel> bookmarkModelProvider) {
    return new PoiActionsView_MembersInjector(eventBusProvider, analyticsProvider, bookmarkModelProvider);
  }

  @Override
  public void injectMembers(PoiActionsView instance) {
    // A null view is refused at once with a clear message, before any field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
    // DoubleCheck.lazy calls the provider at most once, on the first get, and returns that same
    // model afterwards; each injected view gets its own wrapper.
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
  }

  public static void injectEventBus(PoiActionsView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(PoiActionsView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Like injectMembers, every call makes a fresh lazy wrapper, so the view's earlier wrapper and
   * its cached model are dropped.
   */
  public static void injectBookmarkModel(PoiActionsView instance, Provider<BookmarkModel> bookmarkModelProvider) {
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
  }
}
