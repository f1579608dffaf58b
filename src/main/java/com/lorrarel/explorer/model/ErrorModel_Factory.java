/*
 * Shares one stateless factory through create(); each get() builds a new ErrorModel.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class ErrorModel_Factory implements Factory<ErrorModel> {
    private static final ErrorModel_Factory INSTANCE = new ErrorModel_Factory();

    @Override
    public ErrorModel get() {
        return new ErrorModel();
    }

    public static Factory<ErrorModel> create() {
        return INSTANCE;
    }
}
