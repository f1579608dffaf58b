/*
 * Builds a vertical list with one tappable row per category that CategoryModel.getShowCategories
 * returns. Rows are laid out by HistoryView.addRow, and taps go through
 * CategoryView.onCategorySearch, so a tap here records analytics and posts the same search event
 * as the short category grid. Binding and injection must come before the loop, because it reads
 * both list and categoryModel.
 */
package com.lorrarel.explorer.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

/**
 * Every category of CategoryModel.getShowCategories, one per row.
 */
public class CategoryFullView extends LinearLayout {

    @Inject CategoryModel categoryModel;
    @Inject Analytics analytics;
    @Inject EventBus eventBus;

    @BindView(R.id.category_full_list) LinearLayout list;

    public CategoryFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.search_category_full_view, this);

        // In the layout editor nothing is bound or injected, so the view stops after inflation
        // with an empty list.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, view);
        NhaNhaApplication.getInjector(context).inject(this);

        for (Category category : categoryModel.getShowCategories()) {
            // Subtitle and distance are null, so addRow hides both of those text views and each
            // row shows only a gray icon and the name.
            View row = HistoryView.addRow(list, categoryModel.getIconId(context, category.getId(), Color.GRAY),
                    category.getName(context), null, null);
            // The lambda captures this iteration's category, so each row searches for its own
            // category.
            row.setOnClickListener(v -> CategoryView.onCategorySearch(category, eventBus, analytics));
        }
    }
}
