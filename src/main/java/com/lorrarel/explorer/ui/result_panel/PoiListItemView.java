/*
 * Builds one list row: the constructor inflates the layout, binds the child views and injects the
 * models, and setPoi then fills them for a place. Text that comes out null or empty hides its view
 * through setText, and the rating bar is hidden at zero. The remove button shows only while a
 * remove listener is set. The one-argument constructor, used when a row is built in code, passes
 * no attributes.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.ImageUrlBuilder;
import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

/**
 * One place in a list: category icon, title, address, rating and distance. A place with a
 * promotion shows it in green under the address, with a green icon. Photos are not downloaded,
 * so the category icon stands in for the thumbnail.
 */
public class PoiListItemView extends FrameLayout {

    @Inject ImageUrlBuilder imageUrlBuilder;
    @Inject CategoryModel categoryModel;
    @Inject DistanceModel distanceModel;

    @BindView(R.id.poi_item_icon) ImageView icon;
    @BindView(R.id.poi_item_title) TextView title;
    @BindView(R.id.poi_item_address) TextView address;
    @BindView(R.id.poi_item_rating) RatingBar rating;
    @BindView(R.id.poi_item_distance) TextView distance;
    @BindView(R.id.poi_item_promotion) TextView promotion;
    @BindView(R.id.poi_item_remove) View remove;

    public PoiListItemView(Context context) {
        this(context, null);
    }

    public PoiListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poi_list_item, this);

        // In the layout editor the constructor returns after inflating, so the bound and injected
        // fields stay null.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public void setPoi(Poi poi) {
        Context context = getContext();
        boolean priority = poi.isPriority();
        // The category icon is tinted green for a priority place and gray otherwise, the same flag
        // that colours the title below.
        icon.setImageResource(categoryModel.getIconId(context, poi.getFe_category(), priority ? Color.GREEN : Color.GRAY, true));
        title.setText(poi.getTitle());
        title.setTextColor(ContextCompat.getColor(context, priority ? R.color.green : R.color.text_primary));
        setText(address, poi.getAddress());
        rating.setRating(poi.getRating());
        // A rating of 0 or below hides the bar, so an unrated place shows no empty stars.
        rating.setVisibility(poi.getRating() > 0 ? VISIBLE : GONE);
        // The distance text is worked out from the place's position; null or empty text hides the
        // view.
        setText(distance, distanceModel.getDistanceText(poi.getGps()));
        Ad ad = poi.getPromotion();
        // Only a priority place reads its promotion, shown as title, colon, description: a title
        // "Sale" and a description "20% off" show "Sale: 20% off". Other places pass null, which
        // hides the view.
        setText(promotion, priority ? ad.getTitle() + ": " + ad.getDescription() : null);
    }

    /**
     * A listener shows the remove button; null hides it.
     */
    public void setOnRemoveListener(OnClickListener listener) {
        // The same null that hides the button also clears any listener set before.
        remove.setVisibility(listener != null ? VISIBLE : GONE);
        remove.setOnClickListener(listener);
    }

    /**
     * Setting the text and the visibility together keeps an empty field from leaving a gap;
     * TextUtils.isEmpty treats null as empty.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
