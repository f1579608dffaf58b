/*
 * Turns search-bar typing into suggestion lists. Each settled edit first switches the bar between
 * categories and a loading suggestions view. Point-of-interest, bookmark and query-history lookups
 * for that text are then zipped into one SuggestionsData and handed back to the bar. The three
 * models arrive as Lazy handles, so each is fetched only when a lookup first needs it.
 */
package com.lorrarel.explorer.ui.search;

import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.QueryHistory;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Lazy;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class SuggestionsPresenter {

    /**
     * Each Lazy resolves its model on its first get(), which happens inside the lookup helpers
     * below, not at construction.
     */
    private Lazy<PoiSearchModel> poiSearchModel;
    private Lazy<BookmarkModel> bookmarkModel;
    private Lazy<QueryHistoryModel> queryHistoryModel;

    @Inject
    public SuggestionsPresenter(Lazy<PoiSearchModel> poiSearchModel,
                                Lazy<BookmarkModel> bookmarkModel,
                                Lazy<QueryHistoryModel> queryHistoryModel) {
        this.poiSearchModel = poiSearchModel;
        this.bookmarkModel = bookmarkModel;
        this.queryHistoryModel = queryHistoryModel;
    }

    /**
     * The chain is bound to the bar's view lifecycle, so it stops when that view is detached. The
     * 200 ms debounce means typing "cafe" quickly yields one lookup for "cafe", not four. UI calls
     * are moved back to the main thread on both sides of the lookup because debounce and the io
     * lookup emit off it.
     */
    public void init(final SearchBar searchBar) {
        // skip the event emitted with the current text on subscription
        RxTextView.afterTextChangeEvents(searchBar.searchEditText)
                .skip(1)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView(searchBar))
                .map(event -> event.editable().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    // An emptied box shows categories, yet the empty text still flows on to
                    // getData and its result is set as suggestions.
                    if (s.length() > 0) {
                        searchBar.showSuggestions();
                        searchBar.showLoading();
                    } else {
                        searchBar.showCategories();
                    }
                })
                // A newer text drops the lookup still running for the older one.
                .switchMap(this::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(data -> searchBar.hideLoading())
                .subscribe(
                        searchBar::setSuggestions,
                        e -> Timber.e(e, "RxText edittext error")
                );
    }

    /**
     * Zip waits for one list from each of the three lookups and builds SuggestionsData from them.
     * Each source already maps its own error to an empty list, so the outer fallback catches
     * failures in zip or the constructor.
     */
    final Observable<SearchBar.SuggestionsData> getData(String s) {
        return Observable.zip(
                        suggestions(s), bookmarks(s), history(s),
                        SearchBar.SuggestionsData::new)
                .onErrorReturn(e -> new SearchBar.SuggestionsData());
    }

    /**
     * Only this lookup is put on the io scheduler here. A failure yields an empty list, so the
     * other two results still show.
     */
    private Observable<List<Poi>> suggestions(String s) {
        return poiSearchModel.get()
                .getSuggestions(s)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> Collections.emptyList());
    }

    /**
     * As with suggestions, an error becomes an empty list so zip can still emit.
     */
    private Observable<List<Poi>> bookmarks(String s) {
        return bookmarkModel.get().searchBookmarks(s)
                .onErrorReturn(e -> Collections.emptyList());
    }

    private Observable<List<QueryHistory>> history(String s) {
        return queryHistoryModel.get().searchQueryHistory(s)
                .onErrorReturn(e -> Collections.emptyList());
    }

}
