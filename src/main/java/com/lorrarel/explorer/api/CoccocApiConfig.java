/*
 * Supplies the backend client with its interceptor list and its base URL. The interceptor is
 * created once per config, with the device uid and app version.
 */
package com.lorrarel.explorer.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.utils.Uid;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class CoccocApiConfig {

    private final CoccocApiInterceptor coccocApiInterceptor;
    @Nullable
    private final HostSelectionInterceptor hostSelectionInterceptor;

    public CoccocApiConfig(Context context) {
        // Uid and version are captured at construction, so later changes are not seen by this
        // interceptor.
        coccocApiInterceptor = new CoccocApiInterceptor(Uid.getUid(context), NhaNhaApplication.getVersion());
        hostSelectionInterceptor = null;
    }

    /**
     * The returned list is new on each call, so callers may modify it without affecting the
     * config.
     */
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>(1);

        interceptors.add(coccocApiInterceptor);

        return interceptors;
    }

    private static final String URL_PROD = "https://api.backend.example/";

    private static final String URL_DEV = "http://dev.backend.example/";

    public String getApiUrl(Context context) {
        // The "api.url" system property, when set, takes precedence over both built-in hosts.
        return System.getProperty("api.url", isDevUrl(context) ? URL_DEV : URL_PROD);
    }

    private boolean isDevUrl(Context context) {
        return false;
    }

    public String changeDebugUrlConfig(Context context) {
        return "";
    }
}
