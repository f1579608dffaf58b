package com.lorrarel.explorer.ui.result_panel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.event.BookmarkAddEvent;
import com.lorrarel.explorer.ui.event.BookmarkRemoveEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.ShowDirectionEvent;
import com.lorrarel.nhanha.R;

import dagger.Lazy;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Row of actions for one place: call, website, share, bookmark and directions. Call and website
 * show only when the place has a phone or a link.
 */
public class PoiActionsView extends LinearLayout {

    @Inject EventBus eventBus;
    @Inject Analytics analytics;
    @Inject Lazy<BookmarkModel> bookmarkModel;

    @BindView(R.id.poi_action_call) View call;
    @BindView(R.id.poi_action_website) View website;
    @BindView(R.id.poi_action_bookmark) TextView bookmark;
    @BindView(R.id.poi_action_direction) View direction;

    private Poi poi;

    public PoiActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated before the edit-mode check so the layout editor still draws the
        // row; binding and injection run only outside the editor.
        inflate(context, R.layout.poi_actions, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    /**
     * The place must not be null. It is kept for the click handlers, which read it after this call
     * returns.
     */
    public void setPoi(Poi poi) {
        this.poi = poi;
        // onCall depends on this: the button is clickable only when the phone is non-empty, so the
        // split there never sees null.
        call.setVisibility(TextUtils.isEmpty(poi.getPhone()) ? GONE : VISIBLE);
        // This uses the same getWebsite as onWebsite, so the button shows exactly when there is a
        // link to open.
        website.setVisibility(TextUtils.isEmpty(getWebsite(poi)) ? GONE : VISIBLE);
        // A route needs the place's position.
        direction.setVisibility(poi.getGps() == null ? GONE : VISIBLE);
        // This runs last because refresh reads the place stored above.
        refresh();
    }

    /**
     * Shows whether the place is bookmarked now.
     */
    public void refresh() {
        // The first get() builds the bookmark model; later calls return the same one.
        boolean saved = bookmarkModel.get().isBookmarked(poi);
        bookmark.setText(saved ? R.string.poi_action_saved : R.string.poi_action_save);
        bookmark.setCompoundDrawablesWithIntrinsicBounds(0,
                saved ? R.drawable.poi_ic_bookmark_yellow_24dp : R.drawable.poi_ic_bookmark_gray_24dp, 0, 0);
    }

    @OnClick(R.id.poi_action_call)
    void onCall() {
        analytics.poiAction("call");
        // Several numbers may be listed; the first one is dialled.
        String phone = poi.getPhone().split("[,;/]")[0].trim();
        // ACTION_DIAL only fills in the dialer and the user still has to press call. For example,
        // "0123 456, 0789" dials "0123 456".
        open(getContext(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @OnClick(R.id.poi_action_website)
    void onWebsite() {
        analytics.poiAction("website");
        // The link is never null here, because the button is hidden when getWebsite returns null.
        open(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(getWebsite(poi))));
    }

    @OnClick(R.id.poi_action_share)
    void onShare() {
        analytics.poiAction("share");
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, poi.getTitle())
                .putExtra(Intent.EXTRA_TEXT, getShareText(poi));
        // The chooser asks the user for an app each time; if no app is installed, open logs it and
        // does nothing.
        open(getContext(), Intent.createChooser(intent, getContext().getString(R.string.poi_share_title)));
    }

    /**
     * MainActivity changes the bookmarks while handling the event, so the new state is read back
     * right after.
     */
    @OnClick(R.id.poi_action_bookmark)
    void onBookmark() {
        if (bookmarkModel.get().isBookmarked(poi)) {
            analytics.poiAction("remove bookmark");
            eventBus.post(new BookmarkRemoveEvent(poi));
        } else {
            analytics.poiAction("bookmark");
            eventBus.post(new BookmarkAddEvent(poi));
        }
        // The label is right only because the bus delivers the event inside post; if delivery came
        // later, the old state would show.
        refresh();
    }

    @OnClick(R.id.poi_action_direction)
    void onDirection() {
        analytics.goToDirection();
        // This is reached only for places with a position, because the button is hidden otherwise.
        eventBus.post(ShowDirectionEvent.poi(poi));
    }

    /**
     * The place's own site is preferred to its Facebook page; a link without a scheme gets http.
     */
    static String getWebsite(Poi poi) {
        // An empty own site falls back to the Facebook link. When both are empty the result is
        // null, which callers test with isEmpty.
        String url = !TextUtils.isEmpty(poi.getUrl()) ? poi.getUrl() : poi.getFacebook_url();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.contains("://") ? url : "http://" + url;
    }

    /**
     * Name, address, phone, website and a map link, one per line; empty parts are left out.
     */
    static String getShareText(Poi poi) {
        // The title must not be null, because StringBuilder throws on a null start.
        StringBuilder text = new StringBuilder(poi.getTitle());
        for (String part : new String[]{poi.getAddress(), poi.getPhone(), getWebsite(poi)}) {
            if (!TextUtils.isEmpty(part)) {
                text.append('\n').append(part);
            }
        }
        if (poi.getGps() != null) {
            // Latitude comes first, then longitude, written as Java prints doubles: 21.0 and 105.8
            // give "q=21.0,105.8".
            text.append("\nhttps://maps.google.com/maps?q=")
                    .append(poi.getGps().getLatLng().latitude).append(',')
                    .append(poi.getGps().getLatLng().longitude);
        }
        return text.toString();
    }

    /**
     * Nothing happens when no installed app takes the intent.
     */
    static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No activity for %s", intent);
        }
    }
}
