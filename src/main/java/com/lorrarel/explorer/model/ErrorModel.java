/*
 * Classifies a failure: an HTTP 426 (Upgrade Required) response from Retrofit maps to
 * ERROR_UPDATE_REQUIRED, and every other throwable, including null, maps to ERROR_UNKNOWN.
 */
package com.lorrarel.explorer.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.adapter.rxjava.HttpException;

@Singleton
public class ErrorModel {

    public static final int ERROR_UPDATE_REQUIRED = 0;
    public static final int ERROR_UNKNOWN = 1;

    @Inject
    public ErrorModel()
    {
    }

    public int getErrorType(Throwable e)
    {
        if (e instanceof HttpException && ((HttpException)e).code() == 426) {
            return ERROR_UPDATE_REQUIRED;
        } else {
            return ERROR_UNKNOWN;
        }
    }
}
