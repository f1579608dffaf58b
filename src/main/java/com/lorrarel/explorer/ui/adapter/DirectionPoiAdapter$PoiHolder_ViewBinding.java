/*
 * Writes the three row views of a DirectionPoiAdapter row into its PoiHolder, searching only the
 * row view it is given. unbind clears the fields and target, so a second call throws.
 */
package com.lorrarel.explorer.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Binds the three holder fields to views in the row layout.
 */
public class DirectionPoiAdapter$PoiHolder_ViewBinding implements Unbinder {
  private DirectionPoiAdapter.PoiHolder target;

  @UiThread
  public DirectionPoiAdapter$PoiHolder_ViewBinding(DirectionPoiAdapter.PoiHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the row layout lacks the id or holds a different type
    // there.
    target.icon = Utils.findRequiredViewAsType(source, R.id.direction_poi_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.direction_poi_title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.direction_poi_address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectionPoiAdapter.PoiHolder target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.address = null;
  }
}
