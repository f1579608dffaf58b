/*
 * Fills a place-details panel from a Poi and keeps it current with a details request. showPoi
 * writes the list data into the header and sections at once; for a place other than the one
 * already shown it also scrolls to the top, clears the reviews and calls loadDetails. loadDetails
 * fetches the full record by hash on an I/O thread and hands it to showDetails on the main thread,
 * which updates the actions view and lists up to three reviews. Only one request is live at a
 * time, because each new load and each detach from the window cancel the previous one. The click
 * handlers read the poi field, so they act on the place showPoi set last.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.ImageUrlBuilder;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.PoiDetails;
import com.lorrarel.explorer.model.entity.Review;
import com.lorrarel.explorer.ui.ReviewListActivity;
import com.lorrarel.explorer.ui.adapter.ReviewAdapter;
import com.lorrarel.explorer.ui.event.AdClickEvent;
import com.lorrarel.explorer.ui.event.AdShowEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Details of one place: the header stays visible when the panel is collapsed, the rest (photo,
 * actions, promotion, rating, reviews, more places) scrolls under it. Details and reviews are
 * loaded from the server each time another place is shown.
 */
public class PanelFull extends FrameLayout {

    /**
     * Most review rows built inline; showReviews offers the all-reviews link whenever the adapter
     * has any review.
     */
    private static final int REVIEWS_PREVIEW = 3;

    @Inject Lazy<FacebookModel> facebookModel;
    @Inject Analytics analytics;
    @Inject CategoryModel categoryModel;
    @Inject ImageUrlBuilder imageUrlBuilder;
    @Inject Lazy<CoccocApi> coccocApi;
    @Inject EventBus eventBus;
    @Inject DistanceModel distanceModel;
    @Inject Lazy<ShowcasePresenter> showcasePresenter;
    @Inject Lazy<PoiSearchModel> poiSearchModel;
    @Inject Lazy<ErrorPresenter> errorPresenter;

    @BindView(R.id.scroll) ObservableScrollView scroll;
    @BindView(R.id.panel_title) TextView toolbarTitle;
    @BindView(R.id.poi_title) TextView title;
    @BindView(R.id.poi_category_icon) ImageView categoryIcon;
    @BindView(R.id.poi_category) TextView category;
    @BindView(R.id.poi_distance) TextView distance;
    @BindView(R.id.poi_address) TextView address;
    @BindView(R.id.poi_rating) RatingBar rating;
    @BindView(R.id.poi_photo) ImageView photo;
    @BindView(R.id.poi_actions) PoiActionsView actionsView;
    @BindView(R.id.poi_promotion) View promotion;
    @BindView(R.id.poi_promotion_title) TextView promotionTitle;
    @BindView(R.id.poi_promotion_text) TextView promotionText;
    @BindView(R.id.poi_rating_view) PoiRatingView ratingView;
    @BindView(R.id.poi_reviews) LinearLayout reviews;
    @BindView(R.id.poi_reviews_empty) View reviewsEmpty;
    @BindView(R.id.poi_reviews_all) View reviewsAll;
    @BindView(R.id.poi_more_places) PoiMorePlacesView morePlaces;

    /**
     * Null until the first showPoi; refresh checks for that, and the click handlers and
     * loadDetails read it.
     */
    private Poi poi;

    /**
     * Starts empty so that the first loadDetails, or a detach before any load, can unsubscribe
     * without a null check.
     */
    private Subscription detailsSubscription = Subscriptions.empty();

    public PanelFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.panel_full, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public Poi getPoi() {
        return poi;
    }

    /**
     * The same place shown again, e.g. when its list is repeated for a new map region, keeps its
     * scroll position and loaded reviews.
     */
    public void showPoi(Poi poi) {
        // Computed before this.poi is replaced. A missing previous place or a null hash on the new
        // one counts as a different place, so scroll, reviews and the request are reset.
        boolean samePoi = this.poi != null && poi.getHash() != null && poi.getHash().equals(this.poi.getHash());
        this.poi = poi;

        Context context = getContext();
        toolbarTitle.setText(poi.getTitle());
        title.setText(poi.getTitle());
        category.setText(categoryModel.getCategoryNameById(context, poi.getFe_category()));
        categoryIcon.setImageResource(categoryModel.getIconId(context, poi.getFe_category(), Color.GRAY));
        // setText hides the view when the text is empty, so a place without distance or address
        // leaves no blank line.
        setText(distance, distanceModel.getDistanceText(poi.getGps()));
        setText(address, poi.getAddress());
        rating.setRating(poi.getRating());
        // A rating of 0 hides the bar; any positive value shows it.
        rating.setVisibility(poi.getRating() > 0 ? VISIBLE : GONE);
        // Only the visibility follows the image path here; onPhotoClick builds the full-size URL
        // from the same value.
        photo.setVisibility(TextUtils.isEmpty(poi.getImg()) ? GONE : VISIBLE);

        actionsView.setPoi(poi);
        ratingView.setPoi(poi);
        morePlaces.setPlaces(poi.getMorePlaces());
        // Runs on every showPoi, so AdShowEvent is posted again each time the same place is
        // redrawn.
        showPromotion(poi.getPromotion());

        if (!samePoi) {
            // showReviews(null) removes the previous place's rows and hides the empty text before
            // loadDetails starts, so they never appear under the new header.
            scroll.scrollTo(0, 0);
            showReviews(null);
            loadDetails();
        }
    }

