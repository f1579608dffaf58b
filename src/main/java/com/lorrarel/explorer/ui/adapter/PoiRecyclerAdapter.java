/*
 * Turns one mode plus copied lists of ads and places into list rows. getItemCount and
 * getItemViewType share one position map: ads first, then places, then one clear row in bookmarks
 * or history mode when there are places. When both lists are empty there is a single empty row.
 * Holders post to the injected EventBus when a place is opened or removed, a list is cleared, or
 * an ad is clicked or shown. An ad holder watches pre-draw only while attached, to report a
 * complete impression.
 */
package com.lorrarel.explorer.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.event.AdClickEvent;
import com.lorrarel.explorer.ui.event.AdShowEvent;
import com.lorrarel.explorer.ui.event.BookmarksClearEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.PoiHistoryClearEvent;
import com.lorrarel.explorer.ui.event.PoiHistoryRemoveEvent;
import com.lorrarel.explorer.ui.event.ShowPoiFromListEvent;
import com.lorrarel.explorer.ui.result_panel.PoiListItemView;
import com.lorrarel.nhanha.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Rows of the list panel: ads first, then places. Bookmarks and history end with a row that clears
 * them, and history rows can be removed one by one. An empty list shows one row saying so.
 */
public class PoiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The mode passed to setData decides whether there is a clear row, whether history rows can be
     * removed, and which empty text shows.
     */
    public static final int MODE_SEARCH = 0;
    public static final int MODE_BOOKMARKS = 1;
    public static final int MODE_HISTORY = 2;

    /**
     * TYPE_CLEAR and TYPE_EMPTY both use TextHolder; bind sets their text and clickability.
     */
    private static final int TYPE_POI = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_CLEAR = 2;
    private static final int TYPE_EMPTY = 3;

    @Inject EventBus eventBus;

    private final Context context;
    private final List<Ad> ads = new ArrayList<>();
    private final List<Poi> pois = new ArrayList<>();
    /**
     * Stays search mode until setData is called.
     */
    private int mode = MODE_SEARCH;

    public PoiRecyclerAdapter(Context context) {
        this.context = context;
        NhaNhaApplication.getInjector(context).inject(this);
    }

    /**
     * The lists are copied, so rows removed here do not touch the caller's lists.
     */
    public void setData(List<Poi> pois, @Nullable List<Ad> ads, int mode) {
        // Everything is replaced and then fully rebound with notifyDataSetChanged.
        this.mode = mode;
        this.pois.clear();
        this.pois.addAll(pois);
        this.ads.clear();
        if (ads != null) {
            this.ads.addAll(ads);
        }
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getItemCount() {
        // Example: 2 ads and 3 places in history mode give 6 rows: 0–1 ads, 2–4 places, 5 clear.
        // With 2 ads and no places, there are just 2 rows and no clear row.
        int count = ads.size() + pois.size();
        if (count == 0) {
            return 1;
        }
        return mode != MODE_SEARCH && !pois.isEmpty() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Tested first, so the single row of an empty list is TYPE_EMPTY and not taken for a clear
        // row.
        if (ads.isEmpty() && pois.isEmpty()) {
            return TYPE_EMPTY;
        } else if (position < ads.size()) {
            return TYPE_AD;
        } else if (position < ads.size() + pois.size()) {
            return TYPE_POI;
        }
        // Reached only for the one position past the places in bookmarks or history mode.
        return TYPE_CLEAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_POI:
                // The row view is built in code, not inflated, so its layout params are set here
                // to fill the width.
                PoiListItemView view = new PoiListItemView(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PoiHolder(view);
            case TYPE_AD:
                return new AdHolder(inflater.inflate(R.layout.poi_list_item_ad, parent, false));
            default:
                // Covers both the clear row and the empty row.
                return new TextHolder(inflater.inflate(R.layout.poi_list_item_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position; it matches the holder because
        // onCreateViewHolder got the same type.
        switch (getItemViewType(position)) {
            // The ad count is subtracted: with 2 ads, position 3 is place index 1.
            case TYPE_POI:
                ((PoiHolder) holder).bind(pois.get(position - ads.size()));
                break;
            case TYPE_AD:
                ((AdHolder) holder).bind(ads.get(position));
                break;
            case TYPE_CLEAR:
                ((TextHolder) holder).bind(mode == MODE_BOOKMARKS ? R.string.panel_clear_bookmarks : R.string.panel_clear_history, true);
                break;
            default:
                // Text for the empty row: bookmarks and history have their own; search mode uses
                // the generic one.
                int empty = mode == MODE_BOOKMARKS ? R.string.panel_bookmarks_empty
                        : mode == MODE_HISTORY ? R.string.panel_history_empty : R.string.panel_list_empty;
                ((TextHolder) holder).bind(empty, false);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attaching reports an ad impression and starts watching for the full draw; detaching
        // stops the watch.
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).onShown();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).onHidden();
        }
    }

    /**
     * True when the whole view is on screen, not cut by a parent or by the screen edge.
     */
    static boolean isFullyShown(View view) {
        // Example: a 100 px row with 40 px under the screen edge has a 60 px visible rect, so it
        // is not fully shown. The height test excludes rows not yet laid out.
        Rect rect = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(rect)
                && rect.height() == view.getHeight() && rect.width() == view.getWidth();
    }

    private class PoiHolder extends RecyclerView.ViewHolder {

        private final PoiListItemView view;

        /**
         * The click listener is set once in the constructor and reads this field at click time, so
         * a recycled holder reports the place it shows now.
         */
        private Poi poi;

        PoiHolder(PoiListItemView view) {
            super(view);
            this.view = view;
            view.setOnClickListener(v -> eventBus.post(new ShowPoiFromListEvent(poi)));
        }

        void bind(Poi poi) {
            this.poi = poi;
            view.setPoi(poi);
            // Only history rows get a remove handler; null is passed in the other modes, so a
            // holder recycled from history gets no handler.
            view.setOnRemoveListener(mode == MODE_HISTORY ? v -> remove() : null);
        }

        /**
         * The row goes at once; MainActivity removes the place from the stored history.
         */
        private void remove() {
            // The place is removed from this adapter's copy of the list. The full rebind also
            // drops the clear row when the last place goes.
            pois.remove(poi);
            notifyDataSetChanged();
            eventBus.post(new PoiHistoryRemoveEvent(poi));
        }
    }

    /**
     * Reports the impression when the row comes on screen and the complete impression the first
     * time it is drawn whole.
     */
    private class AdHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {

        private final TextView title;
        private final TextView text;

        private Ad ad;

        /**
         * Tracks whether this holder is registered as a pre-draw listener, so it is never added
         * twice or removed when absent.
         */
        private boolean watching;

        AdHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.poi_ad_title);
            text = (TextView) view.findViewById(R.id.poi_ad_text);
            view.setOnClickListener(v -> eventBus.post(new AdClickEvent(ad)));
        }

        void bind(Ad ad) {
            this.ad = ad;
            title.setText(ad.getTitle());
            text.setText(ad.getDescription());
        }

        void onShown() {
            // Posted on every attach, so scrolling an ad away and back reports it again.
            eventBus.post(new AdShowEvent(ad));
            if (!watching) {
                watching = true;
                itemView.getViewTreeObserver().addOnPreDrawListener(this);
            }
        }

        void onHidden() {
            if (watching) {
                watching = false;
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }

        @Override
        public boolean onPreDraw() {
            // After the first full draw, the complete event is posted and the listener removes
            // itself. So it fires at most once per attachment.
            if (isFullyShown(itemView)) {
                eventBus.post(new AdShowEvent(ad, true));
                onHidden();
            }
            // Returning true lets the frame draw.
            return true;
        }
    }

    private class TextHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        TextHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.poi_list_text);
        }

        /**
         * A clear row is green and clickable. The empty row gets the secondary color, no listener
         * and setClickable(false), so a recycled clear holder stops reacting to taps.
         */
        void bind(int textId, boolean clear) {
            text.setText(textId);
            text.setTextColor(ContextCompat.getColor(context, clear ? R.color.green : R.color.text_secondary));
            text.setOnClickListener(clear ? v -> clear() : null);
            text.setClickable(clear);
        }

        private void clear() {
            // Clear rows exist only in bookmarks or history mode, so any mode other than bookmarks
            // means history here.
            eventBus.post(mode == MODE_BOOKMARKS ? new BookmarksClearEvent() : new PoiHistoryClearEvent());
        }
    }
}
