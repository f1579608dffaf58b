// Stand-in for the PersistentCookieJar library: keeps cookies in SharedPreferences, one JSON
// entry per cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import timber.log.Timber;

public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // Entries that fail to parse are deleted from the preferences here, while the
                // library's loadAll only skips a cookie it cannot decode and keeps the entry.
                cookies.add(decode(String.valueOf(entry.getValue())));
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                Timber.w(e, "Dropping unreadable cookie %s", entry.getKey());
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            try {
                editor.putString(key(cookie), encode(cookie));
            } catch (JSONException e) {
                Timber.w(e, "Cannot store cookie %s", cookie.name());
            }
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /**
     * Cookies are stored as JSON text rather than the library's own serialized form, so entries
     * the library wrote fail to parse in loadAll and are dropped.
     */
    private static String encode(Cookie cookie) throws JSONException {
        return new JSONObject()
                .put("name", cookie.name())
                .put("value", cookie.value())
                .put("expiresAt", cookie.expiresAt())
                .put("domain", cookie.domain())
                .put("path", cookie.path())
                .put("secure", cookie.secure())
                .put("httpOnly", cookie.httpOnly())
                .put("hostOnly", cookie.hostOnly())
                .toString();
    }

    private static Cookie decode(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Cookie.Builder builder = new Cookie.Builder()
                .name(json.getString("name"))
                .value(json.getString("value"))
                .expiresAt(json.getLong("expiresAt"))
                .path(json.getString("path"));
        if (json.getBoolean("hostOnly")) {
            builder.hostOnlyDomain(json.getString("domain"));
        } else {
            builder.domain(json.getString("domain"));
        }
        if (json.getBoolean("secure")) builder.secure();
        if (json.getBoolean("httpOnly")) builder.httpOnly();
        return builder.build();
    }
}
