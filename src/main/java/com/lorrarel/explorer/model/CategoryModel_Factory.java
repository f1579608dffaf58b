/*
 * Supplies CategoryModel instances for injection: one stateless factory is shared through
 * create(), while get() and newCategoryModel() each construct a new model.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class CategoryModel_Factory implements Factory<CategoryModel> {
    private static final CategoryModel_Factory INSTANCE = new CategoryModel_Factory();

    @Override
    public CategoryModel get() {
        return new CategoryModel();
    }

    public static Factory<CategoryModel> create() {
        return INSTANCE;
    }

    public static CategoryModel newCategoryModel() {
        return new CategoryModel();
    }
}
