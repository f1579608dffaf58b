/*
 * Keeps a saved business-login flag in the default SharedPreferences. login sets the flag when the
 * PIN matches, logout clears it, and isLogin reads it, returning false if it was never written.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BusinessLoginModel {

    /**
     * The setting that holds the PIN authorizing business login; while it is not set, every PIN is
     * refused.
     */
    public static final String PIN_SETTING = "business.pin";

    private static final String PREF_KEY = "business_login_success";

    @Inject
    public BusinessLoginModel() {
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isLogin(Context context) {
        return getPrefs(context).getBoolean(PREF_KEY, false);
    }

    public boolean login(Context context, String pin) {
        // A null PIN returns false without touching preferences. The match is exact and
        // case-sensitive.
        if (pin != null && pin.equals(System.getProperty(PIN_SETTING))) {
            SharedPreferences sp = getPrefs(context);
            // apply writes to disk in the background, but isLogin sees the new value at once.
            sp.edit().putBoolean(PREF_KEY, true).apply();
            return true;
        }
        return false;
    }

    public void logout(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Writes false instead of removing the key; isLogin returns false either way.
        sp.edit().putBoolean(PREF_KEY, false).apply();
    }
}
