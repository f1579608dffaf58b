/*
 * Fills the two injected fields of a PanelScrollWrapper, the search bar animator and the event
 * bus, by calling get() on the providers given at creation. injectMembers sets both and throws
 * NullPointerException for a null instance, while the static helpers each set one field from a
 * provider passed per call. The constructor's null checks run only when Java assertions are
 * enabled.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanelScrollWrapper_MembersInjector implements MembersInjector<PanelScrollWrapper>{
  private final Provider<SearchBarAnimator> searchBarAnimatorProvider;

  private final Provider<EventBus> eventBusProvider;

  public PanelScrollWrapper_MembersInjector(Provider<SearchBarAnimator> searchBarAnimatorProvider, Provider<EventBus> eventBusProvider) {  
    assert searchBarAnimatorProvider != null;
    this.searchBarAnimatorProvider = searchBarAnimatorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PanelScrollWrapper> create(Provider<SearchBarAnimator> searchBarAnimatorProvider, Provider<EventBus> eventBusProvider) {  
      return new PanelScrollWrapper_MembersInjector(searchBarAnimatorProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PanelScrollWrapper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether instances are shared depends on the providers.
    instance.searchBarAnimator = searchBarAnimatorProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectSearchBarAnimator(PanelScrollWrapper instance, Provider<SearchBarAnimator> searchBarAnimatorProvider) {  
    instance.searchBarAnimator = searchBarAnimatorProvider.get();
  }

  public static void injectEventBus(PanelScrollWrapper instance, Provider<EventBus> eventBusProvider) {  
    instance.eventBus = eventBusProvider.get();
  }
}
