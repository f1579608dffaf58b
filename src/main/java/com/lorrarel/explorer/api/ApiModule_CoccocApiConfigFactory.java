/*
 * Dagger factory that produces the CoccocApiConfig binding by calling the module method with the
 * injected Context. Each get call builds a new config, and a null result from the module is
 * rejected.
 */
package com.lorrarel.explorer.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_CoccocApiConfigFactory implements Factory<CoccocApiConfig> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    /**
     * The assert checks only run when the JVM has assertions enabled; otherwise null arguments are
     * stored silently.
     */
    public ApiModule_CoccocApiConfigFactory(ApiModule module, Provider<Context> contextProvider) {  
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CoccocApiConfig get() {  
        // A null result from the module method is turned into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
            module.coccocApiConfig(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used in place of the constructor.
     */
    public static Factory<CoccocApiConfig> create(ApiModule module, Provider<Context> contextProvider) {  
        return new ApiModule_CoccocApiConfigFactory(module, contextProvider);
    }

    /** Proxies {@link ApiModule#coccocApiConfig(Context)}. */
    public static CoccocApiConfig proxyCoccocApiConfig(ApiModule instance, Context context) {  
        return instance.coccocApiConfig(context);
    }
}
