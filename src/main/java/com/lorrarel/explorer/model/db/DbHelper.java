package com.lorrarel.explorer.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrarel.explorer.model.entity.QueryHistory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Owns the app database: bookmarks, viewed places and query history.
 */
@Singleton
public class DbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "explorer.db";
    /**
     * Raising this calls onUpgrade, which does nothing, so any schema change needs its own steps
     * there.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_BOOKMARK = "bookmark";
    static final String TABLE_POI_HISTORY = "poi_history";
    static final String ID = "_id";
    static final String HASH = "hash";
    static final String JSON = "json";

    private final Context context;

    @Inject
    public DbHelper(Context context) {
        // The file is opened lazily on the first get...Database call. onCreate runs then, and only
        // once per new file.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createPoiTable(db, TABLE_BOOKMARK);
        createPoiTable(db, TABLE_POI_HISTORY);
        db.execSQL(QueryHistorySchema.CREATE);
        // This runs inside the transaction that SQLiteOpenHelper wraps around onCreate, so an
        // exception here aborts creation of the whole database.
        importRushHistory(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    private void createPoiTable(SQLiteDatabase db, String table) {
        // The newest row has the highest id; a place is kept once per hash.
        db.execSQL("CREATE TABLE " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + HASH + " TEXT UNIQUE, " + JSON + " TEXT)");
    }

    /**
     * Copies the query history kept by the old Rush ORM database, oldest row first, so the
     * order by id stays newest last.
     */
    private void importRushHistory(SQLiteDatabase db) {
        // This is the only use of the kept context.
        String rushPath = context.getDatabasePath(RushOrmQueryHistory.DB_NAME).getPath();
        List<QueryHistory> rows = new RushOrmQueryHistory(rushPath).getQueryHistory();
        for (QueryHistory history : rows) {
            // Rows are inserted in list order, so later entries get higher ids.
            db.insert(QueryHistorySchema.TABLE, null, QueryHistorySchema.toContentValues(history));
        }
        Timber.d("Imported %d query history rows", rows.size());
    }
}
