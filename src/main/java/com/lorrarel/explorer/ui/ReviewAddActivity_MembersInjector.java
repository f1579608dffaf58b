/*
 * Fills the three @Inject fields of ReviewAddActivity from Dagger providers. create or the
 * constructor keeps one Provider per dependency, and injectMembers takes a value from each one.
 * The static inject methods each set a single field from a supplied provider. The fields are
 * package-private, so this class must stay in the activity's package.
 */
package com.lorrarel.explorer.ui;

import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewAddActivity_MembersInjector implements MembersInjector<ReviewAddActivity> {
  private final Provider<FacebookModel> facebookModelProvider;

  private final Provider<CoccocApi> coccocApiProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  /**
   * These asserts only check when Java assertions are enabled; otherwise a null provider is stored
   * and fails at its first get().
   */
  public ReviewAddActivity_MembersInjector(Provider<FacebookModel> facebookModelProvider, Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
    assert facebookModelProvider != null;
    this.facebookModelProvider = facebookModelProvider;
    assert coccocApiProvider != null;
    this.coccocApiProvider = coccocApiProvider;
    assert errorPresenterProvider != null;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  public static MembersInjector<ReviewAddActivity> create(Provider<FacebookModel> facebookModelProvider, Provider<CoccocApi> coccocApiProvider, Provider<ErrorPresenter> errorPresenterProvider) {  
      return new ReviewAddActivity_MembersInjector(facebookModelProvider, coccocApiProvider, errorPresenterProvider);
  }

  @Override
  public void injectMembers(ReviewAddActivity instance) {  
    // A null target fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one instance depends on the
    // provider's scope.
    instance.facebookModel = facebookModelProvider.get();
    instance.coccocApi = coccocApiProvider.get();
    instance.errorPresenter = errorPresenterProvider.get();
  }

  public static void injectFacebookModel(ReviewAddActivity instance, Provider<FacebookModel> facebookModelProvider) {
    instance.facebookModel = facebookModelProvider.get();
  }

  public static void injectCoccocApi(ReviewAddActivity instance, Provider<CoccocApi> coccocApiProvider) {
    instance.coccocApi = coccocApiProvider.get();
  }

  public static void injectErrorPresenter(ReviewAddActivity instance, Provider<ErrorPresenter> errorPresenterProvider) {
    instance.errorPresenter = errorPresenterProvider.get();
  }
}
