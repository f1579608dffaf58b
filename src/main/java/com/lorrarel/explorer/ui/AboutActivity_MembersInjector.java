/*
 * Sets AboutActivity's analytics field from a provider. injectMembers rejects a null activity and
 * then assigns a fresh value from the provider. The static injectAnalytics does the same
 * assignment with a provider the caller passes in.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.model.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one injected field of AboutActivity from its provider.
 */
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<Analytics> analyticsProvider;

  public AboutActivity_MembersInjector(Provider<Analytics> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<Analytics> analyticsProvider) {  
      return new AboutActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {  
    // A null activity fails here with a clear message, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on every injection, so each activity gets whatever value the provider
    // returns at that moment.
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(AboutActivity instance, Provider<Analytics> analyticsProvider) {
    // There is no null check here; a null instance throws on the assignment instead.
    instance.analytics = analyticsProvider.get();
  }
}
