/*
 * Writes five views from the activity layout into MainActivity's fields, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * content view is set. unbind clears target before the fields, so a second call throws rather than
 * running twice.
 */
package com.lorrarel.explorer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.explorer.ui.result_panel.PanelContainer;
import com.lorrarel.explorer.ui.search.SearchBar;
import com.lorrarel.explorer.ui.search.direction.SearchBarDirection;
import com.lorrarel.nhanha.R;

/**
 * Sets the five views of MainActivity from activity_main. A missing id or a wrong view type throws
 * when the binding is built.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole window, so every id in the content view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fields are written in this order; if a later lookup throws, the earlier fields stay set.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.searchBarDirection = Utils.findRequiredViewAsType(source, R.id.search_bar_direction, "field 'searchBarDirection'", SearchBarDirection.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.panelContainer = Utils.findRequiredViewAsType(source, R.id.panel_container, "field 'panelContainer'", PanelContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to these views.
    target.drawerLayout = null;
    target.searchBar = null;
    target.searchBarDirection = null;
    target.navigationView = null;
    target.panelContainer = null;
  }
}
