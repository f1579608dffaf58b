package com.lorrarel.explorer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Login state lives only in default SharedPreferences, so it survives restarts until logout.
 */
@Singleton
public class BusinessLoginModel {

    public static final String VALID_PIN = "YOUR_BUSINESS_PIN";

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

    /**
     * Comparison is exact and case-sensitive; null pin returns false.
     */
    public boolean login(Context context, String pin) {
        if (VALID_PIN.equals(pin)) {
            SharedPreferences sp = getPrefs(context);
            // apply() writes asynchronously; isLogin right after reads the in-memory value, which
            // already holds true.
            sp.edit().putBoolean(PREF_KEY, true).apply();
            return true;
        }
        return false;
    }

    public void logout(Context context) {
        SharedPreferences sp = getPrefs(context);
        sp.edit().putBoolean(PREF_KEY, false).apply();
    }
}
