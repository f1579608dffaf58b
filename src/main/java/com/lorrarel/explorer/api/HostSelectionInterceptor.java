package com.lorrarel.explorer.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Debug host switch: sends every request to the chosen host instead of the one in its URL.
 */
public class HostSelectionInterceptor implements Interceptor {
    private volatile String host;

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = this.host;
        if (host != null) {
            HttpUrl url = request.url().newBuilder().host(host).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
