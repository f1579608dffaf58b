/*
 * Records search history entries for a POI, a free-text query or a category, and fuzzy-matches
 * earlier entries against new text. Each add method fills a QueryHistory of one type and passes it
 * to add. add skips empty titles and exact repeats of the previous save. It then writes on the io
 * scheduler, where one repository transaction deletes the matching row, reinserts it and trims the
 * table to MAX_ROWS. lastSavedHistory is in-memory state kept on the calling thread.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorrarel.explorer.model.db.QueryHistoryRepository;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.QueryHistory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class QueryHistoryModel {
    /**
     * Upper bound on stored rows, enforced by cutTo after every insert.
     */
    public static final int MAX_ROWS = 50;

    @Inject
    QueryHistoryModel(QueryHistoryRepository repository) {
        this.repository = repository;
    }

    private QueryHistoryRepository repository;
    private QueryHistory lastSavedHistory;

    public interface HistoryChangedListener {
        void onHistoryChanged(List<QueryHistory> historyList);
    }

    public Observable<List<QueryHistory>> getResult() {
        return repository.getQueryHistoryList();
    }

    public void clear() {
        repository.clearQueryHistory();
    }

    public void addPoi(Poi poi) {
        QueryHistory h = new QueryHistory();
        // A POI entry also carries the hash and address for reopening it.
        h.setType(QueryHistory.POI);
        h.setTitle(poi.getTitle());
        h.setPoiHash(poi.getHash());
        h.setPoiAddress(poi.getAddress());
        add(h);
    }

    public void addQuery(String query) {
        QueryHistory h = new QueryHistory();
        h.setType(QueryHistory.QUERY);
        h.setTitle(query);
        add(h);
    }

    public void addCategory(Category category, Context context) {
        QueryHistory h = new QueryHistory();
        h.setType(QueryHistory.CATEGORY);
        h.setCategoryId(category.getId());
        h.setTitle(category.getName(context));
        add(h);
    }


    private void add(final QueryHistory h) {
        // Duplicates are checked only against the last saved entry via equals, so saving A, B,
        // then A writes all three times.
        if (TextUtils.isEmpty(h.getTitle()) || h.equals(lastSavedHistory))
            return;

        Observable.just(h)
                .subscribeOn(Schedulers.io())
                .subscribe((history) -> repository.inTransaction(() -> {
                    // Move the entry to the top and keep the history bounded
                    repository.removeQueryHistory(history);
                    repository.addQueryHistory(history);
                    repository.cutTo(MAX_ROWS);
                }), e -> {
                    Timber.e(e, "Add query history error");
                });
        // Set as soon as the write is scheduled, whether or not it later succeeds, so an immediate
        // repeat of a failed save is skipped.
        lastSavedHistory = h;
    }

    public Observable<List<QueryHistory>> searchQueryHistory(String query) {
        // The repository list is read when this method is called, not when the result is
        // subscribed. The result keeps, in repository order, the first three titles scoring above
        // 60.
        return Observable.from(repository.getQueryHistory())
                .filter(historyItem -> queryRatio(query, historyItem.getTitle()) > 60)
                .take(3)
                .toList();
    }

    /**
     * weightedRatio scores similarity from 0 to 100, so the cutoff of 60 in searchQueryHistory
     * sits on that scale.
     */
    private int queryRatio(String query, String historyItem) {
        return FuzzySearch.weightedRatio(query, historyItem);
    }
}
