/*
 * Binds the row container of CategoryView and releases it on unbind.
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
 * Binds the row container of CategoryView.
 */
public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  @UiThread
  public CategoryView_ViewBinding(CategoryView target) {
    // The one-argument form searches the view's own hierarchy for the id.
    this(target, target);
  }

  @UiThread
  public CategoryView_ViewBinding(CategoryView target, View source) {
    this.target = target;

    target.rows = Utils.findRequiredViewAsType(source, R.id.category_rows, "field 'rows'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryView target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rows = null;
  }
}
