/*
 * Looks up the detail, list and route panels and the list title inside a PanelContainer, and
 * clears all four fields on unbind. The one-argument constructor searches the container itself,
 * into which the container's constructor has already inflated its layout.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the three panels of PanelContainer and the list title.
 */
public class PanelContainer_ViewBinding implements Unbinder {
  private PanelContainer target;

  @UiThread
  public PanelContainer_ViewBinding(PanelContainer target) {
    this(target, target);
  }

  @UiThread
  public PanelContainer_ViewBinding(PanelContainer target, View source) {
    this.target = target;

    target.panelFull = Utils.findRequiredViewAsType(source, R.id.panel_full, "field 'panelFull'", PanelFull.class);
    // The list panel is bound as a plain View, since PanelContainer reaches its recycler and
    // toolbar title by id inside it.
    target.panelList = Utils.findRequiredView(source, R.id.panel_list, "field 'panelList'");
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.panel_list_title, "field 'listTitle'", TextView.class);
    target.panelDirection = Utils.findRequiredViewAsType(source, R.id.panel_direction, "field 'panelDirection'", PanelDirection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelContainer target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelFull = null;
    target.panelList = null;
    target.listTitle = null;
    target.panelDirection = null;
  }
}
