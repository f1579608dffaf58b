/*
 * Copies the analytics object from its provider into the only injected field of a PoiRatingView,
 * either through injectMembers, which rejects a null view, or through the static injectAnalytics.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.model.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of a PoiRatingView.
 */
public final class PoiRatingView_MembersInjector implements MembersInjector<PoiRatingView> {
  private final Provider<Analytics> analyticsProvider;

  public PoiRatingView_MembersInjector(Provider<Analytics> analyticsProvider) {
    // Checked only when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PoiRatingView> create(Provider<Analytics> analyticsProvider) {
    return new PoiRatingView_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PoiRatingView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(PoiRatingView instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
