// Stand-in for the Facebook SDK login manager (sign-in service): signs in the local user named by
// the system properties fb.user.id and fb.user.name, or cancels when they are not set.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LoginManager {

    static final int REQUEST_CODE = 0xFB01;
    private static final String EXTRA_USER_ID = "fb.user.id";
    private static final String EXTRA_USER_NAME = "fb.user.name";
    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(60);

    private static LoginManager instance;

    private CallbackManagerImpl callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager");
        }
        callbackManager = (CallbackManagerImpl) manager;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            finishLogin(resultCode, data, callback);
            return true;
        });
    }

    /**
     * The local user answers at once: the result goes straight through the registered callback
     * manager, as an activity result would.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId = System.getProperty(EXTRA_USER_ID);
        String userName = System.getProperty(EXTRA_USER_NAME);
        Intent data = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            data.putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_USER_NAME, userName);
            resultCode = Activity.RESULT_OK;
        }
        // The permissions are only logged; the SDK class asks the user to grant them.
        Timber.d("Facebook stand-in login %s for %s", userId, permissions);
        if (callbackManager == null || !callbackManager.onActivityResult(REQUEST_CODE, resultCode, data)) {
            finishLogin(resultCode, data, null);
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String userId = data != null ? data.getStringExtra(EXTRA_USER_ID) : null;
        // Failures become onCancel; onError is never called, unlike the SDK on a failed login.
        if (resultCode != Activity.RESULT_OK || userId == null) {
            if (callback != null) callback.onCancel();
            return;
        }
        // The token text and its sixty-day lifetime are made up here; the SDK class takes both
        // from the server's answer.
        AccessToken token = new AccessToken("local-" + userId, userId,
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_USER_NAME)));
        if (callback != null) callback.onSuccess(new LoginResult(token));
    }
}
