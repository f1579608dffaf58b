/*
 * Builds a grid of category cells, four to a row. It takes at most seven cells from
 * CategoryModel.getShowCategories and ends with a "more" cell. addItem appends each cell to the
 * last row of rows and starts a new row when that row is full. Category taps go through the static
 * onCategorySearch, which CategoryFullView shares, so both views record analytics and post
 * SearchPoiByCategoryEvent. The "more" cell records analytics and then calls the listener from
 * setOnMoreClickListener without a null check, so that listener must be set before the cell can be
 * tapped.
 */
package com.lorrarel.explorer.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.SearchPoiByCategoryEvent;
import com.lorrarel.explorer.ui.event.ShowcaseMoreCategoriesEvent;
import com.lorrarel.nhanha.R;

import java.util.List;

import javax.inject.Inject;

/**
 * The first categories of CategoryModel.getShowCategories in rows of four, the last cell being
 * "more", which opens the full list.
 */
public class CategoryView extends LinearLayout {

    /**
     * A row counts as full at this many cells, and the value is also each row's weight sum.
     */
    private static final int COLUMNS = 4;
    /**
     * Seven categories plus the "more" cell make eight cells, exactly two full rows of four.
     */
    private static final int SHOWN_CATEGORIES = 7;

    @Inject CategoryModel categoryModel;
    @Inject EventBus eventBus;
    @Inject Analytics analytics;

    @BindView(R.id.category_rows) LinearLayout rows;

    private View moreView;
    private OnClickListener onMoreClickListener;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.search_category_view, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, view);
        NhaNhaApplication.getInjector(context).inject(this);

        List<Category> categories = categoryModel.getShowCategories();
        // With only five categories this gives five cells plus "more": four in the first row and
        // two in the second.
        int count = Math.min(SHOWN_CATEGORIES, categories.size());
        for (int i = 0; i < count; i++) {
            Category category = categories.get(i);
            TextView item = addItem(category.getName(context),
                    categoryModel.getIconId(context, category.getId(), Color.GREEN, true));
            item.setOnClickListener(v -> onCategoryClick(category));
        }
        // The "more" cell is added even when there are no categories, so the grid always has at
        // least one cell.
        moreView = addItem(context.getString(R.string.search_more_categories), R.drawable.ic_more_gray_24dp);
        moreView.setId(R.id.category_more);
        moreView.setOnClickListener(v -> {
            analytics.showMoreCategories();
            onMoreClickListener.onClick(v);
        });
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        onMoreClickListener = listener;
    }

    /**
     * Called when the panel shows the categories; the showcase presenter decides whether the
     * "more" hint is still to be shown.
     */
    public void onShown() {
        // post defers the event to the view's message queue, so the showcase receives moreView
        // after the current work instead of during showCategories.
        moreView.post(() -> eventBus.post(new ShowcaseMoreCategoriesEvent(moreView)));
    }

    private TextView addItem(String title, int iconId) {
        // With no rows yet the index is -1, and getChildAt returns null for an out-of-range index,
        // which the check below handles.
        LinearLayout row = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        // A new row is started when none exists or the last one already holds COLUMNS cells.
        if (row == null || row.getChildCount() == COLUMNS) {
            row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setWeightSum(COLUMNS);
            rows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The cell is inflated against the row so it gets the row's layout params, but it is not
        // attached until the addView below.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_category_item, row, false);
        item.setText(title);
        // The icon goes above the text, and the other three sides get no drawable.
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        row.addView(item);
        return item;
    }

    void onCategoryClick(Category category) {
        onCategorySearch(category, eventBus, analytics);
    }

    /**
     * Shared by both category views: it always records the search, adds a second analytics call
     * for the pokestops category, and then posts the search event.
     */
    static void onCategorySearch(Category category, EventBus eventBus, Analytics analytics) {
        analytics.searchCategory(category);
        if (category.getId() == CategoryModel.CATEGORY_POKESTOPS) {
            analytics.pokestopsShowFromCategories();
        }
        eventBus.post(new SearchPoiByCategoryEvent(category));
    }
}
