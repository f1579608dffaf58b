/*
 * Binds a PanelScrollWrapper's views, click handlers and resource values from a panel view, then
 * undoes the view part on unbind. The constructor looks up each required view by id and stores it
 * in a target field. It keeps the three clicked views so unbind can detach their listeners, and
 * reads two colours and two pixel sizes from the source's context. A missing id makes the
 * ButterKnife lookup throw, so the layout must contain every id used here. unbind can run once per
 * binding.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.lorrarel.nhanha.R;

/**
 * Binds the panel views of a PanelScrollWrapper from its panel view. Subclasses have no binding of
 * their own, so ButterKnife falls back to this one.
 */
public class PanelScrollWrapper_ViewBinding implements Unbinder {
  /**
   * The bound object until unbind; null afterwards marks the bindings as cleared.
   */
  private PanelScrollWrapper target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the two
   * fields below.
   */
  private View fabView;
  private View backView;
  private View searchView;

  @UiThread
  public PanelScrollWrapper_ViewBinding(final PanelScrollWrapper target, View source) {
    this.target = target;

    View view;
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollable'", Scrollable.class);
    target.interceptionLayout = Utils.findRequiredViewAsType(source, R.id.scroll_wrapper, "field 'interceptionLayout'", TouchInterceptionFrameLayout.class);
    // One lookup serves both the fab field and the slideOnClick handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'slideOnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls slideOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slideOnClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Back has no field, only a click method, so the only reference kept is the view itself.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });

    // Colours and sizes come from the panel's context, so they follow its theme and density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorToolbar = ContextCompat.getColor(context, R.color.primary);
    // getDimensionPixelSize converts the dimension to whole pixels for the current density, so
    // these two values are pixel counts.
    target.mSlidingSlop = res.getDimensionPixelSize(R.dimen.sliding_slop);
    target.slidingIgnoredDiff = res.getDimensionPixelSize(R.dimen.sliding_ignored_diff);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelScrollWrapper target = this.target;
    // A second unbind throws here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent even if a later step throws.
    this.target = null;

    target.scrollable = null;
    target.interceptionLayout = null;
    target.fab = null;
    target.toolbar = null;

    // The anonymous listeners hold the final target, so removing them lets the views stop keeping
    // the wrapper reachable.
    fabView.setOnClickListener(null);
    fabView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
