package com.lorrarel.explorer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.utils.VietAccentRemover;
import com.lorrarel.nhanha.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the cities, with "current location" first, filtered by the search box; a tap returns the
 * city id to the caller.
 */
public class ChooseCityActivity extends BackActivity {

    /**
     * MainActivity and UserPoiAddActivity read the id under this key, and only for this result
     * code (not RESULT_OK).
     */
    private static final String EXTRA_CITY_ID = "city_id";
    /**
     * Equal to RESULT_FIRST_USER. Back returns RESULT_CANCELED, so the callers' check on this code
     * ignores leaving without a pick.
     */
    private static final int RESULT_CITY_CHOOSED = 1;

    @Inject CityModel cityModel;
    @Inject Analytics analytics;

    /**
     * Kept as a field because the search subscription refills it on every query.
     */
    private ArrayAdapter<CityBorder> adapter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseCityActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        NhaNhaApplication.getInjector(this).inject(this);

        // Rows show CityBorder.toString(), the city name.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = (ListView) findViewById(R.id.lv_city);
        listView.setAdapter(adapter);
        // getItem reads the rows shown now, so the position maps to the city on screen after
        // filtering.
        listView.setOnItemClickListener((parent, view, position, id) -> onCityChoosed(adapter.getItem(position)));

        // The first event carries the empty query, so the full list shows at once.
        EditText search = (EditText) findViewById(R.id.et_search_city);
        // The query is trimmed, lowercased in the default locale, then stripped of accents, so a
        // query of only spaces shows every city. The subscription ends at onDestroy, so no update
        // reaches a finished activity.
        RxTextView.textChanges(search)
            .map(query -> VietAccentRemover.removeAccent(query.toString().trim().toLowerCase(Locale.getDefault())))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(this::showCities, e -> Timber.e(e, "ChooseCityActivity search"));
    }

    /**
     * Matches the accent-free, lowercase query anywhere in the accent-free city name, so "ha noi"
     * finds "Hà Nội".
     */
    private void showCities(String query) {
        List<CityBorder> found = new ArrayList<>();
        for (CityBorder city : cityModel.getCities()) {
            // contains is case- and accent-sensitive. A city matches only when getNameNoSign() is
            // in the same lowercase, accent-free form as the query.
            if (query.isEmpty() || city.getNameNoSign().contains(query)) {
                found.add(city);
            }
        }
        // The whole list is rebuilt on every keystroke. clear and addAll each notify the list.
        adapter.clear();
        adapter.addAll(found);
    }

    private void onCityChoosed(CityBorder city) {
        // Logged before finish, with the display name rather than the id.
        analytics.cityChoosed(city.getName());
        setResult(RESULT_CITY_CHOOSED, new Intent().putExtra(EXTRA_CITY_ID, city.getId()));
        finish();
    }
}
