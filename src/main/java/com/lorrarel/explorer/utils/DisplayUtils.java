package com.lorrarel.explorer.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Display density: 1 for mdpi, 2 for xhdpi, 3 for xxhdpi.
     */
    public static float getDensity(Context context) {
        // Pixels = dp × density, e.g. 8dp at density 2 is 16px.
        return context.getResources().getDisplayMetrics().density;
    }
}
