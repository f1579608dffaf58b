/*
 * Returns one random UUID per install: the first call generates and stores it, and later calls
 * read it back. Synchronized, so two simultaneous first calls in one process cannot store
 * different ids.
 */
package com.lorrarel.explorer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per install and kept in shared preferences.
 */
public class Uid {

    private static final String PREFS = "uid";
    private static final String KEY_UID = "uid";

    public static synchronized String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
