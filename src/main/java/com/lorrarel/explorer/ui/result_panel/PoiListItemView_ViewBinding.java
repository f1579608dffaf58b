/*
 * Looks up the seven child views of one row by id and assigns them to the row's fields, checking
 * each view's type. No click listeners are set here, so the remove button gets its listener only
 * through setOnRemoveListener. unbind clears all seven fields once and throws if called again.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the views of one PoiListItemView row.
 */
public class PoiListItemView_ViewBinding implements Unbinder {
  private PoiListItemView target;

  @UiThread
  public PoiListItemView_ViewBinding(PoiListItemView target) {
    // The row itself is the source, so ids are searched among its own inflated children.
    this(target, target);
  }

  @UiThread
  public PoiListItemView_ViewBinding(PoiListItemView target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view is of another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.poi_item_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.poi_item_title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.poi_item_address, "field 'address'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.poi_item_rating, "field 'rating'", RatingBar.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.poi_item_distance, "field 'distance'", TextView.class);
    target.promotion = Utils.findRequiredViewAsType(source, R.id.poi_item_promotion, "field 'promotion'", TextView.class);
    target.remove = Utils.findRequiredView(source, R.id.poi_item_remove, "field 'remove'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiListItemView target = this.target;
    // The target is nulled first, so a second unbind ends at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.address = null;
    target.rating = null;
    target.distance = null;
    target.promotion = null;
    target.remove = null;
  }
}
