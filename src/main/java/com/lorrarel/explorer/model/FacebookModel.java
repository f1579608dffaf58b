/*
 * Wraps the Facebook SDK for the app. It initializes the SDK, handles login and logout, reports
 * profile changes and opens a link share dialog. One CallbackManager serves two kinds of callback:
 * the login callback, which is this object, and the callback of each share dialog. So results
 * arrive only when the hosting activity forwards onActivityResult through processResult. Login
 * success and profile tracker changes both post a FacebookProfileChangedEvent on the EventBus.
 * Screens that want profile updates must call onStart and onStop in pairs, because a counter
 * decides when tracking stops.
 */
package com.lorrarel.explorer.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.FacebookProfileChangedEvent;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class FacebookModel implements FacebookCallback<LoginResult>  {
    private EventBus eventBus;
    private CallbackManager callbackManager;
    private final ProfileTracker profileTracker;
    /**
     * Number of onStart calls not yet matched by onStop; tracking stops when it drops to zero or
     * below.
     */
    private int profileTrackerCount = 0;

    @Inject
    FacebookModel(Context context, EventBus eventBus) {
        this.eventBus = eventBus;
        // The init callback only logs the cached profile and token state; it changes nothing.
        FacebookSdk.sdkInitialize(context, () -> {
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                Timber.d("Facebook initialize profile %s", profile.getName());
            } else {
                Timber.d("Facebook initialize profile null");
            }

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            Timber.d("Facebook initialize token %s", accessToken);
            if (accessToken != null) {
                Timber.d("Facebook initialize token expired %s", accessToken.isExpired());
            }
        });
        callbackManager = CallbackManager.Factory.create();

        // Login results reach onSuccess, onCancel or onError only after processResult feeds the
        // activity result into callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, this);

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                Timber.d("Facebook profile changed  %s  %s", oldProfile, newProfile);
                // Posts the profile exactly as the SDK hands it over, so subscribers see each
                // change while tracking is on.
                eventBus.post(new FacebookProfileChangedEvent(newProfile));
            }
        };
    }

    public void onStart() {
        profileTrackerCount++;
        // The isTracking check keeps a second start from being issued while tracking is already
        // running.
        if (!profileTracker.isTracking()) {
            profileTracker.startTracking();
        }
    }

    public void onStop() {
        profileTrackerCount--;
        // Example: two screens call onStart, so the count is 2. One calls onStop, the count is 1
        // and tracking continues. The second calls onStop, the count is 0 and tracking stops.
        if (profileTrackerCount <= 0) {
            profileTracker.stopTracking();
        }
    }

    public void processResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting activity's onActivityResult, otherwise neither login nor
        // share callbacks fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        // Asks only for the public_profile read permission; the outcome returns through
        // processResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Timber.d("Facebook model onSuccess token %s", loginResult.getAccessToken().toString());
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            Timber.d("Facebook profile %s", profile.getName());
        } else {
            Timber.d("Facebook profile null");
        }
        // The profile read here may still be null, and the event is posted anyway so listeners
        // learn of the new login.
        eventBus.post(new FacebookProfileChangedEvent(profile));
    }

    @Override
    public void onCancel() {
        Timber.d("Facebook model onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        Timber.e(error, "Facebook model onError");
    }

    @Nullable
    public Profile getProfile() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns null when there is no access token or it has expired, even if a cached profile
        // exists, so callers treat an expired session as logged out.
        if (accessToken == null || accessToken.isExpired()) {
            return null;
        } else {
            return Profile.getCurrentProfile();
        }
    }

    public void shareReview(Activity activity, FacebookCallback<Sharer.Result> callback, String title, String comment, String imageUrl, String contentUrl) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(comment)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(contentUrl)).build();

            ShareDialog shareDialog = new ShareDialog(activity);
            // The share callback goes through the same callbackManager as login, so it also
            // depends on processResult.
            shareDialog.registerCallback(callbackManager, callback);
            shareDialog.show(linkContent);
        } else {
            // When the link dialog cannot be shown, the caller's callback still gets onCancel, so
            // it always receives an outcome.
            callback.onCancel();
        }
    }
}
