/*
 * Robolectric tests of the two asset-backed models, run with a plain Application so the app's own
 * Application class is not created. The city test builds CityModel with a Gson that has the
 * CityBorder list deserializer registered, then checks the head of the list, lookups by id, the
 * accent-free name and lookups by point, including a point that lies in no city. The pokestop test
 * filters a small box and checks that every returned stop lies inside it and that null bounds give
 * an empty list.
 */
package com.lorrarel.explorer.model;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.usecase.pokestop.Pokestop;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel_Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void cityModelFindsCitiesByIdAndPoint() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CityBorder.GSON_LIST_CITY, CityBorder.deserializer()).create();
        CityModel model = CityModel_Factory.newCityModel(ctx, gson);

        assertTrue(model.getCities().size() > 10);
        // The list opens with the entry whose id is CURRENT_LOCATION_CITY_ID, ahead of the cities
        // with ids 1 and 2.
        assertEquals(CityModel.CURRENT_LOCATION_CITY_ID, model.getCities().get(0).getId());
        assertEquals("Hà Nội", model.getCityById(1).getName());
        assertEquals("ho chi minh", model.getCityById(2).getNameNoSign());
        assertEquals(2, model.getCityByLatLng(new LatLng(10.7769, 106.7009)).getId());
        assertEquals("Đà Nẵng", model.getCityByLatLng(new LatLng(16.0544, 108.2022)).getName());
        // A point outside every city border gives null, not the nearest city.
        assertNull(model.getCityByLatLng(new LatLng(48.85, 2.35)));
    }

    @Test
    public void pokestopsInBounds() {
        PokestopModel model = PokestopModel_Factory.newPokestopModel(ctx, new Gson());
        LatLngBounds hoanKiem = new LatLngBounds(new LatLng(21.02, 105.84), new LatLng(21.04, 105.86));

        // toBlocking().single() subscribes on the test thread, so the asset read and the filter
        // run synchronously here.
        List<Pokestop> inside = model.getPokestopInBounds(hoanKiem).toBlocking().single();
        assertTrue(inside.size() > 3);
        for (Pokestop p : inside) {
            assertTrue(p.getName(), hoanKiem.contains(p.getLatLng()));
        }
        // The same model instance answers both queries, so this call reuses the list cached by the
        // first.
        assertTrue(model.getPokestopInBounds(null).toBlocking().single().isEmpty());
    }
}
