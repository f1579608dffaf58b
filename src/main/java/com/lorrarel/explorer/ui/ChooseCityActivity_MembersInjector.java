/*
 * Keeps one Provider for each of the activity's two injected fields. injectMembers writes
 * cityModel and then analytics from fresh get() calls. Each static method sets a single field from
 * a provider passed in.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CityModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields of ChooseCityActivity from their providers.
 */
public final class ChooseCityActivity_MembersInjector implements MembersInjector<ChooseCityActivity> {
  private final Provider<CityModel> cityModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public ChooseCityActivity_MembersInjector(Provider<CityModel> cityModelProvider, Provider<Analytics> analyticsProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at its first get().
    assert cityModelProvider != null;
    this.cityModelProvider = cityModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ChooseCityActivity> create(Provider<CityModel> cityModelProvider, Provider<Analytics> analyticsProvider) {  
      return new ChooseCityActivity_MembersInjector(cityModelProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ChooseCityActivity instance) {  
    // A null target is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order, so if the analytics provider throws, cityModel is already
    // set and analytics is not.
    instance.cityModel = cityModelProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Neither static method checks the instance for null; a null one throws when its field is
   * written.
   */
  public static void injectCityModel(ChooseCityActivity instance, Provider<CityModel> cityModelProvider) {
    instance.cityModel = cityModelProvider.get();
  }

  public static void injectAnalytics(ChooseCityActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
