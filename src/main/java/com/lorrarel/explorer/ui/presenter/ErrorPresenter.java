/*
 * Sorts a throwable through ErrorModel.getErrorType. Only ERROR_UPDATE_REQUIRED leads to the
 * update dialog; every other type is reported to analytics as unknown and then handed to the
 * callback or the general toast. Both branches report to analytics before touching the UI, and the
 * dialog's positive button opens the store page for the running package.
 */
package com.lorrarel.explorer.ui.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.ErrorModel;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.functions.Action0;

import timber.log.Timber;

/**
 * Tells the user about a failed request. An outdated app gets a dialog leading to the store; any
 * other error runs the caller's callback, or shows a general message when there is none.
 */
@Singleton
public class ErrorPresenter {

    private final ErrorModel errorModel;
    private final Analytics analytics;

    @Inject
    public ErrorPresenter(ErrorModel errorModel, Analytics analytics) {
        this.errorModel = errorModel;
        this.analytics = analytics;
    }

    /**
     * Without a callback, every error other than an update error ends in the general toast.
     */
    public void handleError(Throwable e, Activity activity) {
        handleError(e, activity, null);
    }

    public void handleError(Throwable e, Activity activity, @Nullable Action0 callback) {
        if (errorModel.getErrorType(e) == ErrorModel.ERROR_UPDATE_REQUIRED) {
            analytics.errorUpdateRequired();
            showUpdateRequired(activity);
        } else {
            analytics.errorUnknown(e);
            if (callback != null) {
                callback.call();
            } else {
                UIUtil.toast(activity, R.string.error_general);
            }
        }
    }

    private void showUpdateRequired(Activity activity) {
        // Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_update_required_title)
                .setMessage(R.string.error_update_required)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.error_update, (d, i) -> openStore(activity))
                .show();
    }

    private void openStore(Activity activity) {
        // The link is built from getPackageName, so it points at whichever package the running app
        // was installed under.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No app opens the store page");
        }
    }
}
