/*
 * Supplies review rows to a list widget from a list of Review objects that is held by reference,
 * not copied. getView inflates a row only when there is no recycled one and keeps a ReviewHolder
 * in the row's tag. bindView then fills the avatar, name, star rating, date and HTML comment. A
 * null list behaves as an empty one.
 */
package com.lorrarel.explorer.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.widget.ProfilePictureView;
import com.lorrarel.explorer.model.entity.Review;
import com.lorrarel.explorer.utils.StringUtils;
import com.lorrarel.nhanha.R;

import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    /**
     * Line limit for the comment text, applied only when truncation is on.
     */
    private static final int TRUNCATED_LINES_COUNT = 5;
    private boolean isTruncateReviewText = false;
    private List<Review> mReviews;
    private LayoutInflater mInflater;

    public ReviewAdapter(Context context, List<Review> reviewList, boolean isTruncateText) {
        mReviews = reviewList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isTruncateReviewText = isTruncateText;
    }

    public ReviewAdapter(Context context, List<Review> reviewList) {
        this(context, reviewList, false);
    }

    @Override
    public int getCount() {
        return mReviews != null ? mReviews.size() : 0;
    }

    @Override
    public Review getItem(int i) {
        // With a list, an out-of-range index throws from List.get instead of returning null.
        return mReviews != null ? mReviews.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs follow positions rather than particular reviews
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        // With no list, the recycled view is returned exactly as passed in.
        if (mReviews != null) {
            ReviewHolder holder;
            if (itemView == null) {
                // The row is inflated against the parent for its layout params but not attached,
                // since the list widget attaches it itself.
                itemView = mInflater.inflate(R.layout.list_item_review, viewGroup, false);
                holder = new ReviewHolder(itemView);
                itemView.setTag(holder);
            } else {
                // A recycled row always carries the holder stored when it was first inflated.
                holder = (ReviewHolder) itemView.getTag();
            }
            Review review = mReviews.get(i);
            bindView(holder, review);
        }
        return itemView;
    }

    private void bindView(ReviewHolder holder, Review review) {
        holder.avatar.setPresetSize(-1);
        holder.avatar.setProfileId(review.getFbUserId());
        holder.name.setText(review.getFbUserName());
        // The int cast drops any fractional part, so a rating of 3.7 shows as 3 stars.
        holder.rate.setRating((int)review.getRating());
        holder.date.setText(review.getRelativeDate());
        // The comment is unescaped first and then parsed as HTML, so markup in the stored text
        // shows as formatting.
        String cmt = StringUtils.unescapeString(review.getComment());
        holder.comment.setText(Html.fromHtml(cmt));
        // Recycled rows never have these limits reset, which holds up only because the flag is
        // fixed for the adapter's whole life.
        if (isTruncateReviewText) {
            holder.comment.setMaxLines(TRUNCATED_LINES_COUNT);
            holder.comment.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    static class ReviewHolder {
        @BindView(R.id.iv_avatar_review_item) ProfilePictureView avatar;
        @BindView(R.id.tv_name_review_item) TextView name;
        @BindView(R.id.rating) ProperRatingBar rate;
        @BindView(R.id.tv_date_review_item) TextView date;
        @BindView(R.id.tv_content_review_item) TextView comment;

        public ReviewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
