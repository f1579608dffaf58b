/*
 * Fills a MainActivity's dependency fields from twenty providers that are handed in once, through
 * create or the constructor. injectMembers assigns every field in a single pass. Seven model
 * fields and the error presenter get a Lazy wrapper from DoubleCheck.lazy, so their provider runs
 * only on the first get() and its result is cached. The other twelve fields are resolved at once
 * with get(). Each static injectX method repeats one of those assignments, with the same
 * lazy-or-eager choice, so a field can be set on its own.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.api.CoccocApiConfig;
import com.lorrarel.explorer.model.AdModel;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.BusinessLoginModel;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.DirectionModel;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.MapModel;
import com.lorrarel.explorer.model.PoiHistoryModel;
import com.lorrarel.explorer.model.PoiMapFilter;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.model.UrlHandler;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only providers and never a MainActivity, so one injector can fill any number of activity
 * instances, one injectMembers call each.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Wrapped lazily on injection, so this provider is not called until the activity first calls
   * get() on its poiSearch Lazy.
   */
  private final Provider<PoiSearchModel> poiSearchProvider;

  private final Provider<DirectionModel> directionModelProvider;

  private final Provider<BookmarkModel> bookmarkModelProvider;

  private final Provider<PoiHistoryModel> poiHistoryModelProvider;

  private final Provider<AdModel> adModelProvider;

  private final Provider<PokestopModel> pokestopModelProvider;

  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<QueryHistoryModel> queryHistoryModelProvider;

  /**
   * Resolved eagerly, so each injectMembers call asks this provider for a value at injection time.
   * Whether that is a fresh object or a shared one depends on the provider, not on this class.
   */
  private final Provider<LocationModel> locationModelProvider;

  private final Provider<MapModel> mapModelProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FacebookModel> facebookModelProvider;

  private final Provider<CityModel> cityModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<PoiMapFilter> poiFilterProvider;

  private final Provider<BusinessLoginModel> businessLoginModelProvider;

  private final Provider<ShowcasePresenter> showcasePresenterProvider;

  private final Provider<CoccocApiConfig> coccocApiConfigProvider;

  /**
   * Unlike the eager group just above it, this one is wrapped lazily, so an ErrorPresenter is only
   * created if the activity actually uses it.
   */
  private final Provider<ErrorPresenter> errorPresenterProvider;

  /**
   * Stores the providers without calling any of them. Nothing is resolved until injectMembers
   * runs, so building the injector has no side effects on the dependency graph.
   */
  public MainActivity_MembersInjector(
      Provider<PoiSearchModel> poiSearchProvider,
      Provider<DirectionModel> directionModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<PoiHistoryModel> poiHistoryModelProvider,
      Provider<AdModel> adModelProvider,
      Provider<PokestopModel> pokestopModelProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<MapModel> mapModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FacebookModel> facebookModelProvider,
      Provider<CityModel> cityModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<PoiMapFilter> poiFilterProvider,
      Provider<BusinessLoginModel> businessLoginModelProvider,
      Provider<ShowcasePresenter> showcasePresenterProvider,
      Provider<CoccocApiConfig> coccocApiConfigProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    // These checks run only when the JVM has assertions enabled. Without them, the constructor
    // stores whatever reference it is given.
    assert poiSearchProvider != null;
    this.poiSearchProvider = poiSearchProvider;
    assert directionModelProvider != null;
    this.directionModelProvider = directionModelProvider;
    assert bookmarkModelProvider != null;
    this.bookmarkModelProvider = bookmarkModelProvider;
    assert poiHistoryModelProvider != null;
    this.poiHistoryModelProvider = poiHistoryModelProvider;
    assert adModelProvider != null;
    this.adModelProvider = adModelProvider;
    assert pokestopModelProvider != null;
    this.pokestopModelProvider = pokestopModelProvider;
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert queryHistoryModelProvider != null;
    this.queryHistoryModelProvider = queryHistoryModelProvider;
    assert locationModelProvider != null;
    this.locationModelProvider = locationModelProvider;
    assert mapModelProvider != null;
    this.mapModelProvider = mapModelProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert facebookModelProvider != null;
    this.facebookModelProvider = facebookModelProvider;
    assert cityModelProvider != null;
    this.cityModelProvider = cityModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert urlHandlerProvider != null;
    this.urlHandlerProvider = urlHandlerProvider;
    assert poiFilterProvider != null;
    this.poiFilterProvider = poiFilterProvider;
    assert businessLoginModelProvider != null;
    this.businessLoginModelProvider = businessLoginModelProvider;
    assert showcasePresenterProvider != null;
    this.showcasePresenterProvider = showcasePresenterProvider;
    assert coccocApiConfigProvider != null;
    this.coccocApiConfigProvider = coccocApiConfigProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  /**
   * Passes its arguments straight through in declared order. Every parameter has a different
   * Provider type argument, so a call with two arguments swapped fails to compile instead of
   * wiring the wrong dependency.
   */
  public static MembersInjector<MainActivity> create(
      Provider<PoiSearchModel> poiSearchProvider,
      Provider<DirectionModel> directionModelProvider,
      Provider<BookmarkModel> bookmarkModelProvider,
      Provider<PoiHistoryModel> poiHistoryModelProvider,
      Provider<AdModel> adModelProvider,
      Provider<PokestopModel> pokestopModelProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<QueryHistoryModel> queryHistoryModelProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<MapModel> mapModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FacebookModel> facebookModelProvider,
      Provider<CityModel> cityModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<PoiMapFilter> poiFilterProvider,
      Provider<BusinessLoginModel> businessLoginModelProvider,
      Provider<ShowcasePresenter> showcasePresenterProvider,
      Provider<CoccocApiConfig> coccocApiConfigProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    return new MainActivity_MembersInjector(
        poiSearchProvider,
        directionModelProvider,
        bookmarkModelProvider,
        poiHistoryModelProvider,
        adModelProvider,
        pokestopModelProvider,
        categoryModelProvider,
        queryHistoryModelProvider,
        locationModelProvider,
        mapModelProvider,
        eventBusProvider,
        facebookModelProvider,
        cityModelProvider,
        analyticsProvider,
        urlHandlerProvider,
        poiFilterProvider,
        businessLoginModelProvider,
        showcasePresenterProvider,
        coccocApiConfigProvider,
        errorPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Checked explicitly so that a null activity fails before any field is touched, with a message
    // naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call builds a new Lazy around the provider. Its first get() invokes the provider once
    // under double-checked locking, and later get() calls return that same object. Re-injecting
    // the activity replaces the Lazy, so the next read asks the provider again.
    instance.poiSearch = DoubleCheck.lazy(poiSearchProvider);
    instance.directionModel = DoubleCheck.lazy(directionModelProvider);
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
    instance.poiHistoryModel = DoubleCheck.lazy(poiHistoryModelProvider);
    instance.adModel = DoubleCheck.lazy(adModelProvider);
    instance.pokestopModel = DoubleCheck.lazy(pokestopModelProvider);
    instance.categoryModel = DoubleCheck.lazy(categoryModelProvider);
    // From here the provider is called immediately, in this order. If one get() throws, the fields
    // assigned above are already set, while this field and the ones after it keep their previous
    // values (null on a first injection).
    instance.queryHistoryModel = queryHistoryModelProvider.get();
    instance.locationModel = locationModelProvider.get();
    instance.mapModel = mapModelProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.facebookModel = facebookModelProvider.get();
    instance.cityModel = cityModelProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.urlHandler = urlHandlerProvider.get();
    instance.poiFilter = poiFilterProvider.get();
    instance.businessLoginModel = businessLoginModelProvider.get();
    instance.showcasePresenter = showcasePresenterProvider.get();
    instance.coccocApiConfig = coccocApiConfigProvider.get();
    // The lazy assignment comes after the twelve eager ones, so the order of the two groups does
    // not matter for this field.
    instance.errorPresenter = DoubleCheck.lazy(errorPresenterProvider);
  }

  /**
   * Performs the same lazy wrapping as injectMembers but without its null check. A null activity
   * fails with a NullPointerException at the field write.
   */
  public static void injectPoiSearch(
      MainActivity instance, Provider<PoiSearchModel> poiSearchProvider) {
    instance.poiSearch = DoubleCheck.lazy(poiSearchProvider);
  }

  public static void injectDirectionModel(
      MainActivity instance, Provider<DirectionModel> directionModelProvider) {
    instance.directionModel = DoubleCheck.lazy(directionModelProvider);
  }

  public static void injectBookmarkModel(
      MainActivity instance, Provider<BookmarkModel> bookmarkModelProvider) {
    instance.bookmarkModel = DoubleCheck.lazy(bookmarkModelProvider);
  }

  public static void injectPoiHistoryModel(
      MainActivity instance, Provider<PoiHistoryModel> poiHistoryModelProvider) {
    instance.poiHistoryModel = DoubleCheck.lazy(poiHistoryModelProvider);
  }

  public static void injectAdModel(MainActivity instance, Provider<AdModel> adModelProvider) {
    instance.adModel = DoubleCheck.lazy(adModelProvider);
  }

  public static void injectPokestopModel(
      MainActivity instance, Provider<PokestopModel> pokestopModelProvider) {
    instance.pokestopModel = DoubleCheck.lazy(pokestopModelProvider);
  }

  public static void injectCategoryModel(
      MainActivity instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = DoubleCheck.lazy(categoryModelProvider);
  }

  /**
   * Calls get() immediately, matching injectMembers, so the provider runs inside this call rather
   * than on first use.
   */
  public static void injectQueryHistoryModel(
      MainActivity instance, Provider<QueryHistoryModel> queryHistoryModelProvider) {
    instance.queryHistoryModel = queryHistoryModelProvider.get();
  }

  public static void injectLocationModel(
      MainActivity instance, Provider<LocationModel> locationModelProvider) {
    instance.locationModel = locationModelProvider.get();
  }

  public static void injectMapModel(MainActivity instance, Provider<MapModel> mapModelProvider) {
    instance.mapModel = mapModelProvider.get();
  }

  public static void injectEventBus(MainActivity instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectFacebookModel(
      MainActivity instance, Provider<FacebookModel> facebookModelProvider) {
    instance.facebookModel = facebookModelProvider.get();
  }

  public static void injectCityModel(MainActivity instance, Provider<CityModel> cityModelProvider) {
    instance.cityModel = cityModelProvider.get();
  }

  public static void injectAnalytics(MainActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectUrlHandler(
      MainActivity instance, Provider<UrlHandler> urlHandlerProvider) {
    instance.urlHandler = urlHandlerProvider.get();
  }

  public static void injectPoiFilter(
      MainActivity instance, Provider<PoiMapFilter> poiFilterProvider) {
    instance.poiFilter = poiFilterProvider.get();
  }

  public static void injectBusinessLoginModel(
      MainActivity instance, Provider<BusinessLoginModel> businessLoginModelProvider) {
    instance.businessLoginModel = businessLoginModelProvider.get();
  }

  public static void injectShowcasePresenter(
      MainActivity instance, Provider<ShowcasePresenter> showcasePresenterProvider) {
    instance.showcasePresenter = showcasePresenterProvider.get();
  }

  public static void injectCoccocApiConfig(
      MainActivity instance, Provider<CoccocApiConfig> coccocApiConfigProvider) {
    instance.coccocApiConfig = coccocApiConfigProvider.get();
  }

  public static void injectErrorPresenter(
      MainActivity instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = DoubleCheck.lazy(errorPresenterProvider);
  }
}
