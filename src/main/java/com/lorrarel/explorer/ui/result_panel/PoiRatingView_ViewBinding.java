/*
 * Finds the five stars in id order and gives the target a list in that same order, which
 * onStarClick turns into a rating. Each star gets a listener that passes the tapped view on.
 * unbind clears the list and all five listeners once.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the five stars of PoiRatingView; every star calls onStarClick with itself.
 */
public class PoiRatingView_ViewBinding implements Unbinder {
  private PoiRatingView target;

  private View[] starViews;

  @UiThread
  public PoiRatingView_ViewBinding(PoiRatingView target) {
    this(target, target);
  }

  @UiThread
  public PoiRatingView_ViewBinding(final PoiRatingView target, View source) {
    this.target = target;

    int[] ids = {R.id.poi_star_1, R.id.poi_star_2, R.id.poi_star_3, R.id.poi_star_4, R.id.poi_star_5};
    ImageView[] stars = new ImageView[ids.length];
    // Kept so unbind can reach every star and remove its listener.
    starViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "field 'stars' and method 'onStarClick'");
      stars[i] = Utils.castView(view, ids[i], "field 'stars'", ImageView.class);
      starViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped star itself, which onStarClick looks up in the list.
          target.onStarClick(p0);
        }
      });
    }
    // The list keeps the index order of ids, so the first star is index 0 and stands for rating 1.
    target.stars = Utils.listOf(stars);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiRatingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stars = null;

    // Removing the listeners stops a star from calling onStarClick on a target whose list is now
    // null.
    for (View view : starViews) {
      view.setOnClickListener(null);
    }
    starViews = null;
  }
}
