package com.lorrarel.explorer.ui.result_panel;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.adapter.PoiRecyclerAdapter;
import com.lorrarel.explorer.ui.result_panel.sliding.HeaderPanelScrollWrapper;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;

import java.util.List;

/**
 * Hosts the result panels over the map and shows one at a time: details of a place, a list of
 * places (search results, bookmarks or history) or a route. Details and list slide between their
 * anchors through wrappers; the route panel stays at the bottom. Hidden panels stay laid out, so
 * their anchors are known when they come back.
 */
public class PanelContainer extends FrameLayout {

    @BindView(R.id.panel_full) PanelFull panelFull;
    @BindView(R.id.panel_list) View panelList;
    @BindView(R.id.panel_list_title) TextView listTitle;
    @BindView(R.id.panel_direction) PanelDirection panelDirection;

    private HeaderPanelScrollWrapper fullWrapper;
    private HeaderPanelScrollWrapper listWrapper;
    private PoiRecyclerAdapter adapter;
    private TextView listToolbarTitle;

    /**
     * Null while no panel is shown; only showPanel sets it.
     */
    private View shownPanel;
    /**
     * Kept after the list is hidden. It only matters together with the shown-panel check in
     * showList.
     */
    private String shownListTitle;

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.panel_container, this);

        // In a layout preview nothing is bound and the wrappers stay null, which
        // onConfigurationChanged checks for.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

        // The tablet check runs once, at construction.
        boolean isTablet = UIUtil.isTablet(context);
        fullWrapper = new HeaderPanelScrollWrapper(panelFull, isTablet);
        listWrapper = new HeaderPanelScrollWrapper(panelList, isTablet);

        // Both panels use the ids the wrapper needs, so the list's own views are looked up inside it.
        adapter = new PoiRecyclerAdapter(context);
        RecyclerView recyclerView = (RecyclerView) panelList.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        listToolbarTitle = (TextView) panelList.findViewById(R.id.panel_title);
    }

    /**
     * Shown again for the place on screen, e.g. after the map moved, the panel keeps its anchor.
     * Otherwise animate slides it to the middle anchor, and without it only the header shows, as
     * for a marker tap. forceExpand always goes to the middle anchor.
     */
    public void showFull(Poi poi, boolean animate, boolean forceExpand) {
        int how;
        if (forceExpand) {
            how = HeaderPanelScrollWrapper.SHOW_EXPANDED;
        } else if (shownPanel == panelFull) {
            how = HeaderPanelScrollWrapper.SHOW_RESTORED;
        } else {
            how = animate ? HeaderPanelScrollWrapper.SHOW_EXPANDED : HeaderPanelScrollWrapper.SHOW_COLLAPSED;
        }
        // showPanel must run before showAfterLayout. It hides the other wrappers and records this
        // panel, so the next call sees it as shown.
        panelFull.showPoi(poi);
        showPanel(panelFull);
        fullWrapper.showAfterLayout(how);
    }

    public void showSearchList(List<Poi> pois, String title, List<Ad> ads, boolean restorePanel) {
        showList(pois, ads, title, PoiRecyclerAdapter.MODE_SEARCH, restorePanel);
    }

    public void showBookmarks(List<Poi> bookmarks, boolean restorePanel) {
        // Bookmarks and history carry no ads.
        showList(bookmarks, null, getContext().getString(R.string.panel_bookmarks), PoiRecyclerAdapter.MODE_BOOKMARKS, restorePanel);
    }

    public void showHistory(List<Poi> history, boolean restorePanel) {
        showList(history, null, getContext().getString(R.string.panel_history), PoiRecyclerAdapter.MODE_HISTORY, restorePanel);
    }

    /**
     * A list shown again under the same title while on screen, e.g. repeated for a new map region
     * or redrawn after a clear, keeps its anchor like a restored one.
     */
    private void showList(List<Poi> pois, @Nullable List<Ad> ads, String title, int mode, boolean restorePanel) {
        // This must be computed before the title is stored below. Two null titles count as the
        // same.
        boolean sameList = shownPanel == panelList && adapter.getMode() == mode && TextUtils.equals(title, shownListTitle);
        shownListTitle = title;
        // The same title goes on the panel header and on its toolbar.
        listTitle.setText(title);
        listToolbarTitle.setText(title);
        adapter.setData(pois, ads, mode);
        showPanel(panelList);
        listWrapper.showAfterLayout(restorePanel || sameList
                ? HeaderPanelScrollWrapper.SHOW_RESTORED : HeaderPanelScrollWrapper.SHOW_EXPANDED);
    }

    /**
     * The route may be missing when the request failed; the chosen ends are shown anyway.
     */
    public void showDirection(DirectionInfo info) {
        // The route panel has no wrapper, so there is no anchor to keep or restore.
        panelDirection.setDirectionInfo(info);
        showPanel(panelDirection);
    }

    public void hide() {
        showPanel(null);
    }

    /**
     * Slides the shown panel down to its header. The route panel does not collapse.
     */
    public void collapse() {
        // With the route panel or no panel shown, nothing happens.
        if (shownPanel == panelFull) {
            fullWrapper.collapse();
        } else if (shownPanel == panelList) {
            listWrapper.collapse();
        }
    }

    /**
     * Shows data changed meanwhile, e.g. a bookmark or a review added on another screen.
     */
    public void refresh() {
        // With the route panel or no panel shown, nothing is refreshed.
        if (shownPanel == panelFull) {
            panelFull.refresh();
        } else if (shownPanel == panelList) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both wrappers are created together, so one null check covers both.
        if (fullWrapper != null) {
            fullWrapper.onConfigurationChanged(newConfig);
            listWrapper.onConfigurationChanged(newConfig);
        }
    }

    private void showPanel(@Nullable View panel) {
        // Every panel other than the chosen one is hidden, and null hides all of them. INVISIBLE
        // is used rather than GONE.
        if (panel != panelFull) {
            fullWrapper.hide();
            panelFull.setVisibility(INVISIBLE);
        }
        if (panel != panelList) {
            listWrapper.hide();
            panelList.setVisibility(INVISIBLE);
        }
        if (panel != panelDirection) {
            panelDirection.setVisibility(INVISIBLE);
        }
        if (panel != null) {
            panel.setVisibility(VISIBLE);
        }
        // Recorded last, so the checks that callers make before this call still see the previous
        // panel.
        shownPanel = panel;
    }

    /**
     * Null when no panel is shown.
     */
    public View getShownPanel() {
        return shownPanel;
    }
}
