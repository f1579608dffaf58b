/*
 * Stores three providers and, in injectMembers, takes one instance from each and writes it into
 * the matching field of a row. Each field is read from its provider once per injected row, so
 * whether rows share a model depends on how the providers are scoped. The static inject methods
 * set one field each from a given provider, without needing an injector instance.
 */
package com.lorrarel.explorer.ui.result_panel;

import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.ImageUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PoiListItemView; every row asks the providers again.
 */
public final class PoiListItemView_MembersInjector implements MembersInjector<PoiListItemView> {
  private final Provider<ImageUrlBuilder> imageUrlBuilderProvider;

  private final Provider<CategoryModel> categoryModelProvider;

  private final Provider<DistanceModel> distanceModelProvider;

  public PoiListItemView_MembersInjector(
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<DistanceModel> distanceModelProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is accepted here and
    // fails at injection.
    assert imageUrlBuilderProvider != null;
    this.imageUrlBuilderProvider = imageUrlBuilderProvider;
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
    assert distanceModelProvider != null;
    this.distanceModelProvider = distanceModelProvider;
  }

  public static MembersInjector<PoiListItemView> create(
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<CategoryModel> categoryModelProvider,
      Provider<DistanceModel> distanceModelProvider) {
    return new PoiListItemView_MembersInjector(imageUrlBuilderProvider, categoryModelProvider, distanceModelProvider);
  }

  @Override
  public void injectMembers(PoiListItemView instance) {
    // Fails early with a message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No lazy wrapper is used here, so every row built asks all three providers during its
    // constructor.
    instance.imageUrlBuilder = imageUrlBuilderProvider.get();
    instance.categoryModel = categoryModelProvider.get();
    instance.distanceModel = distanceModelProvider.get();
  }

  public static void injectImageUrlBuilder(PoiListItemView instance, Provider<ImageUrlBuilder> imageUrlBuilderProvider) {
    instance.imageUrlBuilder = imageUrlBuilderProvider.get();
  }

  public static void injectCategoryModel(PoiListItemView instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }

  public static void injectDistanceModel(PoiListItemView instance, Provider<DistanceModel> distanceModelProvider) {
    instance.distanceModel = distanceModelProvider.get();
  }
}
