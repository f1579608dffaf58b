/*
 * Carries one Android View reference, set at construction and returned unchanged by getView.
 */
package com.lorrarel.explorer.ui.event;

import android.view.View;

public class ShowcaseMoreCategoriesEvent {

    private final View view;

    public ShowcaseMoreCategoriesEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
