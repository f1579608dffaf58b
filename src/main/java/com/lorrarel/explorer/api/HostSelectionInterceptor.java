package com.lorrarel.explorer.api;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Debug host switch. No host is ever chosen, so requests pass through unchanged.
 */
public class HostSelectionInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // Any IOException from proceed reaches the caller unchanged.
        return chain.proceed(chain.request());
    }
}
