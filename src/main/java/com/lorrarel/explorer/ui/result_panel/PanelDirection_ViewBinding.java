/*
 * Connects a PanelDirection to its layout. The constructor looks up each view by id, stores five
 * of them in the panel's fields and sets click listeners that call the panel's handlers; unbind
 * undoes both. The binding keeps its own references to the five clickable views, among them the
 * reverse button, which has no field on the panel, so that unbind can remove their listeners. A
 * binding may be cleared once, and a second unbind throws.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the views of PanelDirection and wires the mode, reverse and end-point clicks.
 */
public class PanelDirection_ViewBinding implements Unbinder {
  private PanelDirection target;

  private View drivingView;
  private View walkingView;
  private View sourceView;
  private View destView;
  private View reverseView;

  @UiThread
  public PanelDirection_ViewBinding(PanelDirection target) {
    // The panel is its own view root, so every id is searched among its children.
    this(target, target);
  }

  @UiThread
  public PanelDirection_ViewBinding(final PanelDirection target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout and puts the description string
    // in the message; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.panel_direction_driving, "field 'driving' and method 'onDriving'");
    target.driving = Utils.castView(view, R.id.panel_direction_driving, "field 'driving'", TextView.class);
    drivingView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriving();
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_direction_walking, "field 'walking' and method 'onWalking'");
    target.walking = Utils.castView(view, R.id.panel_direction_walking, "field 'walking'", TextView.class);
    walkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalking();
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_direction_source, "field 'source' and method 'onSourceClick'");
    target.source = Utils.castView(view, R.id.panel_direction_source, "field 'source'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSourceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_direction_dest, "field 'dest' and method 'onDestClick'");
    target.dest = Utils.castView(view, R.id.panel_direction_dest, "field 'dest'", TextView.class);
    destView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestClick();
      }
    });
    // The summary is for display only, so it gets a field but no listener.
    target.summary = Utils.findRequiredViewAsType(source, R.id.panel_direction_summary, "field 'summary'", TextView.class);
    // The reverse button is looked up only for its listener; the panel keeps no field for it.
    view = Utils.findRequiredView(source, R.id.panel_direction_reverse, "method 'onReverse'");
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelDirection target = this.target;
    // Clearing target first makes any later call fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driving = null;
    target.walking = null;
    target.source = null;
    target.dest = null;
    target.summary = null;

    // Removing the listeners drops the anonymous classes that hold the panel, so the views no
    // longer reach it through them.
    drivingView.setOnClickListener(null);
    drivingView = null;
    walkingView.setOnClickListener(null);
    walkingView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
    destView.setOnClickListener(null);
    destView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;
  }
}
