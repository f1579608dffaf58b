/*
 * Binds the header and list of HistoryView and sends clicks on the clear button to onClear. The
 * clear button has no field, so only its view is kept, so that unbind can remove its listener.
 * unbind runs once per binding.
 */
package com.lorrarel.explorer.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Binds the header and list of HistoryView and wires its clear button.
 */
public class HistoryView_ViewBinding implements Unbinder {
  private HistoryView target;

  private View clearView;

  @UiThread
  public HistoryView_ViewBinding(HistoryView target) {
    // With only a target, the view's own hierarchy is searched for the ids.
    this(target, target);
  }

  @UiThread
  public HistoryView_ViewBinding(final HistoryView target, View source) {
    this.target = target;

    View view;
    // The header is bound as a plain View because the code only changes its visibility.
    target.header = Utils.findRequiredView(source, R.id.history_header, "field 'header'");
    target.list = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.history_clear, "method 'onClear'");
    clearView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap clears once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryView target = this.target;
    // The second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.list = null;

    // The listener captures the target, so removing it stops the button from keeping the view
    // reachable.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
