/*
 * Builds a new DbHelper on each get(). It constructs the helper with the context from the
 * provider, then runs the members injector on it before returning it. create builds the instance a
 * component holds.
 */
package com.lorrarel.explorer.model.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory building a new DbHelper per get(); the singleton scope is applied by the
 * component around it.
 */
public final class DbHelper_Factory implements Factory<DbHelper> {
  private final MembersInjector<DbHelper> dbHelperMembersInjector;
  private final Provider<Context> contextProvider;

  public DbHelper_Factory(
      MembersInjector<DbHelper> dbHelperMembersInjector, Provider<Context> contextProvider) {
    assert dbHelperMembersInjector != null;
    this.dbHelperMembersInjector = dbHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbHelper get() {
    // Construction comes first and field injection second, so DbHelper's constructor cannot rely
    // on injected fields. The same instance is returned after injection.
    return MembersInjectors.injectMembers(
        dbHelperMembersInjector, new DbHelper(contextProvider.get()));
  }

  public static Factory<DbHelper> create(
      MembersInjector<DbHelper> dbHelperMembersInjector, Provider<Context> contextProvider) {
    // A component wraps this factory to keep the one DbHelper its scope asks for.
    return new DbHelper_Factory(dbHelperMembersInjector, contextProvider);
  }
}
