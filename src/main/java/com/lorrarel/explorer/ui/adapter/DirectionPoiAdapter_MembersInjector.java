/*
 * Holds one Provider and, on each injectMembers call, writes a fresh get() result into the
 * adapter's categoryModel field. The static method sets that field from a provider passed in.
 */
package com.lorrarel.explorer.ui.adapter;

import com.lorrarel.explorer.model.CategoryModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the category model of DirectionPoiAdapter from its provider.
 */
public final class DirectionPoiAdapter_MembersInjector implements MembersInjector<DirectionPoiAdapter> {
  private final Provider<CategoryModel> categoryModelProvider;

  public DirectionPoiAdapter_MembersInjector(Provider<CategoryModel> categoryModelProvider) {
    // The assert checks only when Java assertions are enabled; otherwise a null provider fails at
    // its first get().
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
  }

  public static MembersInjector<DirectionPoiAdapter> create(Provider<CategoryModel> categoryModelProvider) {
    return new DirectionPoiAdapter_MembersInjector(categoryModelProvider);
  }

  @Override
  public void injectMembers(DirectionPoiAdapter instance) {
    // A null target is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.categoryModel = categoryModelProvider.get();
  }

  /**
   * No null check: a null instance throws when the field is written, after get() has already run.
   */
  public static void injectCategoryModel(
      DirectionPoiAdapter instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }
}
