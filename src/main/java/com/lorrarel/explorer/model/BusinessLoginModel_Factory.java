/*
 * Stateless factory; create always returns the single static INSTANCE, and get builds a new
 * BusinessLoginModel each time.
 */
package com.lorrarel.explorer.model;

import dagger.internal.Factory;

public final class BusinessLoginModel_Factory implements Factory<BusinessLoginModel> {
  private static final BusinessLoginModel_Factory INSTANCE = new BusinessLoginModel_Factory();

  @Override
  public BusinessLoginModel get() {
    return new BusinessLoginModel();
  }

  public static Factory<BusinessLoginModel> create() {
    return INSTANCE;
  }
}
