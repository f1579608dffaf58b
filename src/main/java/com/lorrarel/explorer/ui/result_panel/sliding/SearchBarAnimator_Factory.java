/*
 * Supplies SearchBarAnimator instances: each get() constructs a new one and passes it through the
 * members injector before returning it. create wraps an injector in a factory, and the
 * constructor's null check runs only with assertions enabled.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SearchBarAnimator_Factory implements Factory<SearchBarAnimator> {
  private final MembersInjector<SearchBarAnimator> searchBarAnimatorMembersInjector;

  public SearchBarAnimator_Factory(MembersInjector<SearchBarAnimator> searchBarAnimatorMembersInjector) {  
    assert searchBarAnimatorMembersInjector != null;
    this.searchBarAnimatorMembersInjector = searchBarAnimatorMembersInjector;
  }

  @Override
  public SearchBarAnimator get() {  
    return MembersInjectors.injectMembers(searchBarAnimatorMembersInjector, new SearchBarAnimator());
  }

  public static Factory<SearchBarAnimator> create(MembersInjector<SearchBarAnimator> searchBarAnimatorMembersInjector) {  
      return new SearchBarAnimator_Factory(searchBarAnimatorMembersInjector);
  }
}
