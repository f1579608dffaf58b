/*
 * Looks up the suggestion list and empty view by id in a source view and stores them in a
 * SuggestionView. unbind() nulls both fields again, and a second call throws.
 */
package com.lorrarel.explorer.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Binds the list and empty text of SuggestionView.
 */
public class SuggestionView_ViewBinding implements Unbinder {
  private SuggestionView target;

  @UiThread
  public SuggestionView_ViewBinding(SuggestionView target) {
    // The view is its own source for the id lookups.
    this(target, target);
  }

  @UiThread
  public SuggestionView_ViewBinding(SuggestionView target, View source) {
    this.target = target;

    // If the view with this id is not a LinearLayout, the lookup throws during binding.
    target.list = Utils.findRequiredViewAsType(source, R.id.suggestion_list, "field 'list'", LinearLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.suggestion_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
  }
}
