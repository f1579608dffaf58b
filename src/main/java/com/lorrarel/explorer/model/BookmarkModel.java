/*
 * Keeps an in-memory copy of the bookmarked POIs, loaded from PoiRepository when the object is
 * built. A LinkedList holds them newest first, and a HashMap keyed by POI hash answers lookups.
 * Each change writes to the repository first and then updates both collections. The two
 * collections agree only while every change goes through this class.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.db.PoiRepository;
import com.lorrarel.explorer.model.entity.Poi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class BookmarkModel {

    private final PoiRepository poiRepository;

    private final LinkedList<Poi> pois;
    private final HashMap<String, Poi> poiMap;

    @Inject
    BookmarkModel(PoiRepository repository) {
        this.poiRepository = repository;
        pois = new LinkedList<>(poiRepository.getBookmarks());
        poiMap = new HashMap<>(pois.size());
        for (Poi poi : pois) {
            poiMap.put(poi.getHash(), poi);
        }
    }

    /**
     * Returns the internal list itself, not a copy. Changing it from outside would leave poiMap
     * out of step.
     */
    public List<Poi> getBookmarks() {
        return pois;
    }

    /**
     * A POI whose hash is already present is ignored. A new one goes to the front, so the list
     * stays newest first.
     */
    public void addBookmark(Poi poi) {
        Poi addedPoi = poiMap.get(poi.getHash());
        if (addedPoi == null) {
            poiRepository.addBookmark(poi);
            pois.add(0, poi);
            poiMap.put(poi.getHash(), poi);
        }
    }

    public void removeBookmark(Poi poi) {
        Poi removedPoi = poiMap.remove(poi.getHash());
        if (removedPoi != null) {
            poiRepository.removeBookmark(poi);
            pois.remove(poi);
        }
    }

    public void removeAllBookmarks() {
        poiRepository.removeAllBookmarks();
        pois.clear();
        poiMap.clear();
    }

    public boolean isBookmarked(Poi poi) {
        return poiMap.containsKey(poi.getHash());
    }

    /**
     * Matches case-insensitively with the default locale, e.g. query "BAR" matches title "Sushi
     * Bar". An empty query matches every title. The result is emitted as one list.
     */
    public Observable<List<Poi>> searchBookmarks(String query) {
        final Locale locale = Locale.getDefault();

        return Observable.just(getBookmarks())
                .flatMapIterable(v -> v)
                .filter(poi -> poi.getTitle().toLowerCase(locale).contains(query.toLowerCase(locale)))
                .toList();
    }
}
