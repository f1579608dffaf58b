package com.lorrarel.explorer.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrarel.explorer.model.entity.QueryHistory;

import java.util.Map;

/**
 * Query history table. Its columns carry the entity's field names, as the old Rush ORM table did,
 * so rows of both are read by fromCursor.
 */
public final class QueryHistorySchema {
    static final String TABLE = "query_history";
    static final String ID = "_id";
    static final String TYPE = "type";
    static final String POI_ADDRESS = "poiAddress";

    /**
     * Column names must equal the entity's field names, including the TYPE and POI_ADDRESS
     * literals, because rows map to fields by name through Gson.
     */
    static final String CREATE = "CREATE TABLE " + TABLE + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TYPE + " INTEGER, "
            + QueryHistory.FIELD_DATE + " INTEGER, "
            + QueryHistory.FIELD_TITLE + " TEXT, "
            + QueryHistory.FIELD_CATEGORY_ID + " INTEGER, "
            + QueryHistory.FIELD_POI_HASH + " TEXT, "
            + POI_ADDRESS + " TEXT)";

    /**
     * Columns compared when a row is removed, the same fields QueryHistory.equals compares.
     */
    static final String[] MATCH_COLUMNS = {TYPE, QueryHistory.FIELD_TITLE,
            QueryHistory.FIELD_CATEGORY_ID, QueryHistory.FIELD_POI_HASH, POI_ADDRESS};

    // The entity has no setters for date, so rows go through Gson, which sets the fields directly.
    private static final Gson GSON = new Gson();

    /**
     * This class only holds constants and helpers, so it is never instantiated.
     */
    private QueryHistorySchema() {
    }

    /**
     * Builds an entry from the current row. Unknown columns are ignored and NULL columns keep the
     * entity's defaults.
     */
    public static QueryHistory fromCursor(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // BLOB and NULL columns are skipped, so their fields keep the entity's defaults.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    json.addProperty(cursor.getColumnName(i), cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    json.addProperty(cursor.getColumnName(i), cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    json.addProperty(cursor.getColumnName(i), cursor.getString(i));
                    break;
                default:
                    break;
            }
        }
        return GSON.fromJson(json, QueryHistory.class);
    }

    static ContentValues toContentValues(QueryHistory history) {
        ContentValues values = new ContentValues();
        // Gson leaves out null fields, so their columns are omitted and stored as NULL.
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(history).getAsJsonObject().entrySet()) {
            // getAsJsonPrimitive throws on a nested object or array, so the entity may hold only
            // numbers, strings and booleans.
            if (e.getValue().getAsJsonPrimitive().isNumber()) {
                // Fractions are truncated, so 2.5 is stored as 2.
                values.put(e.getKey(), e.getValue().getAsLong());
            } else {
                // Booleans land here and are stored as the text true or false.
                values.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return values;
    }
}
