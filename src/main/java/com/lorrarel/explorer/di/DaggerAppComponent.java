/*
 * Builds the application's object graph. A builder collects two modules. The constructor then
 * wires every provider and members injector once, in a fixed dependency order. The public methods
 * either hand out shared objects or fill the fields of screens and views passed to inject. Most
 * providers are wrapped in DoubleCheck, so each object is created on its first request and the
 * same instance goes to every later consumer of this component. The event bus, search and
 * direction providers are left unwrapped, so nothing here caches what they return. A component
 * must be obtained through builder(), appModule(...) and build() before any accessor or inject
 * method is used.
 */
package com.lorrarel.explorer.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lorrarel.explorer.api.ApiModule;
import com.lorrarel.explorer.api.ApiModule_CoccocApiConfigFactory;
import com.lorrarel.explorer.api.ApiModule_CoccocApiFactory;
import com.lorrarel.explorer.api.ApiModule_GoogleMapsApiFactory;
import com.lorrarel.explorer.api.ApiModule_GsonConverterFactoryFactory;
import com.lorrarel.explorer.api.ApiModule_OkHttpClientFactory;
import com.lorrarel.explorer.api.ApiModule_ProvideGsonFactory;
import com.lorrarel.explorer.api.ApiModule_RxJavaCallAdapterFactoryFactory;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.api.CoccocApiConfig;
import com.lorrarel.explorer.api.GoogleMapsApi;
import com.lorrarel.explorer.model.AdCache;
import com.lorrarel.explorer.model.AdCache_Factory;
import com.lorrarel.explorer.model.AdModel;
import com.lorrarel.explorer.model.AdModel_Factory;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.Analytics_Factory;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.BookmarkModel_Factory;
import com.lorrarel.explorer.model.BusinessLoginModel;
import com.lorrarel.explorer.model.BusinessLoginModel_Factory;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.CategoryModel_Factory;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.CityModel_Factory;
import com.lorrarel.explorer.model.DirectionModel;
import com.lorrarel.explorer.model.DirectionModel_Factory;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.DistanceModel_Factory;
import com.lorrarel.explorer.model.ErrorModel;
import com.lorrarel.explorer.model.ErrorModel_Factory;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.FacebookModel_Factory;
import com.lorrarel.explorer.model.ImageUrlBuilder;
import com.lorrarel.explorer.model.ImageUrlBuilder_Factory;
import com.lorrarel.explorer.model.MapModel;
import com.lorrarel.explorer.model.MapModel_Factory;
import com.lorrarel.explorer.model.PoiHistoryModel;
import com.lorrarel.explorer.model.PoiHistoryModel_Factory;
import com.lorrarel.explorer.model.PoiMapFilter;
import com.lorrarel.explorer.model.PoiMapFilter_Factory;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.PoiSearchModel_Factory;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.model.QueryHistoryModel_Factory;
import com.lorrarel.explorer.model.UrlHandler;
import com.lorrarel.explorer.model.UrlHandler_Factory;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.model.WeatherModel_Factory;
import com.lorrarel.explorer.model.db.DbHelper;
import com.lorrarel.explorer.model.db.DbHelper_Factory;
import com.lorrarel.explorer.model.db.PoiRepository;
import com.lorrarel.explorer.model.db.PoiRepository_Factory;
import com.lorrarel.explorer.model.db.QueryHistoryRepository;
import com.lorrarel.explorer.model.db.QueryHistoryRepository_Factory;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.model.location.LocationModel_Factory;
import com.lorrarel.explorer.ui.AboutActivity;
import com.lorrarel.explorer.ui.AboutActivity_MembersInjector;
import com.lorrarel.explorer.ui.ChooseCategoryActivity;
import com.lorrarel.explorer.ui.ChooseCategoryActivity_MembersInjector;
import com.lorrarel.explorer.ui.ChooseCityActivity;
import com.lorrarel.explorer.ui.ChooseCityActivity_MembersInjector;
import com.lorrarel.explorer.ui.MainActivity;
import com.lorrarel.explorer.ui.MainActivity_MembersInjector;
import com.lorrarel.explorer.ui.NavigationListener;
import com.lorrarel.explorer.ui.ReviewAddActivity;
import com.lorrarel.explorer.ui.ReviewAddActivity_MembersInjector;
import com.lorrarel.explorer.ui.ReviewListActivity;
import com.lorrarel.explorer.ui.ReviewListActivity_MembersInjector;
import com.lorrarel.explorer.ui.UserPoiAddActivity;
import com.lorrarel.explorer.ui.UserPoiAddActivity_MembersInjector;
import com.lorrarel.explorer.ui.adapter.DirectionPoiAdapter;
import com.lorrarel.explorer.ui.adapter.DirectionPoiAdapter_MembersInjector;
import com.lorrarel.explorer.ui.adapter.PoiRecyclerAdapter;
import com.lorrarel.explorer.ui.adapter.PoiRecyclerAdapter_MembersInjector;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.map.MapFragment;
import com.lorrarel.explorer.ui.map.MapFragment_MembersInjector;
import com.lorrarel.explorer.ui.map.WeatherButton;
import com.lorrarel.explorer.ui.map.WeatherButton_MembersInjector;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter_Factory;
import com.lorrarel.explorer.ui.result_panel.PanelDirection;
import com.lorrarel.explorer.ui.result_panel.PanelDirection_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.PanelFull;
import com.lorrarel.explorer.ui.result_panel.PanelFull_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.PoiActionsView;
import com.lorrarel.explorer.ui.result_panel.PoiActionsView_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.PoiListItemView;
import com.lorrarel.explorer.ui.result_panel.PoiListItemView_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.PoiMorePlacesView;
import com.lorrarel.explorer.ui.result_panel.PoiMorePlacesView_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.PoiRatingView;
import com.lorrarel.explorer.ui.result_panel.PoiRatingView_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.sliding.PanelScrollWrapper;
import com.lorrarel.explorer.ui.result_panel.sliding.PanelScrollWrapper_MembersInjector;
import com.lorrarel.explorer.ui.result_panel.sliding.SearchBarAnimator;
import com.lorrarel.explorer.ui.result_panel.sliding.SearchBarAnimator_Factory;
import com.lorrarel.explorer.ui.search.CategoryFullView;
import com.lorrarel.explorer.ui.search.CategoryFullView_MembersInjector;
import com.lorrarel.explorer.ui.search.CategoryView;
import com.lorrarel.explorer.ui.search.CategoryView_MembersInjector;
import com.lorrarel.explorer.ui.search.HistoryView;
import com.lorrarel.explorer.ui.search.HistoryView_MembersInjector;
import com.lorrarel.explorer.ui.search.SearchBar;
import com.lorrarel.explorer.ui.search.SearchBar_MembersInjector;
import com.lorrarel.explorer.ui.search.SuggestionView;
import com.lorrarel.explorer.ui.search.SuggestionView_MembersInjector;
import com.lorrarel.explorer.ui.search.SuggestionsPresenter;
import com.lorrarel.explorer.ui.search.SuggestionsPresenter_Factory;
import com.lorrarel.explorer.ui.search.direction.SearchBarDirection;
import com.lorrarel.explorer.ui.search.direction.SearchBarDirection_MembersInjector;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter_Factory;
import com.lorrarel.explorer.ui.weather.WeatherCityActivity;
import com.lorrarel.explorer.ui.weather.WeatherCityActivity_MembersInjector;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one provider or members injector per bound type. Each field is assigned in initialize and
 * never reassigned, so cached instances live exactly as long as this component object.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * One injector per class that receives field injection. Each is bound in initialize to the
   * providers that class needs and is used only by the matching inject overload.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<MapFragment> mapFragmentMembersInjector;
  private MembersInjector<HistoryView> historyViewMembersInjector;
  private MembersInjector<CategoryView> categoryViewMembersInjector;
  private MembersInjector<SearchBar> searchBarMembersInjector;
  private MembersInjector<SearchBarDirection> searchBarDirectionMembersInjector;
  private MembersInjector<ChooseCityActivity> chooseCityActivityMembersInjector;
  private MembersInjector<UserPoiAddActivity> userPoiAddActivityMembersInjector;
  private MembersInjector<ChooseCategoryActivity> chooseCategoryActivityMembersInjector;
  private MembersInjector<ReviewAddActivity> reviewAddActivityMembersInjector;
  private MembersInjector<AboutActivity> aboutActivityMembersInjector;
  private MembersInjector<SuggestionView> suggestionViewMembersInjector;
  private MembersInjector<DirectionPoiAdapter> directionPoiAdapterMembersInjector;
  private MembersInjector<CategoryFullView> categoryFullViewMembersInjector;
  private MembersInjector<ReviewListActivity> reviewListActivityMembersInjector;
  private MembersInjector<PanelFull> panelFullMembersInjector;
  private MembersInjector<PoiRecyclerAdapter> poiRecyclerAdapterMembersInjector;
  private MembersInjector<PanelDirection> panelDirectionMembersInjector;
  private MembersInjector<PoiActionsView> poiActionsViewMembersInjector;
  private MembersInjector<PoiRatingView> poiRatingViewMembersInjector;
  private MembersInjector<PanelScrollWrapper> panelScrollWrapperMembersInjector;
  private MembersInjector<PoiListItemView> poiListItemViewMembersInjector;
  private MembersInjector<PoiMorePlacesView> poiMorePlacesViewMembersInjector;
  private MembersInjector<WeatherButton> weatherButtonMembersInjector;
  private MembersInjector<WeatherCityActivity> weatherCityActivityMembersInjector;
  /**
   * Not wrapped in DoubleCheck, so every get() goes back to the AppModule factory. Whether
   * consumers share one bus therefore depends on that module, not on this component.
   */
  private Provider<EventBus> provideEventBusProvider;
  /**
   * Cached application context. Most context-dependent providers below read it, so it is produced
   * at most once per component.
   */
  private Provider<Context> provideApplicationContextProvider;
  /**
   * One cached HTTP client, shared by CoccocApi, GoogleMapsApi and AdModel.
   */
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<CoccocApiConfig> coccocApiConfigProvider;
  /**
   * Single Gson instance, reused by the converter factory, PokestopModel and CityModel.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
  private Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;
  private Provider<CoccocApi> coccocApiProvider;
  private Provider<MapModel> mapModelProvider;
  private Provider<LocationModel> locationModelProvider;
  /**
   * Like directionModelProvider, this is not wrapped in DoubleCheck, so each get() goes through
   * its factory instead of returning a cached object.
   */
  private Provider<PoiSearchModel> poiSearchModelProvider;
  private Provider<GoogleMapsApi> googleMapsApiProvider;
  private Provider<DirectionModel> directionModelProvider;
  /**
   * Database helper cached once and shared by PoiRepository and QueryHistoryRepository.
   */
  private Provider<DbHelper> dbHelperProvider;
  private Provider<PoiRepository> poiRepositoryProvider;
  private Provider<BookmarkModel> bookmarkModelProvider;
  private Provider<PoiHistoryModel> poiHistoryModelProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<AdCache> adCacheProvider;
  private Provider<AdModel> adModelProvider;
  private Provider<PokestopModel> pokestopModelProvider;
  private Provider<CategoryModel> categoryModelProvider;
  private Provider<QueryHistoryRepository> queryHistoryRepositoryProvider;
  private Provider<QueryHistoryModel> queryHistoryModelProvider;
  private Provider<FacebookModel> facebookModelProvider;
  private Provider<CityModel> cityModelProvider;
  private Provider<UrlHandler> urlHandlerProvider;
  private Provider<PoiMapFilter> poiMapFilterProvider;
  private Provider<BusinessLoginModel> businessLoginModelProvider;
  private Provider<ShowcasePresenter> showcasePresenterProvider;
  private Provider<ErrorModel> errorModelProvider;
  private Provider<ErrorPresenter> errorPresenterProvider;
  private Provider<WeatherModel> weatherModelProvider;
  private Provider<DistanceModel> distanceModelProvider;
  private Provider<SuggestionsPresenter> suggestionsPresenterProvider;
  private Provider<ImageUrlBuilder> imageUrlBuilderProvider;
  private Provider<SearchBarAnimator> searchBarAnimatorProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked appModule
   * and defaulted apiModule. The assert only runs when the JVM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating a component. The returned builder starts with neither module set.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Wires the providers in dependency order. Each field must be assigned before any later create
   * call passes it, or that factory would capture null. Creating providers does no real work;
   * objects are built lazily when a get() or inject call first reaches them.
   */
  private void initialize(final Builder builder) {  
    this.provideEventBusProvider = AppModule_ProvideEventBusFactory.create(builder.appModule);
    // DoubleCheck memoizes the first result, so every later get() returns that same context.
    this.provideApplicationContextProvider = 
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // The client and the API config both read the context provider assigned just above, so these
    // statements cannot move before it.
    this.okHttpClientProvider = 
        DoubleCheck.provider(ApiModule_OkHttpClientFactory.create(
            builder.apiModule, provideApplicationContextProvider));
    this.coccocApiConfigProvider = 
        DoubleCheck.provider(ApiModule_CoccocApiConfigFactory.create(
            builder.apiModule, provideApplicationContextProvider));
    this.provideGsonProvider = 
        DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    // Reads provideGsonProvider, so the Gson provider must be assigned first. The converter and
    // the models that also take Gson all see one instance.
    this.gsonConverterFactoryProvider = 
        DoubleCheck.provider(ApiModule_GsonConverterFactoryFactory.create(
            builder.apiModule, provideGsonProvider));
    this.rxJavaCallAdapterFactoryProvider = 
        DoubleCheck.provider(
            ApiModule_RxJavaCallAdapterFactoryFactory.create(builder.apiModule));
    // Example: the first coccocApi() call triggers get() on the context, client, config, converter
    // (which first builds Gson) and call adapter, then builds the API. A second call returns the
    // cached API without touching any of them.
    this.coccocApiProvider = 
        DoubleCheck.provider(
            ApiModule_CoccocApiFactory.create(
                builder.apiModule,
                provideApplicationContextProvider,
                okHttpClientProvider,
                coccocApiConfigProvider,
                gsonConverterFactoryProvider,
                rxJavaCallAdapterFactoryProvider));
    // MapModel takes no dependencies. Because it is cached, the search model, map filter, main
    // activity and map fragment all use one instance.
    this.mapModelProvider = DoubleCheck.provider(MapModel_Factory.create());
    this.locationModelProvider = 
        DoubleCheck.provider(LocationModel_Factory.create(provideApplicationContextProvider));
    // Without DoubleCheck, each consumer that asks for the search model (MainActivity,
    // SearchBarDirection, PanelFull and SuggestionsPresenter) goes through the factory separately
    // rather than receiving a stored object.
    this.poiSearchModelProvider = 
        PoiSearchModel_Factory.create(mapModelProvider, locationModelProvider, coccocApiProvider);
    // Built from the same cached client, converter and call adapter as CoccocApi, but without the
    // context or config.
    this.googleMapsApiProvider = 
        DoubleCheck.provider(ApiModule_GoogleMapsApiFactory.create(
            builder.apiModule,
            okHttpClientProvider,
            gsonConverterFactoryProvider,
            rxJavaCallAdapterFactoryProvider));
    // Unwrapped like the search model. It depends on the cached location model and GoogleMapsApi,
    // both assigned above.
    this.directionModelProvider = 
        DirectionModel_Factory.create(locationModelProvider, googleMapsApiProvider);
    // The noOp members injector means no fields are set on DbHelper after construction; only the
    // context provider reaches it.
    this.dbHelperProvider = 
        DoubleCheck.provider(
            DbHelper_Factory.create(MembersInjectors.<DbHelper>noOp(),
                provideApplicationContextProvider));
    // Bookmark and history models both wrap this one repository, so they share its DbHelper as
    // well.
    this.poiRepositoryProvider = 
        DoubleCheck.provider(PoiRepository_Factory.create(dbHelperProvider));
    this.bookmarkModelProvider = 
        DoubleCheck.provider(BookmarkModel_Factory.create(poiRepositoryProvider));
    this.poiHistoryModelProvider = 
        DoubleCheck.provider(PoiHistoryModel_Factory.create(poiRepositoryProvider));
    // Cached analytics, used by the ad model, the error presenter and most injectors below. That
    // is why it is assigned this early.
    this.analyticsProvider = 
        DoubleCheck.provider(Analytics_Factory.create(provideApplicationContextProvider));
    this.adCacheProvider = DoubleCheck.provider(AdCache_Factory.create());
    // AdModel takes the shared HTTP client plus the cached analytics and ad cache, all of which
    // must already be assigned here.
    this.adModelProvider = 
        DoubleCheck.provider(
            AdModel_Factory.create(okHttpClientProvider, analyticsProvider, adCacheProvider));
    this.pokestopModelProvider =
        DoubleCheck.provider(
            PokestopModel_Factory.create(
                provideApplicationContextProvider, provideGsonProvider));
    this.categoryModelProvider = DoubleCheck.provider(CategoryModel_Factory.create());
    // Second repository over the same DbHelper as PoiRepository.
    this.queryHistoryRepositoryProvider =
        DoubleCheck.provider(QueryHistoryRepository_Factory.create(dbHelperProvider));
    this.queryHistoryModelProvider =
        DoubleCheck.provider(QueryHistoryModel_Factory.create(queryHistoryRepositoryProvider));
    // FacebookModel is cached, yet its event bus dependency comes from the unwrapped provider.
    this.facebookModelProvider =
        DoubleCheck.provider(
            FacebookModel_Factory.create(provideApplicationContextProvider, provideEventBusProvider));
    this.cityModelProvider =
        DoubleCheck.provider(
            CityModel_Factory.create(provideApplicationContextProvider, provideGsonProvider));
    this.urlHandlerProvider = DoubleCheck.provider(UrlHandler_Factory.create());
    // The filter receives the same cached MapModel provider as the search model, so both operate
    // on one map model.
    this.poiMapFilterProvider = DoubleCheck.provider(PoiMapFilter_Factory.create(mapModelProvider));
    this.businessLoginModelProvider = DoubleCheck.provider(BusinessLoginModel_Factory.create());
    this.showcasePresenterProvider =
        DoubleCheck.provider(ShowcasePresenter_Factory.create(provideApplicationContextProvider));
    this.errorModelProvider = DoubleCheck.provider(ErrorModel_Factory.create());
    // ErrorPresenter needs errorModelProvider and analyticsProvider, which are assigned above it.
    // The cached presenter is then shared by every screen that reports errors.
    this.errorPresenterProvider =
        DoubleCheck.provider(ErrorPresenter_Factory.create(errorModelProvider, analyticsProvider));
    // Receives twenty providers in the order the injector's create method declares. Nothing is
    // fetched until inject(MainActivity) runs, and at that point cached objects are reused.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            poiSearchModelProvider,
            directionModelProvider,
            bookmarkModelProvider,
            poiHistoryModelProvider,
            adModelProvider,
            pokestopModelProvider,
            categoryModelProvider,
            queryHistoryModelProvider,
            locationModelProvider,
            mapModelProvider,
            provideEventBusProvider,
            facebookModelProvider,
            cityModelProvider,
            analyticsProvider,
            urlHandlerProvider,
            poiMapFilterProvider,
            businessLoginModelProvider,
            showcasePresenterProvider,
            coccocApiConfigProvider,
            errorPresenterProvider);
    // Assigned after MainActivity's injector because only the map fragment, weather button and
    // weather city activity use it. It must still precede those three.
    this.weatherModelProvider = DoubleCheck.provider(WeatherModel_Factory.create(coccocApiProvider));
    this.mapFragmentMembersInjector =
        MapFragment_MembersInjector.create(
            mapModelProvider,
            provideEventBusProvider,
            analyticsProvider,
            locationModelProvider,
            weatherModelProvider);
    this.historyViewMembersInjector =
        HistoryView_MembersInjector.create(
            categoryModelProvider,
            queryHistoryModelProvider,
            provideEventBusProvider,
            analyticsProvider);
    this.categoryViewMembersInjector =
        CategoryView_MembersInjector.create(
            categoryModelProvider, provideEventBusProvider, analyticsProvider);
    // Cached, so every search bar injected shares one presenter. It must be assigned before
    // searchBarMembersInjector, which takes it.
    this.suggestionsPresenterProvider =
        DoubleCheck.provider(
            SuggestionsPresenter_Factory.create(
                poiSearchModelProvider, bookmarkModelProvider, queryHistoryModelProvider));
    this.searchBarMembersInjector =
        SearchBar_MembersInjector.create(
            provideEventBusProvider, analyticsProvider, suggestionsPresenterProvider);
    this.searchBarDirectionMembersInjector =
        SearchBarDirection_MembersInjector.create(
            poiSearchModelProvider, poiHistoryModelProvider, bookmarkModelProvider, provideEventBusProvider);
    // City selection only needs the cached city model and analytics.
    this.chooseCityActivityMembersInjector =
        ChooseCityActivity_MembersInjector.create(cityModelProvider, analyticsProvider);
    this.userPoiAddActivityMembersInjector =
        UserPoiAddActivity_MembersInjector.create(
            cityModelProvider,
            categoryModelProvider,
            locationModelProvider,
            analyticsProvider,
            coccocApiProvider,
            errorPresenterProvider);
    this.chooseCategoryActivityMembersInjector =
        ChooseCategoryActivity_MembersInjector.create(categoryModelProvider);
    // Review submission combines the Facebook model with the cached API and the error presenter.
    this.reviewAddActivityMembersInjector =
        ReviewAddActivity_MembersInjector.create(
            facebookModelProvider, coccocApiProvider, errorPresenterProvider);
    this.aboutActivityMembersInjector = AboutActivity_MembersInjector.create(analyticsProvider);
    // Depends only on location. It is shared by suggestion views, the full panel and list item
    // views.
    this.distanceModelProvider =
        DoubleCheck.provider(DistanceModel_Factory.create(locationModelProvider));
    this.suggestionViewMembersInjector =
        SuggestionView_MembersInjector.create(
            provideEventBusProvider, analyticsProvider, categoryModelProvider, distanceModelProvider);
    this.directionPoiAdapterMembersInjector =
        DirectionPoiAdapter_MembersInjector.create(categoryModelProvider);
    this.categoryFullViewMembersInjector =
        CategoryFullView_MembersInjector.create(
            categoryModelProvider, analyticsProvider, provideEventBusProvider);
    this.reviewListActivityMembersInjector =
        ReviewListActivity_MembersInjector.create(coccocApiProvider, errorPresenterProvider);
    // Takes no dependencies. It is shared by the full panel and list item views, and is assigned
    // just before the first of them.
    this.imageUrlBuilderProvider = DoubleCheck.provider(ImageUrlBuilder_Factory.create());
    // Ten providers, passed in the order PanelFull's injector declares. The search model among
    // them is the unwrapped provider.
    this.panelFullMembersInjector =
        PanelFull_MembersInjector.create(
            facebookModelProvider,
            analyticsProvider,
            categoryModelProvider,
            imageUrlBuilderProvider,
            coccocApiProvider,
            provideEventBusProvider,
            distanceModelProvider,
            showcasePresenterProvider,
            poiSearchModelProvider,
            errorPresenterProvider);
    this.poiRecyclerAdapterMembersInjector =
        PoiRecyclerAdapter_MembersInjector.create(provideEventBusProvider);
    this.panelDirectionMembersInjector =
        PanelDirection_MembersInjector.create(
            locationModelProvider, analyticsProvider, provideEventBusProvider);
    this.poiActionsViewMembersInjector =
        PoiActionsView_MembersInjector.create(
            provideEventBusProvider, analyticsProvider, bookmarkModelProvider);
    this.poiRatingViewMembersInjector =
        PoiRatingView_MembersInjector.create(analyticsProvider);
    // The noOp injector means SearchBarAnimator receives no fields after construction. The cached
    // animator is shared by every PanelScrollWrapper that is injected.
    this.searchBarAnimatorProvider =
        DoubleCheck.provider(
            SearchBarAnimator_Factory.create(MembersInjectors.<SearchBarAnimator>noOp()));
    this.panelScrollWrapperMembersInjector =
        PanelScrollWrapper_MembersInjector.create(searchBarAnimatorProvider, provideEventBusProvider);
    this.poiListItemViewMembersInjector =
        PoiListItemView_MembersInjector.create(
            imageUrlBuilderProvider, categoryModelProvider, distanceModelProvider);
    this.poiMorePlacesViewMembersInjector =
        PoiMorePlacesView_MembersInjector.create(provideEventBusProvider, analyticsProvider);
    // The weather button and weather city activity share the cached weather model, which in turn
    // uses the shared CoccocApi.
    this.weatherButtonMembersInjector =
        WeatherButton_MembersInjector.create(weatherModelProvider, analyticsProvider);
    this.weatherCityActivityMembersInjector =
        WeatherCityActivity_MembersInjector.create(
            weatherModelProvider, cityModelProvider, errorPresenterProvider);
  }

  /**
   * Calls the unwrapped event bus provider on each invocation, so it does not return a value
   * stored by this component.
   */
  @Override
  public EventBus eventBus() {  
    return provideEventBusProvider.get();
  }

  /**
   * Returns the cached CoccocApi, building it and its network dependencies on the first call.
   */
  @Override
  public CoccocApi coccocApi() {  
    return coccocApiProvider.get();
  }

  @Override
  public CoccocApiConfig coccocApiConfig() {  
    // Same config instance that CoccocApi was built with, since both read the one cached provider.
    return coccocApiConfigProvider.get();
  }

  /**
   * Fills the activity's fields from the providers at call time. Cached objects are shared, and
   * unwrapped ones are requested again.
   */
  @Override
  public void inject(MainActivity activity) {  
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MapFragment mapFragment) {  
    mapFragmentMembersInjector.injectMembers(mapFragment);
  }

  @Override
  public void inject(HistoryView historyView) {  
    historyViewMembersInjector.injectMembers(historyView);
  }

  @Override
  public void inject(CategoryView categoryView) {  
    categoryViewMembersInjector.injectMembers(categoryView);
  }

  @Override
  public void inject(SearchBar searchBar) {  
    searchBarMembersInjector.injectMembers(searchBar);
  }

  @Override
  public void inject(SearchBarDirection searchBarDirection) {  
    searchBarDirectionMembersInjector.injectMembers(searchBarDirection);
  }

  @Override
  public void inject(ChooseCityActivity chooseCityActivity) {  
    chooseCityActivityMembersInjector.injectMembers(chooseCityActivity);
  }

  @Override
  public void inject(UserPoiAddActivity userPoiAddActivity) {  
    userPoiAddActivityMembersInjector.injectMembers(userPoiAddActivity);
  }

  @Override
  public void inject(ChooseCategoryActivity chooseCategoryActivity) {  
    chooseCategoryActivityMembersInjector.injectMembers(chooseCategoryActivity);
  }

  @Override
  public void inject(ReviewAddActivity reviewAddActivity) {  
    reviewAddActivityMembersInjector.injectMembers(reviewAddActivity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {  
    aboutActivityMembersInjector.injectMembers(aboutActivity);
  }

  /**
   * Uses a noOp injector, so the listener passes through unchanged and receives no fields.
   */
  @Override
  public void inject(NavigationListener navigationListener) {  
    MembersInjectors.<NavigationListener>noOp().injectMembers(navigationListener);
  }

  @Override
  public void inject(SuggestionView suggestionView) {  
    suggestionViewMembersInjector.injectMembers(suggestionView);
  }

  @Override
  public void inject(DirectionPoiAdapter directionPoiAdapter) {  
    directionPoiAdapterMembersInjector.injectMembers(directionPoiAdapter);
  }

  @Override
  public void inject(CategoryFullView categoryFullView) {  
    categoryFullViewMembersInjector.injectMembers(categoryFullView);
  }

  @Override
  public void inject(ReviewListActivity reviewListActivity) {  
    reviewListActivityMembersInjector.injectMembers(reviewListActivity);
  }

  @Override
  public void inject(PanelFull panelFull) {  
    // Setting the panel's fields requests the unwrapped search model again, while every other
    // field comes from a cached provider.
    panelFullMembersInjector.injectMembers(panelFull);
  }

  @Override
  public void inject(PoiRecyclerAdapter poiRecyclerAdapter) {  
    poiRecyclerAdapterMembersInjector.injectMembers(poiRecyclerAdapter);
  }

  @Override
  public void inject(PanelDirection panelDirection) {  
    panelDirectionMembersInjector.injectMembers(panelDirection);
  }

  @Override
  public void inject(PoiActionsView poiActionsView) {  
    poiActionsViewMembersInjector.injectMembers(poiActionsView);
  }

  @Override
  public void inject(PoiRatingView poiRatingView) {  
    poiRatingViewMembersInjector.injectMembers(poiRatingView);
  }

  @Override
  public void inject(PanelScrollWrapper panelScrollWrapper) {  
    panelScrollWrapperMembersInjector.injectMembers(panelScrollWrapper);
  }

  @Override
  public void inject(PoiListItemView poiListItemView) {  
    poiListItemViewMembersInjector.injectMembers(poiListItemView);
  }

  @Override
  public void inject(PoiMorePlacesView poiMorePlacesView) {  
    poiMorePlacesViewMembersInjector.injectMembers(poiMorePlacesView);
  }

  @Override
  public void inject(WeatherButton weatherButton) {  
    // The weather button receives the same weather model as the map fragment and the weather city
    // activity.
    weatherButtonMembersInjector.injectMembers(weatherButton);
  }

  @Override
  public void inject(WeatherCityActivity weatherCityActivity) {  
    weatherCityActivityMembersInjector.injectMembers(weatherCityActivity);
  }

  /**
   * Collects the two modules. Only appModule is mandatory.
   */
  public static final class Builder {
    private AppModule appModule;
    private ApiModule apiModule;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException when appModule was never set. A missing apiModule is replaced
     * with a new ApiModule stored back on this builder. Each call returns a new component with its
     * own cached objects.
     */
    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Preconditions.checkNotNull rejects null with NullPointerException, so appModule can be left
     * unset but never set to null.
     */
    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  
    /**
     * Optional. A non-null module given here is used instead of the default ApiModule that build()
     * would otherwise create.
     */
    public Builder apiModule(ApiModule apiModule) {  
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
