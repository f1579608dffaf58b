/*
 * Application subclass that builds the app-wide dependency graph once at startup and exposes it
 * through static lookups from any Context. onCreate installs leak detection, creates the
 * component, then initializes the Maps SDK. Configuration changes reload the UI language.
 */
package com.lorrarel.explorer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.maps.MapsInitializer;
import com.lorrarel.explorer.di.AppComponent;
import com.lorrarel.explorer.di.AppModule;
import com.lorrarel.explorer.di.DaggerAppComponent;
import com.lorrarel.explorer.utils.UIUtil;
import com.squareup.leakcanary.LeakCanary;

public class NhaNhaApplication extends Application {

    private AppComponent appComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the process runs under a
     * different Application class.
     */
    public static NhaNhaApplication get(Context context) {
        return (NhaNhaApplication) context.getApplicationContext();
    }

    /**
     * Returns null if called before onCreate has assigned the component.
     */
    public static AppComponent getInjector(Context context) {
        return get(context).appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LeakCanary.install(this);

        // Must run before any caller uses getInjector, since that reads this field directly.
        appComponent = createAppComponent();

        try {
            // Any exception here is swallowed, so startup continues even when map setup fails.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            // Map initialization failures are ignored.
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language after a system change such as rotation or a locale switch.
        UIUtil.loadLanguage(this);
    }

    private AppComponent createAppComponent() {
        return DaggerAppComponent.builder()
            .appModule(new AppModule(this))
            .build();
    }

    public static String getVersion() {
        return "2.6.1";
    }
}
