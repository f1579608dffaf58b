package com.lorrarel.explorer.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Callback for fire-and-forget requests: the response is closed unread and failures are only
 * logged.
 */
public class EmptyOkHttpCallback implements Callback {

    /**
     * A single shared instance; it holds no state.
     */
    private static final EmptyOkHttpCallback INSTANCE = new EmptyOkHttpCallback();

    public static Callback get() {
        return INSTANCE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only logged at debug level; the caller is never told of the failure.
        Timber.d(e, "Request failed %s", call.request().url());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing releases the connection. An unclosed response keeps it held.
        response.close();
    }
}
