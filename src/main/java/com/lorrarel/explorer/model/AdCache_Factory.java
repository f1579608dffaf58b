/*
 * Shared stateless factory; each get builds a new AdCache, and any one-instance scoping happens
 * outside this class.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class AdCache_Factory implements Factory<AdCache> {
  private static final AdCache_Factory INSTANCE = new AdCache_Factory();

  @Override
  public AdCache get() {
    return new AdCache();
  }

  public static Factory<AdCache> create() {
    return INSTANCE;
  }
}
