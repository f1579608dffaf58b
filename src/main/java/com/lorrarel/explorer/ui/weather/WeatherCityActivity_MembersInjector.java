/*
 * Fills the weather model, city model and error presenter fields of a WeatherCityActivity, each
 * through get() on its own provider. Build an instance with all three providers through create()
 * or the constructor, then call injectMembers() on each activity. The static per-field methods set
 * one field from a provider passed in at call time.
 */
package com.lorrarel.explorer.ui.weather;

import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of WeatherCityActivity from their providers.
 */
public final class WeatherCityActivity_MembersInjector implements MembersInjector<WeatherCityActivity> {
  private final Provider<WeatherModel> weatherModelProvider;

  private final Provider<CityModel> cityModelProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  public WeatherCityActivity_MembersInjector(Provider<WeatherModel> weatherModelProvider, Provider<CityModel> cityModelProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
    // These asserts run only when assertions are enabled. Without them a null provider is kept and
    // fails at injection.
    assert weatherModelProvider != null;
    this.weatherModelProvider = weatherModelProvider;
    assert cityModelProvider != null;
    this.cityModelProvider = cityModelProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  public static MembersInjector<WeatherCityActivity> create(Provider<WeatherModel> weatherModelProvider, Provider<CityModel> cityModelProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
      return new WeatherCityActivity_MembersInjector(weatherModelProvider, cityModelProvider, errorPresenterProvider);
  }

  @Override
  public void injectMembers(WeatherCityActivity instance) {  
    // A null activity is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked again for each activity, so reuse of these objects follows each
    // provider's scope.
    instance.weatherModel = weatherModelProvider.get();
    instance.cityModel = cityModelProvider.get();
    instance.errorPresenter = errorPresenterProvider.get();
  }

  /**
   * No null check on the instance here, unlike injectMembers().
   */
  public static void injectWeatherModel(WeatherCityActivity instance, Provider<WeatherModel> weatherModelProvider) {
    instance.weatherModel = weatherModelProvider.get();
  }

  public static void injectCityModel(WeatherCityActivity instance, Provider<CityModel> cityModelProvider) {
    instance.cityModel = cityModelProvider.get();
  }

  public static void injectErrorPresenter(WeatherCityActivity instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = errorPresenterProvider.get();
  }
}
