/*
 * Carries an immutable showAllCategories flag; the no-argument constructor delegates with false,
 * so only an explicit true requests all categories.
 */
package com.lorrarel.explorer.ui.event;

public class SearchOpenEvent {

    private final boolean showAllCategories;

    public SearchOpenEvent(boolean showAllCategories) {
        this.showAllCategories = showAllCategories;
    }

    public SearchOpenEvent() {
        this(false);
    }

    public boolean isShowAllCategories() {
        return showAllCategories;
    }
}
