// Stand-in for Play services (device location): splits an outcome into success and failure by
// its status.
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {

    @Override public final void onResult(@NonNull R result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(status);
        }
    }

    public abstract void onSuccess(@NonNull R result);

    public abstract void onFailure(@NonNull Status status);
}
