package com.lorrarel.explorer.ui.result_panel.sliding;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Scroll callbacks that do nothing: the panel follows the finger through its interception layout,
 * so the scroll itself needs no listener.
 */
public class EmptyObservableScrollCallback implements ObservableScrollViewCallbacks {

    /**
     * The interface requires all three methods. Empty bodies leave the scroll view's own scrolling
     * unchanged.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
