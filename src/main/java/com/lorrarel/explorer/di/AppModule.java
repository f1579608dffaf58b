package com.lorrarel.explorer.di;

import android.app.Application;
import android.content.Context;

import com.lorrarel.explorer.ui.event.EventBus;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Dagger module for the application-wide objects: the application context and the UI event bus.
 */
@dagger.Module
public class AppModule {

    private final Application application;

    /**
     * The application must not be null, or provideApplicationContext throws.
     */
    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Unscoped in the component, so it must hand back the one shared bus itself.
     */
    @Provides
    EventBus provideEventBus() {
        return EventBus.getMainUiBus();
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // The singleton context is the application's, so it holds no reference to any activity.
        return application.getApplicationContext();
    }
}