    /**
     * Called when the screen comes back: bookmarks or reviews may have changed meanwhile.
     */
    public void refresh() {
        // With no place shown yet there is nothing to reload.
        if (poi != null) {
            actionsView.refresh();
            loadDetails();
        }
    }

    private void loadDetails() {
        // Cancelling first means a reply for an earlier place can no longer reach showDetails and
        // overwrite the current place's reviews.
        detailsSubscription.unsubscribe();
        String hash = poi.getHash();
        // A place without a hash cannot be looked up; the old request is already cancelled, so the
        // reviews stay as showReviews last set them.
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        // The request runs on Schedulers.io, and results are observed on the main thread because
        // showDetails touches views.
        detailsSubscription = poiSearchModel.get()
                .getPoiByHash(hash, UIUtil.getLanguageConfig(getContext(), true), poi.getRequestId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetails, throwable -> {
                    // Uses the hash captured when the request was made, so the log names the place
                    // that failed even if another one is shown by now; the cast requires the
                    // view's context to be an Activity.
                    Timber.e(throwable, "Poi details %s", hash);
                    errorPresenter.get().handleError(throwable, (Activity) getContext());
                });
    }

    /**
     * The full record carries phone and website, which list results may lack.
     */
    private void showDetails(PoiDetails details) {
        // Only the actions view takes the detailed record; the header keeps the values set by
        // showPoi.
        if (details.getPoi() != null) {
            actionsView.setPoi(details.getPoi());
        }
        showReviews(details.getReviews());
    }

    /**
     * Null means the reviews are not loaded yet, so neither the empty text nor the link shows.
     */
    private void showReviews(List<Review> list) {
        // Rows are removed first, so repeated calls replace the list instead of appending to it.
        reviews.removeAllViews();
        ReviewAdapter adapter = new ReviewAdapter(getContext(), list, true);
        // Example: an adapter count of 5 gives three rows and shows the link; a count of 2 gives
        // two rows and still shows the link.
        int count = Math.min(adapter.getCount(), REVIEWS_PREVIEW);
        for (int i = 0; i < count; i++) {
            reviews.addView(adapter.getView(i, null, reviews));
        }
        // Only a loaded, empty list shows the empty text; null hides it.
        reviewsEmpty.setVisibility(list != null && list.isEmpty() ? VISIBLE : GONE);
        reviewsAll.setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
    }

    private void showPromotion(Ad ad) {
        // Without a promotion the block is hidden, so its click handler cannot fire.
        promotion.setVisibility(ad != null ? VISIBLE : GONE);
        if (ad != null) {
            promotionTitle.setText(ad.getTitle());
            setText(promotionText, ad.getDescription());
            eventBus.post(new AdShowEvent(ad));
        }
    }

    @OnClick(R.id.poi_promotion)
    void onPromotionClick() {
        // Reads the promotion from the current place at click time, which is the one showPromotion
        // made visible.
        eventBus.post(new AdClickEvent(poi.getPromotion()));
    }

    @OnClick(R.id.poi_reviews_all)
    void onAllReviews() {
        analytics.goToReviewList();
        // The review list screen gets only the hash; no other field of the place is passed.
        ReviewListActivity.start(getContext(), poi.getHash());
    }

    @OnClick(R.id.poi_photo)
    void onPhotoClick() {
        analytics.goToPhoto();
        // PoiActionsView.open launches a view intent for the full-size image URL.
        PoiActionsView.open(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrlBuilder.getFullImageUrl(poi.getImg()))));
    }

    @OnLongClick(R.id.panel_header)
    boolean onHeaderLongClick() {
        analytics.poiScreenLongClick();
        Context context = getContext();
        // Item 0 copies the title; any other index copies the address.
        CharSequence[] items = {context.getString(R.string.poi_copy_title), context.getString(R.string.poi_copy_address)};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        analytics.poiScreenCopiedTitle();
                        copy(poi.getTitle());
                    } else {
                        analytics.poiScreenCopiedAddress();
                        copy(poi.getAddress());
                    }
                })
                .show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        UIUtil.toast(getContext(), R.string.poi_copied);
    }

    /**
     * The text is set even when empty, so a hidden view is also cleared.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending request so its reply does not update a panel that has left the window; a
        // later refresh, or showPoi for another place, starts a new one.
        detailsSubscription.unsubscribe();
    }
}
