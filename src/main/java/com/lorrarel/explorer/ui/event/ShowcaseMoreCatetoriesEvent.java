package com.lorrarel.explorer.ui.event;

import android.view.View;

/**
 * Holds the view the showcase is built around.
 */
public class ShowcaseMoreCatetoriesEvent {

    private final View view;

    public ShowcaseMoreCatetoriesEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
