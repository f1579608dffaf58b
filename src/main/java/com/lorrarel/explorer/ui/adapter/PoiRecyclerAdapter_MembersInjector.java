/*
 * Sets the adapter's eventBus field from a Provider. The component builds the injector through
 * create, then calls injectMembers on each adapter, which asks the provider for an instance once
 * per call and assigns it.
 */
package com.lorrarel.explorer.ui.adapter;

import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected event bus of a PoiRecyclerAdapter.
 */
public final class PoiRecyclerAdapter_MembersInjector implements MembersInjector<PoiRecyclerAdapter> {
  private final Provider<EventBus> eventBusProvider;

  public PoiRecyclerAdapter_MembersInjector(Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PoiRecyclerAdapter> create(Provider<EventBus> eventBusProvider) {
    return new PoiRecyclerAdapter_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PoiRecyclerAdapter instance) {
    // A null adapter is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectEventBus(PoiRecyclerAdapter instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
