/*
 * Sets a WeatherButton's weatherModel and analytics fields from two providers. injectMembers
 * rejects a null button, then calls get on the weather model provider before the analytics one.
 * The two static methods set one field each and skip the null check.
 */
package com.lorrarel.explorer.ui.map;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.WeatherModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the weather model and analytics of a WeatherButton, both resolved at once.
 */
public final class WeatherButton_MembersInjector implements MembersInjector<WeatherButton> {
  private final Provider<WeatherModel> weatherModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public WeatherButton_MembersInjector(
      Provider<WeatherModel> weatherModelProvider, Provider<Analytics> analyticsProvider) {
    assert weatherModelProvider != null;
    this.weatherModelProvider = weatherModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WeatherButton> create(
      Provider<WeatherModel> weatherModelProvider, Provider<Analytics> analyticsProvider) {
    return new WeatherButton_MembersInjector(weatherModelProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WeatherButton instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The button's constructor runs this after binding its views, and its attach code subscribes
    // only when weatherModel is non-null. A button left uninjected, as in the layout editor,
    // therefore never subscribes and stays hidden.
    instance.weatherModel = weatherModelProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectWeatherModel(
      WeatherButton instance, Provider<WeatherModel> weatherModelProvider) {
    instance.weatherModel = weatherModelProvider.get();
  }

  public static void injectAnalytics(WeatherButton instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
