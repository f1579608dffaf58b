/*
 * Binds the category list container of CategoryFullView and releases it on unbind.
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
 * Binds the list of CategoryFullView.
 */
public class CategoryFullView_ViewBinding implements Unbinder {
  private CategoryFullView target;

  @UiThread
  public CategoryFullView_ViewBinding(CategoryFullView target) {
    // With only a target, the view itself is the source searched for the id.
    this(target, target);
  }

  @UiThread
  public CategoryFullView_ViewBinding(CategoryFullView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.category_full_list, "field 'list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFullView target = this.target;
    // unbind may run once; the second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
