/*
 * Looks up the five action views of a PoiActionsView inside a source view and stores four of them
 * in the target's fields. It sets a click listener on each view that calls the matching handler.
 * The share button has no field, so only this binding keeps a reference to it. unbind undoes this
 * work once by clearing the fields and listeners and dropping its own references; a second call
 * throws.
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
 * Finds the action buttons of PoiActionsView and wires each to its handler.
 */
public class PoiActionsView_ViewBinding implements Unbinder {
  private PoiActionsView target;

  /**
   * Kept so unbind can remove every listener, including the share button's, which the target never
   * stores.
   */
  private View callView;
  private View websiteView;
  private View shareView;
  private View bookmarkView;
  private View directionView;

  @UiThread
  public PoiActionsView_ViewBinding(PoiActionsView target) {
    // The view is its own source, so the ids are searched among the children it inflated.
    this(target, target);
  }

  @UiThread
  public PoiActionsView_ViewBinding(final PoiActionsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, so a layout without
    // the button fails at bind time instead of on a later click.
    view = Utils.findRequiredView(source, R.id.poi_action_call, "field 'call' and method 'onCall'");
    target.call = view;
    callView = view;
    // A debouncing listener blocks further clicks on any debounced view until a reset posted to
    // the main thread runs, so a quick double tap opens the dialler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_action_website, "field 'website' and method 'onWebsite'");
    target.website = view;
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsite();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_action_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_action_bookmark, "field 'bookmark' and method 'onBookmark'");
    // The bookmark field needs a TextView for its label and icon, so the view is cast; a view of
    // another type fails here, naming the field.
    target.bookmark = Utils.castView(view, R.id.poi_action_bookmark, "field 'bookmark'", TextView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_action_direction, "field 'direction' and method 'onDirection'");
    target.direction = view;
    directionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiActionsView target = this.target;
    // Clearing target first makes any later call fail on this check instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call = null;
    target.website = null;
    target.bookmark = null;
    target.direction = null;

    // Removing the listeners stops a view that outlives the binding from calling handlers on the
    // old target.
    callView.setOnClickListener(null);
    callView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    directionView.setOnClickListener(null);
    directionView = null;
  }
}
