// Stand-in for the Facebook SDK share dialog (share service): every share is accepted at once and
// reported as a success through the registered callback manager.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import timber.log.Timber;

public class ShareDialog {

    static final int REQUEST_CODE = 0xFB02;

    private final Activity activity;
    private CallbackManagerImpl callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager");
        }
        callbackManager = (CallbackManagerImpl) manager;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            // Anything but RESULT_OK becomes onCancel and onError is never called, unlike the SDK
            // dialog on a failed share.
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(ShareLinkContent content) {
        Timber.d("Facebook stand-in share %s from %s", content, activity);
        if (callbackManager != null) {
            callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
        }
    }
}
