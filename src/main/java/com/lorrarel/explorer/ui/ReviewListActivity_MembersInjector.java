/*
 * Fills the CoccocApi and ErrorPresenter fields of ReviewListActivity from Dagger providers.
 * create wraps the two providers, and injectMembers sets both fields at once. The static methods
 * each set a single field from a supplied provider.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewListActivity_MembersInjector implements MembersInjector<ReviewListActivity> {
  private final Provider<CoccocApi> coccocApiProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  public ReviewListActivity_MembersInjector(Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
    // These asserts only check when assertions are enabled; a null provider could otherwise be
    // stored and fail later at get().
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  public static MembersInjector<ReviewListActivity> create(Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
      return new ReviewListActivity_MembersInjector(coccocApiProvider, errorPresenterProvider);
  }

  @Override
  public void injectMembers(ReviewListActivity instance) {  
    // A null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from each provider on every call, so sharing across activities depends on
    // the provider's scope.
    instance.coccocApi = coccocApiProvider.get();
    instance.errorPresenter = errorPresenterProvider.get();
  }

  public static void injectCoccocApi(ReviewListActivity instance, Provider<CoccocApi> coccocApiProvider) {
    instance.coccocApi = coccocApiProvider.get();
  }

  public static void injectErrorPresenter(ReviewListActivity instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = errorPresenterProvider.get();
  }
}
