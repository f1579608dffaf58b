package com.lorrarel.explorer.ui.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrarel.nhanha.R;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One-time hints: a dimmed overlay with a text under the view it explains. Each hint is shown once
 * and remembered in preferences; a tap or back closes it.
 */
@Singleton
public class ShowcasePresenter {

    /**
     * Hints are remembered in this file under their keys; renaming the file or a key shows every
     * hint again.
     */
    static final String PREFS_NAME = "showcase";
    static final String SEARCH_MORE_CATEGORIES = "search_more_categories";

    private final SharedPreferences preferences;

    /**
     * Held weakly, so a hint left open does not keep its activity alive.
     */
    private WeakReference<View> showcaseView = new WeakReference<>(null);

    @Inject
    public ShowcasePresenter(Context appContext) {
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void showSearchMoreCategories(Activity activity, View target) {
        show(activity, target, SEARCH_MORE_CATEGORIES, R.string.showcase_more_categories);
    }

    /**
     * Shows the hint named by key unless it was shown before or another hint is open.
     */
    private void show(Activity activity, View target, String key, @StringRes int text) {
        // An open hint blocks another one, which stays unflagged and may show on a later call.
        if (isShowing() || preferences.getBoolean(key, false)) {
            return;
        }
        // Flagged before the overlay exists, so a hint cut short by leaving the screen is not
        // repeated.
        preferences.edit().putBoolean(key, true).apply();

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated against the content view for its layout params but not attached; addView below
        // attaches it.
        View overlay = LayoutInflater.from(activity).inflate(R.layout.showcase_hint, content, false);
        TextView textView = (TextView) overlay.findViewById(R.id.showcase_text);
        textView.setText(text);
        overlay.setOnClickListener(v -> dismiss());
        content.addView(overlay);
        showcaseView = new WeakReference<>(overlay);

        // Placed after layout, when the target has its position on screen.
        overlay.post(() -> {
            int[] targetPosition = new int[2];
            int[] overlayPosition = new int[2];
            target.getLocationInWindow(targetPosition);
            overlay.getLocationInWindow(overlayPosition);
            // The text's top goes to the target's bottom in overlay coordinates: a target at y 300
            // with height 48 over an overlay at y 80 gives 268.
            textView.setTranslationY(targetPosition[1] - overlayPosition[1] + target.getHeight());
        });
    }

    /**
     * Closes an open hint and returns true, so back does nothing else.
     */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    private boolean isShowing() {
        View view = showcaseView.get();
        // A view that is still referenced but detached, or whose window is gone, counts as closed.
        return view != null && view.getParent() != null && view.getWindowToken() != null;
    }

    private void dismiss() {
        View view = showcaseView.get();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Reset even when nothing was attached, so isShowing() is false afterwards.
        showcaseView = new WeakReference<>(null);
    }
}
