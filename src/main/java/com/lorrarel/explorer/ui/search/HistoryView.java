/*
 * Shows query-history rows under a header. The rows come from QueryHistoryModel.getResult, loaded
 * on the io scheduler and delivered on the main thread into setItems, which rebuilds the list.
 * Only the latest load is kept in subscription; update, onClear and detaching from the window all
 * unsubscribe it, so a load that is still running never fills a replaced or detached list. The
 * static helpers let other views reuse this row layout and behaviour: CategoryFullView builds its
 * rows with addRow.
 */
package com.lorrarel.explorer.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.model.entity.QueryHistory;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.SearchPoiByCategoryEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByHashEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByQueryEvent;
import com.lorrarel.nhanha.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Query history in the search panel, newest first as the repository returns it. A tap runs the
 * entry again; the header hides while the history is empty.
 */
public class HistoryView extends LinearLayout {

    @Inject CategoryModel categoryModel;
    @Inject QueryHistoryModel queryHistoryModel;
    @Inject EventBus eventBus;
    @Inject Analytics analytics;

    @BindView(R.id.history_header) View header;
    @BindView(R.id.history_list) LinearLayout list;

    /**
     * The most recent history load; it stays null until the first update.
     */
    private Subscription subscription;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.search_history_view, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, view);
        NhaNhaApplication.getInjector(context).inject(this);
        // The view starts with no rows, so the header stays hidden until a load delivers items.
        setItems(Collections.emptyList());
    }

    /**
     * Reloads the history off the main thread; a load still running is dropped.
     */
    public void update() {
        // The previous load is dropped so that an older, slower result cannot overwrite a newer
        // one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = queryHistoryModel.getResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setItems, e -> Timber.e(e, "Query history load error"));
    }

    void setItems(List<QueryHistory> items) {
        // Each call replaces every row, so setItems can be called again without rows piling up.
        list.removeAllViews();
        for (QueryHistory h : items) {
            View row = addRow(list, historyIcon(getContext(), h, categoryModel), h.getTitle(), null, null);
            row.setOnClickListener(v -> openHistory(h, categoryModel, eventBus, analytics));
        }
        // The header is hidden when the list is empty, including right after onClear.
        header.setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }

    @OnClick(R.id.history_clear)
    void onClear() {
        analytics.clearQueryHistory();
        // A pending load is cancelled first so it cannot repaint the old entries after the clear.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        queryHistoryModel.clear();
        // The list is emptied at once rather than waiting for a reload.
        setItems(Collections.emptyList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops delivery to a view that is no longer attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Runs a history entry again by its type: a query, a category (1001 shows pokestops) or a
     * place by its hash.
     */
    static void openHistory(QueryHistory h, CategoryModel categoryModel, EventBus eventBus, Analytics analytics) {
        // The analytics call comes first, so it is recorded for every type, including unknown
        // ones.
        analytics.searchHistory(h.getTitle());
        switch (h.getType()) {
            case QueryHistory.QUERY:
                eventBus.post(new SearchPoiByQueryEvent(h.getTitle()));
                break;
            case QueryHistory.CATEGORY:
                // The result is dereferenced without a check, so the stored category id must be
                // one that getCategoryById finds.
                Category category = categoryModel.getCategoryById(h.getCategoryId());
                if (category.getId() == CategoryModel.CATEGORY_POKESTOPS) {
                    analytics.pokestopsShowFromHistory();
                }
                eventBus.post(new SearchPoiByCategoryEvent(category));
                break;
            case QueryHistory.POI:
                eventBus.post(new SearchPoiByHashEvent(h.getPoiHash()));
                break;
            default:
                // An unknown type only logs a warning; no event is posted.
                Timber.w("Unknown query history type %d", h.getType());
        }
    }

    /**
     * The icon follows the entry type: a gray category icon, a place icon for a POI, and the
     * history icon for queries and any other type.
     */
    static int historyIcon(Context context, QueryHistory h, CategoryModel categoryModel) {
        switch (h.getType()) {
            case QueryHistory.CATEGORY:
                return categoryModel.getIconId(context, h.getCategoryId(), Color.GRAY);
            case QueryHistory.POI:
                return R.drawable.ic_place_gray_24dp;
            default:
                return R.drawable.ic_history_gray_24dp;
        }
    }

    /**
     * Adds one clickable row of the search panel; empty texts are hidden.
     */
    static View addRow(ViewGroup parent, int iconId, CharSequence title, CharSequence subtitle, CharSequence distance) {
        // The row is inflated against parent for its layout params and then appended last with
        // addView.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        ((ImageView) row.findViewById(R.id.search_item_icon)).setImageResource(iconId);
        setText((TextView) row.findViewById(R.id.search_item_title), title);
        setText((TextView) row.findViewById(R.id.search_item_subtitle), subtitle);
        setText((TextView) row.findViewById(R.id.search_item_distance), distance);
        parent.addView(row);
        return row;
    }

    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        // TextUtils.isEmpty also treats null as empty, so a null subtitle or distance hides its
        // view.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
