/*
 * Shows the app version and two contact links. onCreate injects analytics, fills in the version
 * and wires the email and phone views to handlers. Each handler logs an analytics event, builds an
 * intent from a string resource and passes it to startOtherApp, which shows a toast when no app
 * can take it.
 */
package com.lorrarel.explorer.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows the app version and lets the user mail or call the company; both hand off to another app.
 */
public class AboutActivity extends BackActivity {

    @Inject Analytics analytics;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection happens before any click can arrive, so the handlers can use analytics.
        NhaNhaApplication.getInjector(this).inject(this);

        TextView version = (TextView) findViewById(R.id.tv_version_about);
        // The version is inserted into the about_version format string.
        version.setText(getString(R.string.about_version, NhaNhaApplication.getVersion()));

        findViewById(R.id.tv_email_about).setOnClickListener(v -> sendEmail());
        findViewById(R.id.tv_phone_about).setOnClickListener(v -> call());
    }

    private void sendEmail() {
        // The event is logged before the launch, so it is counted even if no app opens.
        analytics.emailCoccoc();
        // A mailto URI with ACTION_SENDTO is only handled by apps that send messages, not by every
        // sharing target.
        Uri uri = Uri.fromParts("mailto", getString(R.string.about_email), null);
        startOtherApp(new Intent(Intent.ACTION_SENDTO, uri));
    }

    private void call() {
        analytics.phoneCoccoc();
        // ACTION_DIAL only fills in the number, so no CALL_PHONE permission is needed.
        Uri uri = Uri.fromParts("tel", getString(R.string.about_phone), null);
        startOtherApp(new Intent(Intent.ACTION_DIAL, uri));
    }

    private void startOtherApp(Intent intent) {
        try {
            // This throws ActivityNotFoundException when no installed app handles the intent.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "AboutActivity no app for %s", intent.getAction());
            // A toast and a log entry take the place of a crash.
            UIUtil.toast(this, R.string.about_no_app);
        }
    }
}
