/*
 * Connects the view fields and click handlers of ReviewAddActivity to the inflated layout, and
 * disconnects them again. The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. It then wires the submit and cancel buttons to submitReview and cancel
 * through debounced listeners. unbind clears the target's fields and both listeners, and it can
 * run only once.
 */
package com.lorrarel.explorer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

public class ReviewAddActivity_ViewBinding implements Unbinder {
  private ReviewAddActivity target;

  private View submitView;
  private View cancelView;

  @UiThread
  public ReviewAddActivity_ViewBinding(ReviewAddActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewAddActivity_ViewBinding(final ReviewAddActivity target, View source) {
    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.textReview = Utils.findRequiredViewAsType(source, R.id.edt_comment_dialog_rate, "field 'textReview'", EditText.class);
    target.checkboxFB = Utils.findRequiredViewAsType(source, R.id.cb_post_to_facebook, "field 'checkboxFB'", CheckBox.class);
    target.charsCount = Utils.findRequiredViewAsType(source, R.id.characters_cnt, "field 'charsCount'", TextView.class);
    // The submit button is both a field and a click target, so the same view is stored in the
    // field and kept in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submitReview'");
    target.submit = view;
    submitView = view;
    // A debounced listener keeps rapid repeated taps from each calling submitReview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewAddActivity target = this.target;
    // target is cleared below, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.textReview = null;
    target.checkboxFB = null;
    target.charsCount = null;
    target.submit = null;

    // The listeners are removed so the buttons no longer hold a reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
