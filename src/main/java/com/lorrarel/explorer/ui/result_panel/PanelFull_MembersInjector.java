/*
 * Fills the injected fields of a PanelFull from providers kept since construction. injectMembers
 * resolves the directly typed fields at once by calling get on their providers. For the Lazy
 * fields it wraps the provider with DoubleCheck.lazy, which defers get until the panel first calls
 * get on that Lazy and then returns the same instance on every later call. Each injectMembers call
 * builds fresh Lazy wrappers, so no two panels share one, although the providers may still hand
 * out a shared object. The static inject methods repeat the same assignment for a single field.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.ImageUrlBuilder;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the ten injected fields of a PanelFull. The models the panel needs only on demand get a
 * Lazy, so showing the first place does not build them.
 */
public final class PanelFull_MembersInjector implements MembersInjector<PanelFull> {
  /**
   * One provider per injected field, in the order the fields are declared on PanelFull.
   */
  private final Provider<FacebookModel> facebookModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<ImageUrlBuilder> imageUrlBuilderProvider;

  private final Provider<CoccocApi> coccocApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DistanceModel> distanceModelProvider;

  private final Provider<ShowcasePresenter> showcasePresenterProvider;

  private final Provider<PoiSearchModel> poiSearchModelProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  public PanelFull_MembersInjector(
      Provider<FacebookModel> facebookModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<CoccocApi> coccocApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DistanceModel> distanceModelProvider,
      Provider<ShowcasePresenter> showcasePresenterProvider,
      Provider<PoiSearchModel> poiSearchModelProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    // Each assert is evaluated only when Java assertions are enabled; without them a null provider
    // is kept and fails only once get is called on it.
    assert facebookModelProvider != null;
    this.facebookModelProvider = facebookModelProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert imageUrlBuilderProvider != null;
    this.imageUrlBuilderProvider = imageUrlBuilderProvider;
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert distanceModelProvider != null;
    this.distanceModelProvider = distanceModelProvider;
    assert showcasePresenterProvider != null;
    this.showcasePresenterProvider = showcasePresenterProvider;
    assert poiSearchModelProvider != null;
    this.poiSearchModelProvider = poiSearchModelProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  public static MembersInjector<PanelFull> create(
      Provider<FacebookModel> facebookModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<CoccocApi> coccocApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DistanceModel> distanceModelProvider,
      Provider<ShowcasePresenter> showcasePresenterProvider,
      Provider<PoiSearchModel> poiSearchModelProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    // The arguments pass straight through in declaration order; since every Provider has a
    // different type argument, swapping two of them would not compile.
    return new PanelFull_MembersInjector(facebookModelProvider, analyticsProvider, categoryModelProvider, imageUrlBuilderProvider, coccocApiProvider, eventBusProvider, distanceModelProvider, showcasePresenterProvider, poiSearchModelProvider, errorPresenterProvider);
  }

  @Override
  public void injectMembers(PanelFull instance) {
    // A null panel fails before any provider is touched, so nothing is created or wrapped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The wrapper is created now, but the provider is not called until the panel first uses the
    // field, for example poiSearchModel on the first loadDetails.
    instance.facebookModel = DoubleCheck.lazy(facebookModelProvider);
    // Direct fields are resolved at injection time, so a failure to create one of them surfaces
    // from injectMembers rather than on first use.
    instance.analytics = analyticsProvider.get();
    instance.categoryModel = categoryModelProvider.get();
    instance.imageUrlBuilder = imageUrlBuilderProvider.get();
    instance.coccocApi = DoubleCheck.lazy(coccocApiProvider);
    instance.eventBus = eventBusProvider.get();
    instance.distanceModel = distanceModelProvider.get();
    instance.showcasePresenter = DoubleCheck.lazy(showcasePresenterProvider);
    instance.poiSearchModel = DoubleCheck.lazy(poiSearchModelProvider);
    instance.errorPresenter = DoubleCheck.lazy(errorPresenterProvider);
  }

  /**
   * Same wrapping as in injectMembers, but for one field and with no null check on the instance.
   */
  public static void injectFacebookModel(PanelFull instance, Provider<FacebookModel> facebookModelProvider) {
    instance.facebookModel = DoubleCheck.lazy(facebookModelProvider);
  }

  /**
   * Resolves the provider immediately, like the direct fields in injectMembers.
   */
  public static void injectAnalytics(PanelFull instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectCategoryModel(PanelFull instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectImageUrlBuilder(PanelFull instance, Provider<ImageUrlBuilder> imageUrlBuilderProvider) {
    instance.imageUrlBuilder = imageUrlBuilderProvider.get();
  }

  public static void injectCoccocApi(PanelFull instance, Provider<CoccocApi> coccocApiProvider) {
    instance.coccocApi = DoubleCheck.lazy(coccocApiProvider);
  }

  public static void injectEventBus(PanelFull instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectDistanceModel(PanelFull instance, Provider<DistanceModel> distanceModelProvider) {
    instance.distanceModel = distanceModelProvider.get();
  }

  public static void injectShowcasePresenter(PanelFull instance, Provider<ShowcasePresenter> showcasePresenterProvider) {
    instance.showcasePresenter = DoubleCheck.lazy(showcasePresenterProvider);
  }

  public static void injectPoiSearchModel(PanelFull instance, Provider<PoiSearchModel> poiSearchModelProvider) {
    instance.poiSearchModel = DoubleCheck.lazy(poiSearchModelProvider);
  }

  public static void injectErrorPresenter(PanelFull instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = DoubleCheck.lazy(errorPresenterProvider);
  }
}
