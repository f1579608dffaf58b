package com.lorrarel.explorer.ui.result_panel.sliding;

import android.content.res.Configuration;
import android.view.View;

import com.lorrarel.nhanha.R;

/**
 * Panel wrapper whose collapsed part is the view with id panel_header. On phones the middle anchor
 * leaves the upper half of the screen to the map; on tablets the panel rests under the search bar.
 * Anchors depend on the header, so after new content they are measured on the next layout before
 * the panel moves.
 */
public class HeaderPanelScrollWrapper extends PanelScrollWrapper {

    /** Slide to the middle anchor. */
    public static final int SHOW_EXPANDED = 1;

    /** Slide up to the header only (middle anchor on tablets, which do not collapse). */
    public static final int SHOW_COLLAPSED = 2;

    /** Keep the anchor the panel had when last shown; the first show expands. */
    public static final int SHOW_RESTORED = 3;

    private final boolean isTablet;

    /**
     * Middle anchor on tablets, read once from map_padding_top at construction.
     */
    private final int tabletTop;

    // The base class has registered for the first layout already.
    private boolean layoutPending = true;

    /**
     * False until the first layout; before that the measured height is unknown, so hide does not
     * slide.
     */
    private boolean laidOut = false;

    /**
     * Starts true so the first show slides in from below the screen.
     */
    private boolean hidden = true;

    private boolean shownBefore = false;

    /**
     * At most one pending show; a newer showAfterLayout or a hide replaces it.
     */
    private Runnable afterLayout;

    public HeaderPanelScrollWrapper(View view, boolean isTablet) {
        super(view, isTablet);
        this.isTablet = isTablet;
        tabletTop = view.getResources().getDimensionPixelSize(R.dimen.map_padding_top);
    }

    /**
     * Shows the panel once its new content is laid out. A hidden panel slides in from below the
     * screen; one already shown keeps its place unless asked to expand.
     */
    public void showAfterLayout(int how) {
        // Read before hidden is cleared, so the action still knows the panel comes from below.
        final boolean wasHidden = hidden;
        hidden = false;
        afterLayout = () -> {
            if (how == SHOW_RESTORED && shownBefore) {
                update();
                return;
            }
            if (wasHidden) {
                slideTo(getView().getMeasuredHeight());
            }
            // On phones SHOW_COLLAPSED collapses; a panel already shown and asked to collapse on a
            // tablet stays where it is.
            if (how == SHOW_COLLAPSED && !isTablet) {
                collapse();
            } else if (how != SHOW_COLLAPSED || wasHidden) {
                show();
            }
            shownBefore = true;
        };
        // The listener is added before requestLayout so the coming layout is caught, and only once
        // while a layout is awaited.
        awaitLayout();
        getView().requestLayout();
    }

    /**
     * Moves the panel below the screen, which also brings the search bar back. The anchor it had
     * is kept for SHOW_RESTORED.
     */
    @Override
    public void hide() {
        if (!hidden) {
            hidden = true;
            afterLayout = null;
            if (laidOut) {
                slideTo(getView().getMeasuredHeight());
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        layoutPending = false;
        laidOut = true;
        super.onGlobalLayout();
        if (hidden) {
            // The base class put the panel back on its last anchor; a hidden one stays below.
            slideTo(getView().getMeasuredHeight());
        } else if (afterLayout != null) {
            // Cleared before running, so a show asked for inside the action is kept for the next
            // layout.
            Runnable action = afterLayout;
            afterLayout = null;
            action.run();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // If a layout is already awaited, that layout takes care of the change.
        if (!layoutPending) {
            layoutPending = true;
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected int anchorYMiddle() {
        int height = getView().getMeasuredHeight();
        if (isTablet) {
            return tabletTop;
        }
        // Phones use the lower of half the height and the height minus the header: 1600 high with
        // a 900 header gives min(800, 700) = 700, so a tall header stays fully on screen.
        return Math.min(height / 2, height - getHeaderHeight(getView()));
    }

    @Override
    protected int getHeaderHeight(View view) {
        // Looked up by id on every call; the height is 0 before the first layout.
        return view.findViewById(R.id.panel_header).getHeight();
    }

    private void awaitLayout() {
        if (!layoutPending) {
            layoutPending = true;
            getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }
}
