/*
 * Supplies the event bus by calling module.provideEventBus() on every get(). That method returns
 * EventBus.getMainUiBus(), so the factory itself holds no instance and any sharing depends on that
 * method. The static proxy makes the same call without the null check.
 */
package com.lorrarel.explorer.di;

import com.lorrarel.explorer.ui.event.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the event bus, which depends only on the module.
 */
public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
    private final AppModule module;

    public AppModule_ProvideEventBusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EventBus get() {
        // A null bus from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(
            module.provideEventBus(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventBus> create(AppModule module) {
        return new AppModule_ProvideEventBusFactory(module);
    }

    /** Proxies {@link AppModule#provideEventBus()}. */
    public static EventBus proxyProvideEventBus(AppModule instance) {
        return instance.provideEventBus();
    }
}
