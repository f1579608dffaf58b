/*
 * Reads every saved query-history row from a Rush ORM SQLite file at a path given when the object
 * is built, mapping each row through QueryHistorySchema.fromCursor. getQueryHistory opens the
 * database read-only, collects the rows, closes cursor and database, and never returns null: any
 * failure yields an empty list.
 */
package com.lorrarel.explorer.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrarel.explorer.model.entity.QueryHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper of Rush ORM table
 */
public class RushOrmQueryHistory {

    /**
     * File name of the Rush ORM database; the constructor takes the full path separately.
     */
    public static final String DB_NAME = "rush.db";
    private final String rushDbPath;

    public RushOrmQueryHistory(String rushDbPath) {
        super();
        this.rushDbPath = rushDbPath;
    }

    public List<QueryHistory> getQueryHistory() {
        List<QueryHistory> ret;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // Read-only open, so this class can never change the history table.
            db = SQLiteDatabase.openDatabase(rushDbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("select * from rush_com_lorrarel_explorer_model_entity_QueryHistory", null);
            if (cursor == null) {
                ret = new ArrayList<>(0);
            } else {
                // The row count sets the initial capacity, so the list does not grow while rows
                // are added.
                ret = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ret.add(QueryHistorySchema.fromCursor(cursor));
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            // Any exception discards rows already read and returns an empty list, even if the
            // failure happened while closing.
            ret = new ArrayList<>(0);
        }

        return ret;
    }
}
