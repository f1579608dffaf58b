/*
 * Turns edits in the search bar's text field into POI suggestion lists. Each change, once typing
 * pauses for 200 ms, becomes a query run on an IO thread, and the result goes to setSuggestions on
 * the main thread. The subscription is bound to the search bar view. init must run after the field
 * is bound, since subscribe reads searchBar.search directly.
 */
package com.lorrarel.explorer.ui.search.direction;

import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Lazy;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SuggestionWatcher {
    private Lazy<PoiSearchModel> search;

    public void init(SearchBarDirection searchBar, Lazy<PoiSearchModel> search) {
        this.search = search;
        subscribe(searchBar);
    }

    private void subscribe(SearchBarDirection searchBar) {
        RxTextView.afterTextChangeEvents(searchBar.search)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.<TextViewAfterTextChangeEvent>bindView(searchBar))
                .map(change -> change.editable().toString())
                .observeOn(Schedulers.io())
                // A newer text drops the query still running for the older one.
                .switchMap(this::getPois)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchBar::setSuggestions, e -> Timber.e(e, "SuggestionWatcher error"));
    }

    final Observable<List<Poi>> getPois(String query) {
        // A failed query shows no suggestions and leaves the text stream running.
        return Observable.<List<Poi>>create(s -> {
            // Blocks the IO thread until the model answers. single() fails unless exactly one list
            // arrives, and onErrorReturn turns that failure into an empty list.
            List<Poi> pois = search.get().getSuggestions(query).toBlocking().single();
            s.onNext(pois);
            s.onCompleted();
        }).subscribeOn(Schedulers.io()).onErrorReturn(e -> Collections.emptyList());
    }
}
