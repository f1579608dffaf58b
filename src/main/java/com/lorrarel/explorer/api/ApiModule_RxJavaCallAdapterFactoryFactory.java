/*
 * Dagger factory for the RxJavaCallAdapterFactory binding. It has no dependencies beyond the
 * module, so get simply calls the module method and null-checks the result. Each get call asks the
 * module for a new adapter factory.
 */
package com.lorrarel.explorer.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class ApiModule_RxJavaCallAdapterFactoryFactory implements Factory<RxJavaCallAdapterFactory> {
    private final ApiModule module;

    /**
     * The module reference is checked only when assertions are enabled.
     */
    public ApiModule_RxJavaCallAdapterFactoryFactory(ApiModule module) {  
        assert module != null;
        this.module = module;
    }

    @Override
    public RxJavaCallAdapterFactory get() {  
        // A null return becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
            module.rxJavaCallAdapterFactory(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxJavaCallAdapterFactory> create(ApiModule module) {  
        return new ApiModule_RxJavaCallAdapterFactoryFactory(module);
    }

    /** Proxies {@link ApiModule#rxJavaCallAdapterFactory()}. */
    public static RxJavaCallAdapterFactory proxyRxJavaCallAdapterFactory(ApiModule instance) {  
        // Bypasses the null check that get applies.
        return instance.rxJavaCallAdapterFactory();
    }
}
