/*
 * Shows five star images and, on a tap, fills the stars up to the tapped one, records the rating
 * and opens the review screen. The place passed to that screen is whatever setPoi last stored. The
 * order of the bound star list decides which rating each star stands for.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.ReviewAddActivity;
import com.lorrarel.nhanha.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Five stars for rating a place. Picking one opens the review screen with that rating.
 */
public class PoiRatingView extends LinearLayout {

    @Inject Analytics analytics;

    @BindViews({R.id.poi_star_1, R.id.poi_star_2, R.id.poi_star_3, R.id.poi_star_4, R.id.poi_star_5})
    List<ImageView> stars;

    private Poi poi;

    public PoiRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poi_rating, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
        // A new place starts with all stars gray, whatever was picked for the place before.
        showRating(0);
    }

    @OnClick({R.id.poi_star_1, R.id.poi_star_2, R.id.poi_star_3, R.id.poi_star_4, R.id.poi_star_5})
    void onStarClick(View star) {
        // The rating is the star's index plus one, so the fourth id gives 4; the list follows the
        // id order in @BindViews.
        int rating = stars.indexOf(star) + 1;
        showRating(rating);
        analytics.rate(rating);
        ReviewAddActivity.start(getContext(), rating, poi);
    }

    /**
     * Stars below index rating turn yellow and the rest gray: showRating(3) colours indexes 0 to 2
     * yellow and 3 and 4 gray, and 0 makes all gray.
     */
    private void showRating(int rating) {
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(i < rating ? R.drawable.poi_ic_star_yellow_24dp : R.drawable.poi_ic_star_gray_24dp);
        }
    }
}
