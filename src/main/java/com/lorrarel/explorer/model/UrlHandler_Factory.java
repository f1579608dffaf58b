/*
 * Dagger factory for the no-argument UrlHandler. create returns one shared factory, and get builds
 * a new handler each call.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class UrlHandler_Factory implements Factory<UrlHandler> {
  private static final UrlHandler_Factory INSTANCE = new UrlHandler_Factory();

  @Override
  public UrlHandler get() {
    return new UrlHandler();
  }

  public static Factory<UrlHandler> create() {
    return INSTANCE;
  }
}
