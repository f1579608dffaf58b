// Stand-in for the Facebook SDK (sign-in service): keeps the signed-in local user in
// SharedPreferences and restores it on initialization.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    private static final String PREFS = "com.facebook.standin";

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /**
     * Starts a new session: restores the saved token and profile and forgets the trackers of any
     * earlier session, then reports that initialization is done.
     */
    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        applicationContext = context.getApplicationContext();
        // Unlike the SDK, this drops every ProfileTracker, so trackers built before initialization
        // hear no later changes.
        ProfileTracker.clearAll();
        SharedPreferences prefs = prefs();
        String userId = prefs.getString("user_id", null);
        AccessToken.current = userId == null ? null
                : new AccessToken(prefs.getString("token", ""), userId, new Date(prefs.getLong("expires", 0)));
        String profileId = prefs.getString("profile_id", null);
        Profile.current = profileId == null ? null : new Profile(profileId, prefs.getString("profile_name", null));
        if (callback != null) {
            callback.onInitialized();
        }
    }

    private static SharedPreferences prefs() {
        return applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized void saveAccessToken(AccessToken token) {
        // Before sdkInitialize the token is kept only in memory, where the SDK class would throw
        // for an uninitialized SDK.
        if (applicationContext == null) return;
        SharedPreferences.Editor editor = prefs().edit();
        if (token == null) {
            editor.remove("token").remove("user_id").remove("expires");
        } else {
            editor.putString("token", token.getToken())
                    .putString("user_id", token.getUserId())
                    .putLong("expires", token.getExpires().getTime());
        }
        editor.apply();
    }

    static synchronized void saveProfile(Profile profile) {
        if (applicationContext == null) return;
        SharedPreferences.Editor editor = prefs().edit();
        if (profile == null) {
            editor.remove("profile_id").remove("profile_name");
        } else {
            editor.putString("profile_id", profile.getId()).putString("profile_name", profile.getName());
        }
        editor.apply();
    }
}
