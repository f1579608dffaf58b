/*
 * OkHttp interceptor that adds app identification to every backend request before it is sent. For
 * GET requests the fields go into the query string. For form-encoded bodies they are appended as
 * extra form fields, and any other request passes through unchanged.
 */
package com.lorrarel.explorer.api;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class CoccocApiInterceptor implements Interceptor {

    /**
     * May be null, in which case no user_id field is added.
     */
    private final String userId;
    private final String appVersion;

    CoccocApiInterceptor(String userId, String appVersion) {
        this.userId = userId;
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The method check runs first, so a GET is handled by query parameters even if it somehow
        // carries a body.
        if ("GET".equals(request.method())) {
            // addQueryParameter appends rather than replaces, so an existing appid in the URL
            // results in two values.
            HttpUrl.Builder builder = request.url().newBuilder()
                .addQueryParameter("appid", "APP_ID_PLACEHOLDER")
                .addQueryParameter("app_type", "android")
                .addQueryParameter("version", appVersion);

            if (userId != null) {
                builder.addQueryParameter("user_id", userId);
            }

            request = request.newBuilder()
                .url(builder.build())
                .build();
        } else if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();

            // The body is rebuilt because OkHttp request bodies cannot be modified in place.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (int i = 0, size = body.size(); i < size; ++i) {
                // Copies the existing fields with their encoded forms so they are not encoded a
                // second time. For example, a%20b stays a%20b rather than becoming a%2520b.
                bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }

            // Unlike the copied fields, these values are passed raw and encoded by add.
            bodyBuilder.add("appid", "APP_ID_PLACEHOLDER")
                .add("app_type", "android")
                .add("version", appVersion);

            if (userId != null) {
                bodyBuilder.add("user_id", userId);
            }

            body = bodyBuilder.build();

            request = request.newBuilder()
                .method(request.method(), body)
                .build();
        }

        // Non-form bodies such as multipart or JSON, and bodyless non-GET requests, reach this
        // point untouched.
        return chain.proceed(request);
    }
}
