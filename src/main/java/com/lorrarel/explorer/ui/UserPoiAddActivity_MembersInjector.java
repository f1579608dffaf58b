/*
 * Keeps one Provider for each of UserPoiAddActivity's six injected fields. injectMembers rejects a
 * null activity and then writes all six fields in a fixed order, from a fresh get() call each.
 * Each static method sets a single field from a provider passed in, for when only that field needs
 * to be set.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the six injected fields of UserPoiAddActivity from their providers.
 */
public final class UserPoiAddActivity_MembersInjector implements MembersInjector<UserPoiAddActivity> {
  /**
   * get() is called only when a field is written, so every injection asks each provider again.
   */
  private final Provider<CityModel> cityModelProvider;

  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<LocationModel> locationModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoccocApi> coccocApiProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  /**
   * The six parameter types all differ, so passing providers in the wrong order does not compile.
   */
  public UserPoiAddActivity_MembersInjector(Provider<CityModel> cityModelProvider, Provider<CategoryModel> categoryModelProvider, Provider<LocationModel> locationModelProvider, Provider<Analytics> analyticsProvider, Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at its first get().
    assert cityModelProvider != null;
    this.cityModelProvider = cityModelProvider;
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert locationModelProvider != null;
    this.locationModelProvider = locationModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  /**
   * Does nothing beyond the constructor; it returns the interface type.
   */
  public static MembersInjector<UserPoiAddActivity> create(Provider<CityModel> cityModelProvider, Provider<CategoryModel> categoryModelProvider, Provider<LocationModel> locationModelProvider, Provider<Analytics> analyticsProvider, Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
      return new UserPoiAddActivity_MembersInjector(cityModelProvider, categoryModelProvider, locationModelProvider, analyticsProvider, coccocApiProvider, errorPresenterProvider);
  }

  @Override
  public void injectMembers(UserPoiAddActivity instance) {  
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written in this order: if a provider throws, the fields before it are set and the ones after
    // it keep their old values.
    instance.cityModel = cityModelProvider.get();
    instance.categoryModel = categoryModelProvider.get();
    instance.locationModel = locationModelProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.coccocApi = coccocApiProvider.get();
    instance.errorPresenter = errorPresenterProvider.get();
  }

  /**
   * The static setters do not check the instance; a null one throws when its field is written,
   * after get() has already run.
   */
  public static void injectCityModel(UserPoiAddActivity instance, Provider<CityModel> cityModelProvider) {
    instance.cityModel = cityModelProvider.get();
  }

  public static void injectCategoryModel(UserPoiAddActivity instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectLocationModel(UserPoiAddActivity instance, Provider<LocationModel> locationModelProvider) {
    instance.locationModel = locationModelProvider.get();
  }

  public static void injectAnalytics(UserPoiAddActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectCoccocApi(UserPoiAddActivity instance, Provider<CoccocApi> coccocApiProvider) {
    instance.coccocApi = coccocApiProvider.get();
  }

  public static void injectErrorPresenter(UserPoiAddActivity instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = errorPresenterProvider.get();
  }
}
