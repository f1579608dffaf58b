/*
 * Finds the container that holds the place rows and assigns it to the view's list field; unbind
 * clears it once and throws on a second call.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the list container of PoiMorePlacesView.
 */
public class PoiMorePlacesView_ViewBinding implements Unbinder {
  private PoiMorePlacesView target;

  @UiThread
  public PoiMorePlacesView_ViewBinding(PoiMorePlacesView target) {
    this(target, target);
  }

  @UiThread
  public PoiMorePlacesView_ViewBinding(PoiMorePlacesView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or is not a LinearLayout, which setPlaces
    // needs for adding rows.
    target.list = Utils.findRequiredViewAsType(source, R.id.poi_more_places_list, "field 'list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiMorePlacesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
