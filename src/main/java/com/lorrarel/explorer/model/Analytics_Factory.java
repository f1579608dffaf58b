/*
 * Builds an Analytics from the Context provider on every get. newAnalytics gives code in other
 * packages access to the package-private constructor. Each construction runs the Flurry and Google
 * Analytics setup again.
 */
package com.lorrarel.explorer.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<Context> contextProvider;

  public Analytics_Factory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    return new Analytics(contextProvider.get());
  }

  public static Factory<Analytics> create(Provider<Context> contextProvider) {
    return new Analytics_Factory(contextProvider);
  }

  /** Proxies {@link Analytics#Analytics(Context)}. */
  public static Analytics newAnalytics(Context context) {
    return new Analytics(context);
  }
}
