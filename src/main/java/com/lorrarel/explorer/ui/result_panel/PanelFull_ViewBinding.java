/*
 * Connects a PanelFull to its layout. The constructor looks up every bound view by id and stores
 * it in the panel's fields, then attaches listeners that forward clicks on the photo, the
 * promotion and the all-reviews link, and a long press on the header, to the panel's handlers. It
 * keeps its own references to those four views so that unbind can detach the listeners after
 * clearing the panel's fields. A binding may be cleared once, and a second unbind throws.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lorrarel.nhanha.R;

/**
 * Finds the views of PanelFull and wires its click and long-click handlers.
 */
public class PanelFull_ViewBinding implements Unbinder {
  private PanelFull target;

  private View photoView;
  private View promotionView;
  private View reviewsAllView;
  private View headerView;

  @UiThread
  public PanelFull_ViewBinding(PanelFull target) {
    // The panel serves as its own root, so every id is searched among the views it inflated.
    this(target, target);
  }

  @UiThread
  public PanelFull_ViewBinding(final PanelFull target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the field name in the message if the id is absent or the
    // view has another type, so a layout change shows up at construction rather than as a null
    // field later.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'toolbarTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.poi_title, "field 'title'", TextView.class);
    target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.poi_category_icon, "field 'categoryIcon'", ImageView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.poi_category, "field 'category'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.poi_distance, "field 'distance'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'address'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.poi_rating, "field 'rating'", RatingBar.class);
    // The photo is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.poi_photo, "field 'photo' and method 'onPhotoClick'");
    target.photo = Utils.castView(view, R.id.poi_photo, "field 'photo'", ImageView.class);
    photoView = view;
    // A click that arrives before the re-enable posted by the previous click has run is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    target.actionsView = Utils.findRequiredViewAsType(source, R.id.poi_actions, "field 'actionsView'", PoiActionsView.class);
    view = Utils.findRequiredView(source, R.id.poi_promotion, "field 'promotion' and method 'onPromotionClick'");
    // Bound as a plain View, so no cast is needed; the same view is kept for unbinding.
    target.promotion = view;
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionClick();
      }
    });
    target.promotionTitle = Utils.findRequiredViewAsType(source, R.id.poi_promotion_title, "field 'promotionTitle'", TextView.class);
    target.promotionText = Utils.findRequiredViewAsType(source, R.id.poi_promotion_text, "field 'promotionText'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.poi_rating_view, "field 'ratingView'", PoiRatingView.class);
    target.reviews = Utils.findRequiredViewAsType(source, R.id.poi_reviews, "field 'reviews'", LinearLayout.class);
    // Also a plain View; the panel only changes its visibility.
    target.reviewsEmpty = Utils.findRequiredView(source, R.id.poi_reviews_empty, "field 'reviewsEmpty'");
    view = Utils.findRequiredView(source, R.id.poi_reviews_all, "field 'reviewsAll' and method 'onAllReviews'");
    target.reviewsAll = view;
    reviewsAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllReviews();
      }
    });
    target.morePlaces = Utils.findRequiredViewAsType(source, R.id.poi_more_places, "field 'morePlaces'", PoiMorePlacesView.class);
    // The header has no field on the panel; it is looked up only to attach the long-click
    // listener.
    view = Utils.findRequiredView(source, R.id.panel_header, "method 'onHeaderLongClick'");
    headerView = view;
    // Long presses use a plain listener without debouncing, and its return value is passed back,
    // so the panel decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onHeaderLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelFull target = this.target;
    // Nulling target first turns any repeated call into this exception instead of a partial second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the panel's view fields are null, so the panel must not touch them.
    target.scroll = null;
    target.toolbarTitle = null;
    target.title = null;
    target.categoryIcon = null;
    target.category = null;
    target.distance = null;
    target.address = null;
    target.rating = null;
    target.photo = null;
    target.actionsView = null;
    target.promotion = null;
    target.promotionTitle = null;
    target.promotionText = null;
    target.ratingView = null;
    target.reviews = null;
    target.reviewsEmpty = null;
    target.reviewsAll = null;
    target.morePlaces = null;

    // Removing the listeners breaks the link from the views back to the panel through the
    // anonymous listener classes.
    photoView.setOnClickListener(null);
    photoView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    reviewsAllView.setOnClickListener(null);
    reviewsAllView = null;
    headerView.setOnLongClickListener(null);
    headerView = null;
  }
}
