/*
 * Holds one Provider and, on each injectMembers call, writes a fresh get() result into the
 * activity's categoryModel field. The static method sets that same field from a provider passed
 * in, without needing an instance of this class.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.model.CategoryModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one injected field of ChooseCategoryActivity from its provider.
 */
public final class ChooseCategoryActivity_MembersInjector implements MembersInjector<ChooseCategoryActivity> {
  private final Provider<CategoryModel> categoryModelProvider;

  public ChooseCategoryActivity_MembersInjector(Provider<CategoryModel> categoryModelProvider) {  
    // A Java assert checks only when assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert categoryModelProvider != null;
    this.categoryModelProvider = categoryModelProvider;
  }

  public static MembersInjector<ChooseCategoryActivity> create(Provider<CategoryModel> categoryModelProvider) {  
      return new ChooseCategoryActivity_MembersInjector(categoryModelProvider);
  }

  @Override
  public void injectMembers(ChooseCategoryActivity instance) {  
    // A null target is rejected before the provider is asked, so get() never runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.categoryModel = categoryModelProvider.get();
  }

  /**
   * No null check here: a null instance throws NullPointerException when the field is written,
   * after get() has already run.
   */
  public static void injectCategoryModel(ChooseCategoryActivity instance, Provider<CategoryModel> categoryModelProvider) {
    instance.categoryModel = categoryModelProvider.get();
  }
}
