/*
 * ShowPoiListEvent keyed by a Category fixed at construction; its title is the category's name
 * resolved through the given Context, so a null category throws a NullPointerException only when
 * getTitle is called.
 */
package com.lorrarel.explorer.ui.event;

import android.content.Context;

import com.lorrarel.explorer.model.entity.Category;

public class SearchPoiByCategoryEvent extends ShowPoiListEvent {

    private final Category category;

    public SearchPoiByCategoryEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public String getTitle(Context context) {
        return category.getName(context);
    }
}
