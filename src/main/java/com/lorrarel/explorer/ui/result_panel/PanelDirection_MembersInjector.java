/*
 * Copies one value from each of three providers into the injected fields of a PanelDirection. The
 * constructor, or create, keeps the providers, and injectMembers asks each of them for a value on
 * every call, so what a panel receives depends on each provider's own scoping. The static inject
 * methods set a single field the same way, for callers that need just one.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PanelDirection.
 */
public final class PanelDirection_MembersInjector implements MembersInjector<PanelDirection> {
  private final Provider<LocationModel> locationModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  public PanelDirection_MembersInjector(
      Provider<LocationModel> locationModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    // An assert is checked only when Java assertions are enabled; without them a null provider is
    // stored and fails only once injectMembers calls get on it.
    assert locationModelProvider != null;
    this.locationModelProvider = locationModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PanelDirection> create(
      Provider<LocationModel> locationModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    return new PanelDirection_MembersInjector(locationModelProvider, analyticsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PanelDirection instance) {
    // A null panel is rejected before any provider is asked, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationModel = locationModelProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Each helper resolves its provider at once, like injectMembers, but for one field only and with
   * no null check on the instance.
   */
  public static void injectLocationModel(PanelDirection instance, Provider<LocationModel> locationModelProvider) {
    instance.locationModel = locationModelProvider.get();
  }

  public static void injectAnalytics(PanelDirection instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectEventBus(PanelDirection instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
