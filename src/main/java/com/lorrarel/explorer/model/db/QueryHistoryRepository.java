/*
 * Reads, adds and removes query history entries in one table, newest first by descending id. Rows
 * are turned into entries by QueryHistorySchema.fromCursor and back by toContentValues. Removal
 * matches on QueryHistorySchema.MATCH_COLUMNS. cutTo trims the table to a size, and inTransaction
 * groups several calls into one commit.
 */
package com.lorrarel.explorer.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorrarel.explorer.model.entity.QueryHistory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Query history rows, newest first. Order follows insertion, since dates have only 1 second
 * resolution.
 */
@Singleton
public class QueryHistoryRepository {

    /**
     * Ids grow with each insert under AUTOINCREMENT, so descending id puts the latest insert
     * first.
     */
    private static final String ORDER = QueryHistorySchema.ID + " DESC";

    private final DbHelper dbHelper;

    @Inject
    public QueryHistoryRepository(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Reads the list on subscription, on the subscriber's scheduler.
     */
    public Observable<List<QueryHistory>> getQueryHistoryList() {
        // fromCallable postpones the read until subscription, and a thrown exception reaches the
        // subscriber's onError.
        return Observable.fromCallable(this::getQueryHistory);
    }

    public List<QueryHistory> getQueryHistory() {
        List<QueryHistory> list = new ArrayList<>();
        // A null column list selects every column, so fromCursor sees each stored field.
        try (Cursor cursor = dbHelper.getReadableDatabase()
                .query(QueryHistorySchema.TABLE, null, null, null, null, null, ORDER)) {
            while (cursor.moveToNext()) {
                list.add(QueryHistorySchema.fromCursor(cursor));
            }
        }
        return list;
    }

    public void addQueryHistory(QueryHistory history) {
        // Nothing is deduplicated here. Equal entries can pile up, and removeQueryHistory then
        // deletes all of them at once.
        dbHelper.getWritableDatabase().insert(QueryHistorySchema.TABLE, null,
                QueryHistorySchema.toContentValues(history));
    }

    /**
     * Removes every row equal to the given entry, the date aside. IS also matches NULL columns.
     */
    public void removeQueryHistory(QueryHistory history) {
        ContentValues values = QueryHistorySchema.toContentValues(history);
        // This builds "c1 IS ? AND c2 IS ? …" with one placeholder for each of the five
        // MATCH_COLUMNS entries. Date and id are not among them.
        StringBuilder where = new StringBuilder();
        for (String column : QueryHistorySchema.MATCH_COLUMNS) {
            where.append(where.length() == 0 ? "" : " AND ").append(column).append(" IS ?");
        }
        SQLiteStatement statement = dbHelper.getWritableDatabase()
                .compileStatement("DELETE FROM " + QueryHistorySchema.TABLE + " WHERE " + where);
        try {
            for (int i = 0; i < QueryHistorySchema.MATCH_COLUMNS.length; i++) {
                // A field that Gson left out of the values, such as a null one, reads as null here
                // and is bound as NULL. "IS NULL" then matches it.
                Object value = values.get(QueryHistorySchema.MATCH_COLUMNS[i]);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Long) {
                    statement.bindLong(i + 1, (Long) value);
                } else {
                    statement.bindString(i + 1, value.toString());
                }
            }
            statement.executeUpdateDelete();
        } finally {
            // The statement is closed even if binding or executing throws.
            statement.close();
        }
    }

    public void clearQueryHistory() {
        dbHelper.getWritableDatabase().delete(QueryHistorySchema.TABLE, null, null);
    }

    /**
     * Keeps only the newest maxRows rows.
     */
    public void cutTo(int maxRows) {
        // The subquery keeps the ids of the newest maxRows rows. Example: with 120 rows and
        // maxRows 100, the 20 oldest are deleted. A maxRows of 0 deletes every row, and SQLite
        // treats a negative LIMIT as no limit.
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + QueryHistorySchema.TABLE
                + " WHERE " + QueryHistorySchema.ID + " NOT IN (SELECT " + QueryHistorySchema.ID
                + " FROM " + QueryHistorySchema.TABLE + " ORDER BY " + ORDER + " LIMIT ?)",
                new Object[]{maxRows});
    }

    /**
     * Runs the body in one transaction; it is rolled back if the body throws.
     */
    public void inTransaction(Runnable body) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Repository calls made inside body use this helper's writable database, so they run
        // inside the transaction.
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. An exception
            // skips that call, and the changes are rolled back.
            db.endTransaction();
        }
    }
}
