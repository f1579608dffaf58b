/*
 * Turns a provider of the application context into a factory of ShowcasePresenter. create() and
 * the constructor are equivalent.
 */
package com.lorrarel.explorer.ui.showcase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get(); the component keeps a single one.
 */
public final class ShowcasePresenter_Factory implements Factory<ShowcasePresenter> {
  private final Provider<Context> appContextProvider;

  public ShowcasePresenter_Factory(Provider<Context> appContextProvider) {
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ShowcasePresenter get() {
    // The context is fetched on each call and handed straight to the presenter, which opens its
    // preferences from it.
    return new ShowcasePresenter(appContextProvider.get());
  }

  public static Factory<ShowcasePresenter> create(Provider<Context> appContextProvider) {
    return new ShowcasePresenter_Factory(appContextProvider);
  }
}
