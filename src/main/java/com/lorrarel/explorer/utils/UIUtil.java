package com.lorrarel.explorer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.lorrarel.nhanha.R;

import java.util.Locale;

/**
 * UI helpers and the app language, English or Vietnamese, kept in shared preferences.
 */
public class UIUtil {

    private static final String LANGUAGE_EN = "en";
    private static final String LANGUAGE_VI = "vi";
    // The backend spells Vietnamese "vn".
    private static final String SERVER_VI = "vn";

    private static final String PREFS = "language";
    private static final String KEY_LANGUAGE = "language";

    /**
     * Applies the saved language to the application's resources and the default locale.
     */
    public static void loadLanguage(Context context) {
        // The locale holds only the language code, with no country.
        Locale locale = new Locale(getLanguageConfig(context));
        Locale.setDefault(locale);
        // Both the application's resources and this context's are updated, as the two can hold
        // separate configurations.
        applyLocale(context.getApplicationContext().getResources(), locale);
        applyLocale(context.getResources(), locale);
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        // Skips the update when the locale is already in place.
        if (!locale.equals(config.locale)) {
            // Works on a copy rather than changing the configuration returned by resources in
            // place.
            Configuration newConfig = new Configuration(config);
            newConfig.setLocale(locale);
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
    }

    /**
     * The saved language code, "en" or "vi"; the device language decides until one is saved.
     */
    public static String getLanguageConfig(Context context) {
        String saved = getPrefs(context).getString(KEY_LANGUAGE, null);
        if (saved != null) {
            // A saved value is returned as stored, without checking it.
            return saved;
        }
        // Any device language other than Vietnamese gives English.
        return LANGUAGE_VI.equals(Locale.getDefault().getLanguage()) ? LANGUAGE_VI : LANGUAGE_EN;
    }

    /**
     * With serverCode set, Vietnamese is given as the backend spells it ("vn").
     */
    public static String getLanguageConfig(Context context, boolean serverCode) {
        String language = getLanguageConfig(context);
        // Example: "vi" with serverCode gives "vn"; "en" is unchanged either way.
        return serverCode && LANGUAGE_VI.equals(language) ? SERVER_VI : language;
    }

    /**
     * Switches to the other language, saves it and returns it. It is applied by loadLanguage.
     */
    public static String setLanguageConfig(Context context) {
        // Toggles vi to en and en to vi. With nothing saved, the language derived from the device
        // is the one toggled.
        String language = isVietnamLanguage(context) ? LANGUAGE_EN : LANGUAGE_VI;
        // apply() writes to disk in the background, but the next read in this process already sees
        // the new value.
        getPrefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        return language;
    }

    public static boolean isVietnamLanguage(Context context) {
        return LANGUAGE_VI.equals(getLanguageConfig(context));
    }

    public static void toast(Context context, @StringRes int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws any drawable into a bitmap; never returns null for an existing resource.
     */
    public static Bitmap loadBitmap(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Returns the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report −1, so both sides are kept at least 1px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the whole bitmap, so the drawable is scaled to its chosen size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isTablet(Context context) {
        // Read from resources, so the answer follows the device's resource qualifiers.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
