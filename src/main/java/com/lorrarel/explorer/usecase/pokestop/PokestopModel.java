/*
 * Loads the pokestop list from the JSON asset on first request and filters it by map bounds.
 * getPokestopInBounds wraps the filter in an Observable, so the work, including the first asset
 * read, runs at subscription on whatever scheduler the caller picks. getPokestops caches the
 * parsed list in the pokestops field under the instance lock, so two first subscribers at once
 * still parse it only once.
 */
package com.lorrarel.explorer.usecase.pokestop;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

import timber.log.Timber;

/**
 * Pokestops come from the bundled asset, read once on first use. List order is priority order.
 */
@Singleton
public class PokestopModel {

    static final String ASSET = "pokestops.json";

    private final Context context;
    private final Gson gson;
    private List<Pokestop> pokestops;

    @Inject
    PokestopModel(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    /**
     * Pokestops inside the bounds, in list order; none while the map has no bounds yet.
     */
    public Observable<List<Pokestop>> getPokestopInBounds(@Nullable LatLngBounds bounds) {
        return Observable.fromCallable(() -> {
            List<Pokestop> result = new ArrayList<>();
            // Null bounds give an empty list without reading the asset at all.
            if (bounds != null) {
                for (Pokestop pokestop : getPokestops()) {
                    if (bounds.contains(pokestop.getLatLng())) {
                        result.add(pokestop);
                    }
                }
            }
            return result;
        });
    }

    private synchronized List<Pokestop> getPokestops() {
        if (pokestops == null) {
            // Try-with-resources closes the reader and the asset stream even when parsing throws.
            try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
                pokestops = gson.fromJson(reader, new TypeToken<List<Pokestop>>() {
                }.getType());
            } catch (IOException e) {
                Timber.e(e, "Read pokestops error");
                // A failed read caches an empty list, so later calls do not retry and every query
                // returns nothing.
                pokestops = Collections.emptyList();
            }
        }
        return pokestops;
    }
}
