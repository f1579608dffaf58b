/*
 * Builds FacebookModel objects from injected providers. Each get() pulls a Context and an EventBus
 * from them and calls the constructor, create() wraps the two providers in a factory, and
 * newFacebookModel builds a model from values already in hand.
 */
package com.lorrarel.explorer.model;

import android.content.Context;

import com.lorrarel.explorer.ui.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookModel_Factory implements Factory<FacebookModel> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> eventBusProvider;

  public FacebookModel_Factory(
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider) {
    // These non-null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public FacebookModel get() {
    return new FacebookModel(contextProvider.get(), eventBusProvider.get());
  }

  public static Factory<FacebookModel> create(
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider) {
    return new FacebookModel_Factory(contextProvider, eventBusProvider);
  }

  /** Proxies {@link FacebookModel#FacebookModel(Context, EventBus)}. */
  public static FacebookModel newFacebookModel(Context context, EventBus eventBus) {
    return new FacebookModel(context, eventBus);
  }
}
