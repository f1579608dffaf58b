/*
 * Saves and lists places in two tables, bookmarks and viewed history, through private helpers that
 * take the table name. Each place is stored as JSON text under its hash, using a Gson that leaves
 * out some Poi fields. Reads return places ordered by descending id, so the newest is first. Every
 * call asks DbHelper for the database again rather than holding it.
 */
package com.lorrarel.explorer.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrarel.explorer.model.entity.Poi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores bookmarked and viewed places, each list newest first and unique by hash. A place is kept
 * whole as JSON text.
 */
@Singleton
public class PoiRepository {

    // Client-side fields: the tag-free caches and the places shown beside it, which may point
    // back at this place.
    private static final List<String> SKIPPED = Arrays.asList("titleNoHtml", "addressNoHtml", "morePlaces");

    /**
     * The rule only matches fields declared on Poi itself. Fields with the same names on other
     * classes are still written, and skipped fields come back from a read with Gson's defaults.
     */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Both conditions must hold; a field only named in SKIPPED but declared
                    // elsewhere is kept.
                    return f.getDeclaringClass() == Poi.class && SKIPPED.contains(f.getName());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No whole class is skipped.
                    return false;
                }
            })
            .create();

    private final DbHelper dbHelper;

    @Inject
    public PoiRepository(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public List<Poi> getBookmarks() {
        return getAll(DbHelper.TABLE_BOOKMARK);
    }

    public void addBookmark(Poi poi) {
        add(DbHelper.TABLE_BOOKMARK, poi);
    }

    public void removeBookmark(Poi poi) {
        remove(DbHelper.TABLE_BOOKMARK, poi);
    }

    public void removeAllBookmarks() {
        // A null where clause deletes every row in the table.
        dbHelper.getWritableDatabase().delete(DbHelper.TABLE_BOOKMARK, null, null);
    }

    public List<Poi> getHistory() {
        return getAll(DbHelper.TABLE_POI_HISTORY);
    }

    public void addHistory(Poi poi) {
        add(DbHelper.TABLE_POI_HISTORY, poi);
    }

    public void removeHistory(Poi poi) {
        remove(DbHelper.TABLE_POI_HISTORY, poi);
    }

    public void removeAllHistory() {
        dbHelper.getWritableDatabase().delete(DbHelper.TABLE_POI_HISTORY, null, null);
    }

    private List<Poi> getAll(String table) {
        List<Poi> pois = new ArrayList<>();
        // Only the JSON column is read. Descending id gives newest first, because replace inserts
        // a new row with a higher id.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(table, new String[]{DbHelper.JSON},
                null, null, null, null, DbHelper.ID + " DESC")) {
            while (cursor.moveToNext()) {
                // Index 0 is the JSON column, since it is the only one requested.
                pois.add(GSON.fromJson(cursor.getString(0), Poi.class));
            }
        }
        // An empty table gives an empty list, not null. The cursor has already been closed by the
        // try block.
        return pois;
    }

    private void add(String table, Poi poi) {
        ContentValues values = new ContentValues();
        // The hash column is UNIQUE in DbHelper, so the hash is the key for both replace and
        // remove.
        values.put(DbHelper.HASH, poi.getHash());
        values.put(DbHelper.JSON, GSON.toJson(poi));
        // Replacing drops the older row, so a place added again becomes the newest.
        dbHelper.getWritableDatabase().replace(table, null, values);
    }

    private void remove(String table, Poi poi) {
        // Only the hash is compared, so a stored place with the same hash but other field values
        // is removed too. If nothing matches, nothing changes.
        dbHelper.getWritableDatabase().delete(table, DbHelper.HASH + " = ?", new String[]{poi.getHash()});
    }
}
