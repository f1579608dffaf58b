// Stand-in for the AppUpdater library (app-store update check): there is no store here, so the
// check always finds no update.
package com.github.javiersantos.appupdater;

import android.content.Context;

import timber.log.Timber;

public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void start() {
        Timber.d("AppUpdater stand-in: no update for %s", context.getPackageName());
    }

    public void stop() {
    }
}
