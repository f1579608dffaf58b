/*
 * Holds a category id, a default name and English and Vietnamese names, and picks the Vietnamese
 * name when UIUtil reports a Vietnamese context, otherwise the English one.
 */
package com.lorrarel.explorer.model.entity;

import android.content.Context;

import com.lorrarel.explorer.utils.UIUtil;

public class Category {

    private int id;
    private String name;
    private String en;
    private String vi;

    public Category() {
    }

    public Category(int id, String name, String en, String vi) {
        this.id = id;
        this.name = name;
        this.en = en;
        this.vi = vi;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName(Context context) {
        return UIUtil.isVietnamLanguage(context) ? vi : en;
    }

}
