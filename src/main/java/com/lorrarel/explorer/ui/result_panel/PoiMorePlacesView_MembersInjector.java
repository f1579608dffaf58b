/*
 * Copies the event bus and analytics from their providers into a PoiMorePlacesView. injectMembers
 * sets both fields and rejects a null view, and each static method sets one field. The constructor
 * and create only store the providers.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PoiMorePlacesView.
 */
public final class PoiMorePlacesView_MembersInjector implements MembersInjector<PoiMorePlacesView> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  public PoiMorePlacesView_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    // Asserts run only when assertions are enabled, so a null provider may be stored without them.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PoiMorePlacesView> create(
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider) {
    return new PoiMorePlacesView_MembersInjector(eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PoiMorePlacesView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both are taken at injection time, and the row click handlers read these fields later.
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectEventBus(PoiMorePlacesView instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(PoiMorePlacesView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
