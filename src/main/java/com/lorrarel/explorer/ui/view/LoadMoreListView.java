package com.lorrarel.explorer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorrarel.nhanha.R;

/**
 * ListView that asks its listener for more rows when the user scrolls to the end, showing a
 * progress footer until onLoadMoreComplete() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private View footerProgress;
    private boolean isLoadingMore;
    /**
     * Starts idle, so onScroll calls caused only by layout never trigger a load.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The footer row stays in the list; only the progress inside it is hidden, so the row
        // takes no height while idle.
        View footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        footerProgress = footer.findViewById(R.id.pb_load_more);
        footerProgress.setVisibility(GONE);
        // The footer is not selectable but counts in totalItemCount, so the end is reached only
        // when the footer row is visible.
        addFooterView(footer, null, false);
        // The list listens to itself. Another setOnScrollListener call would replace it and stop
        // all loads.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Hides the footer and allows the next request; safe to call when nothing is loading.
     */
    public void onLoadMoreComplete() {
        isLoadingMore = false;
        footerProgress.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a user scroll reaching the last row asks for more, once until the load completes.
        boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
        // For example, first 10 plus visible 6 is at least a total of 16, which counts as the end.
        if (onLoadMoreListener != null && !isLoadingMore && atEnd && scrollState != SCROLL_STATE_IDLE) {
            // Set before the listener runs, so an onLoadMoreComplete called inside onLoadMore is
            // not undone.
            isLoadingMore = true;
            footerProgress.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
