/*
 * Supplies ImageUrlBuilder objects. create() returns one shared factory because it holds no
 * providers, while get() and newImageUrlBuilder build a new builder on each call.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class ImageUrlBuilder_Factory implements Factory<ImageUrlBuilder> {
  private static final ImageUrlBuilder_Factory INSTANCE = new ImageUrlBuilder_Factory();

  @Override
  public ImageUrlBuilder get() {
    return new ImageUrlBuilder();
  }

  public static Factory<ImageUrlBuilder> create() {
    return INSTANCE;
  }

  /** Proxies {@link ImageUrlBuilder#ImageUrlBuilder()}. */
  public static ImageUrlBuilder newImageUrlBuilder() {
    return new ImageUrlBuilder();
  }
}
