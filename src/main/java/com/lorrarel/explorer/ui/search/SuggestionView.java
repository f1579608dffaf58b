/*
 * Fills a vertical list with rows for a SearchBar.SuggestionsData: query history entries first,
 * then bookmarked places, then suggested places. It shows an empty message when the data reports
 * itself empty. Rows are built through HistoryView.addRow. A tap on a history row goes to
 * HistoryView.openHistory, while a tap on a place logs an analytics search and posts a
 * ShowPoiEvent on the event bus.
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
import com.lorrarel.explorer.model.DistanceModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.QueryHistory;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.ShowPoiEvent;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

/**
 * Suggestions while typing: matching query history first, then bookmarks, then places from the
 * server with their category icon and distance.
 */
public class SuggestionView extends LinearLayout {

    @Inject EventBus eventBus;
    @Inject Analytics analytics;
    @Inject CategoryModel categoryModel;
    @Inject DistanceModel distanceModel;

    @BindView(R.id.suggestion_list) LinearLayout list;
    @BindView(R.id.suggestion_empty) View emptyView;

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.search_suggestion_view, this);

        // In the layout editor the view only inflates; binding and injection are skipped, so list
        // and the injected fields stay null there.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, view);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public void setData(SearchBar.SuggestionsData data) {
        // Rows from any earlier call are dropped first, so each call shows only the data it is
        // given.
        list.removeAllViews();
        for (QueryHistory h : data.getHistory()) {
            View row = HistoryView.addRow(list, HistoryView.historyIcon(getContext(), h, categoryModel), h.getTitle(), null, null);
            row.setOnClickListener(v -> HistoryView.openHistory(h, categoryModel, eventBus, analytics));
        }
        for (Poi poi : data.getBookmarks()) {
            addPoi(poi, R.drawable.ic_bookmark_gray_24dp);
        }
        for (Poi poi : data.getSuggestions()) {
            // Suggested places get their category icon tinted gray, while bookmarks above use a
            // fixed bookmark icon.
            addPoi(poi, categoryModel.getIconId(getContext(), poi.getFe_category(), Color.GRAY));
        }
        // Visibility follows data.isEmpty(), not the number of rows added above.
        emptyView.setVisibility(data.isEmpty() ? VISIBLE : GONE);
    }

    private void addPoi(Poi poi, int iconId) {
        View row = HistoryView.addRow(list, iconId, poi.getTitle(), poi.getAddress(), distanceModel.getDistanceText(poi.getGps()));
        row.setOnClickListener(v -> {
            // The search is logged with the place title before the event is posted.
            analytics.searchFromSuggestions(poi.getTitle());
            eventBus.post(new ShowPoiEvent(poi));
        });
    }
}
