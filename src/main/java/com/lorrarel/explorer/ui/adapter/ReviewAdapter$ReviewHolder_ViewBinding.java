/*
 * Looks up each of the five child views of a review row by ID and stores them in the matching
 * fields of a ReviewAdapter.ReviewHolder. The constructor fills the holder, and unbind nulls the
 * same fields again, so the two must list the same fields.
 */
package com.lorrarel.explorer.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.ProfilePictureView;
import com.lorrarel.nhanha.R;

import io.techery.properratingbar.ProperRatingBar;

public class ReviewAdapter$ReviewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ReviewHolder target;

  @UiThread
  public ReviewAdapter$ReviewHolder_ViewBinding(ReviewAdapter.ReviewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is missing from the row or has
    // another view type, so the layout and the holder must agree.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_review_item, "field 'avatar'", ProfilePictureView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name_review_item, "field 'name'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rate'", ProperRatingBar.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date_review_item, "field 'date'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.tv_content_review_item, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewAdapter.ReviewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.rate = null;
    target.date = null;
    target.comment = null;
  }
}
