/*
 * Robolectric tests of the SQLite-backed models. Bookmarks and place history written through one
 * model are read back through new model and repository instances. Query history keeps the newest
 * MAX_ROWS entries and moves a repeat to the top. Rows in an older rush.db are picked up by
 * QueryHistoryRepository. Each model gets a fresh PoiRepository over a new DbHelper, so what a
 * later model sees has come from the database, not from memory.
 */
package com.lorrarel.explorer.model;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorrarel.explorer.model.db.DbHelper;
import com.lorrarel.explorer.model.db.PoiRepository;
import com.lorrarel.explorer.model.db.QueryHistoryRepository;
import com.lorrarel.explorer.model.entity.Gps;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.QueryHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The hash is "10" followed by the id, so id 2 gives "102"; the assertions use these hashes to
     * tell the rows apart.
     */
    private static Poi poi(int id, String title) {
        Poi poi = new Poi();
        poi.setId(id);
        poi.setHash("10" + id);
        poi.setTitle(title);
        poi.setGps(new Gps(21.03, 105.85));
        return poi;
    }

    private PoiRepository repository() {
        return new PoiRepository(new DbHelper(ctx));
    }

    @Test
    public void bookmarksAndHistorySurviveNewModels() {
        BookmarkModel bookmarks = BookmarkModel_Factory.newBookmarkModel(repository());
        // The title carries HTML tags; reading it back gives "Phở Thìn", so the tags are stripped
        // on the way through.
        Poi first = poi(1, "Phở <b>Thìn</b>");
        bookmarks.addBookmark(first);
        bookmarks.addBookmark(poi(2, "Cafe"));
        bookmarks.addBookmark(poi(3, "Gone"));
        // Removal is given a new Poi with the same id, so it matches by value, not by object
        // identity.
        bookmarks.removeBookmark(poi(3, "Gone"));
        PoiHistoryModel history = PoiHistoryModel_Factory.newPoiHistoryModel(repository());
        history.addPoi(first);
        history.addPoi(poi(4, "Hotel"));

        List<Poi> saved = BookmarkModel_Factory.newBookmarkModel(repository()).getBookmarks();
        assertEquals(2, saved.size());
        // The newest bookmark comes first: 2 was added after 1 and 3 is gone, so index 0 has hash
        // "102".
        assertEquals("102", saved.get(0).getHash());
        Poi read = saved.get(1);
        // equals holds between the original and the copy read from the database, so Poi equality
        // does not rest on identity.
        assertEquals(first, read);
        assertEquals("Phở Thìn", read.getTitle());
        assertEquals(105.85, read.getGps().getLatLng().longitude, 1e-9);
        PoiHistoryModel again = PoiHistoryModel_Factory.newPoiHistoryModel(repository());
        // History is newest first as well: 4 was added after 1, so index 0 has hash "104".
        assertEquals("104", again.getHistory().get(0).getHash());

        // Clearing through one model leaves a later model an empty history, so the rows were
        // deleted from the database.
        again.removeAllPois();
        assertTrue(PoiHistoryModel_Factory.newPoiHistoryModel(repository()).getHistory().isEmpty());
    }

    @Test
    public void queryHistoryMovesRepeatToTopAndKeeps50() {
        // Work that addQuery puts on the io scheduler runs inline, so each write ends before the
        // next call; the reset below gives later tests their normal schedulers back.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        QueryHistoryRepository repository = new QueryHistoryRepository(new DbHelper(ctx));
        QueryHistoryModel model = QueryHistoryModel_Factory.newQueryHistoryModel(repository);
        for (int i = 0; i < 60; i++) {
            model.addQuery("q" + i);
        }
        // Repeating q30 moves it to the top instead of adding a second row.
        model.addQuery("q30");
        RxJavaHooks.reset();

        // Sixty distinct queries with a cap of 50 drop q0 to q9. With q30 moved up, the order is
        // q30, then q59 down to q31 (indexes 1 to 29), then q29 down to q10 (indexes 30 to 49),
        // which puts q10 at index 49.
        List<QueryHistory> list = model.getResult().toBlocking().single();
        assertEquals(QueryHistoryModel.MAX_ROWS, list.size());
        assertEquals("q30", list.get(0).getTitle());
        assertEquals("q59", list.get(1).getTitle());
        assertEquals("q10", list.get(49).getTitle());
    }

    @Test
    public void oldRushHistoryIsImported() {
        // The databases directory may not exist yet in a new sandbox; the legacy file is created
        // by hand with the table and column layout the import reads.
        ctx.getDatabasePath("rush.db").getParentFile().mkdirs();
        SQLiteDatabase rush = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("rush.db"), null);
        rush.execSQL("create table rush_com_lorrarel_explorer_model_entity_QueryHistory"
                + " (rush_id varchar, type int, date int, title varchar, categoryId int, poiHash varchar)");
        rush.execSQL("insert into rush_com_lorrarel_explorer_model_entity_QueryHistory values"
                + " ('a', 1, 1500000000, 'old', 0, ''), ('b', 2, 1500000001, 'Cafe', 5, '')");
        rush.close();

        // Reading through a new repository returns the imported rows newest date first: Cafe at
        // 1500000001 comes before old at 1500000000, and categoryId and date come through
        // unchanged.
        List<QueryHistory> list = new QueryHistoryRepository(new DbHelper(ctx)).getQueryHistory();
        assertEquals(2, list.size());
        assertEquals("Cafe", list.get(0).getTitle());
        assertEquals(5, list.get(0).getCategoryId());
        assertEquals(1500000000, list.get(1).getDate());
    }
}
