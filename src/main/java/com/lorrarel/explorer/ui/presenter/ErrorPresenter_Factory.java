/*
 * Creates ErrorPresenter instances for the dependency graph. On each get it fetches an ErrorModel
 * and an Analytics from their providers and passes them to the presenter's constructor in that
 * order.
 */
package com.lorrarel.explorer.ui.presenter;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.ErrorModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get(); the component keeps a single one.
 */
public final class ErrorPresenter_Factory implements Factory<ErrorPresenter> {
  private final Provider<ErrorModel> errorModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public ErrorPresenter_Factory(
      Provider<ErrorModel> errorModelProvider, Provider<Analytics> analyticsProvider) {
    assert errorModelProvider != null;
    this.errorModelProvider = errorModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ErrorPresenter get() {
    // Providers are asked at each call, not when the factory is built, so the factory can exist
    // before its dependencies are ready.
    return new ErrorPresenter(errorModelProvider.get(), analyticsProvider.get());
  }

  public static Factory<ErrorPresenter> create(
      Provider<ErrorModel> errorModelProvider, Provider<Analytics> analyticsProvider) {
    return new ErrorPresenter_Factory(errorModelProvider, analyticsProvider);
  }
}
