/*
 * Keeps the POI history in memory, loaded once from PoiRepository in the constructor. Each change
 * is written to the repository before the list and a hash-keyed map are updated. The list holds
 * the display order, with new entries at the front, and the map makes duplicate checks by hash
 * cheap.
 */
package com.lorrarel.explorer.model;

import com.lorrarel.explorer.model.db.PoiRepository;
import com.lorrarel.explorer.model.entity.Poi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PoiHistoryModel {
    private final PoiRepository poiRepository;
    private final LinkedList<Poi> pois;
    private final HashMap<String, Poi> poiMap;

    @Inject
    PoiHistoryModel(PoiRepository poiRepository) {
        this.poiRepository = poiRepository;
        pois = new LinkedList<>(poiRepository.getHistory());
        poiMap = new HashMap<>(pois.size());
        for (Poi poi: pois) {
            poiMap.put(poi.getHash(), poi);
        }
    }

    public List<Poi> getHistory() {
        // Returns the live list, so changes made through it bypass both the map and the
        // repository.
        return pois;
    }

    public void addPoi(Poi poi) {
        // A POI whose hash is already stored is ignored, so adding the same POI twice keeps one
        // copy.
        if (poiMap.get(poi.getHash()) == null) {
            poiRepository.addHistory(poi);
            pois.add(0, poi);
            poiMap.put(poi.getHash(), poi);
        }
    }

    public void removePoi(Poi poi) {
        poiRepository.removeHistory(poi);
        // The list removes by Poi equals, while the map removes by hash.
        pois.remove(poi);
        poiMap.remove(poi.getHash());
    }

    public void removeAllPois() {
        poiRepository.removeAllHistory();
        pois.clear();
        poiMap.clear();
    }
}
