/*
 * Shows a titled options list for a map position, with each entry drawn from a string array and a
 * matching icon. Picking an entry either opens the add-place screen for that position or posts a
 * nearby-search or direction event on the application's event bus. The index order in the string
 * array, in the drawables table and in the switch cases must stay the same.
 */
package com.lorrarel.explorer.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.ui.UserPoiAddActivity;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.SearchPoiNearbyEvent;
import com.lorrarel.explorer.ui.event.ShowDirectionEvent;
import com.lorrarel.nhanha.R;

public class LongTapDialog {

    public static void show(Context context, LatLng position) {
        // The bus is looked up once, before the dialog opens, so the click lambda can capture it.
        EventBus eventBus = NhaNhaApplication.getInjector(context).eventBus();

        new AlertDialog.Builder(context)
            .setTitle(R.string.options)
            .setAdapter(new Adapter(context), (d, item) -> onItemClick(context, eventBus, item, position))
            .show();
    }

    private static void onItemClick(Context context, EventBus eventBus, int item, LatLng position) {
        // Stays null for entry 0 and for any index outside 0 to 3, so nothing is posted in those
        // cases.
        Object event = null;

        switch (item) {
        case 0:
            // Entry 0 starts the activity directly instead of going through the bus.
            UserPoiAddActivity.start(context, position);
            break;

        case 1:
            event = new SearchPoiNearbyEvent(position);
            break;

        case 2:
            event = ShowDirectionEvent.from(position);
            break;

        case 3:
            event = ShowDirectionEvent.to(position);
            break;
        }

        if (event != null) {
            eventBus.post(event);
        }
    }

    private static class Adapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;
        private String[] titles;
        /**
         * Icons are matched to titles by index, for example index 2 pairs the third string with
         * the direction icon.
         */
        private int[] drawables = {
            R.drawable.ic_add_place_gray_24dp,
            R.drawable.ic_location_gray_24dp,
            R.drawable.ic_direction_gray_24dp,
            R.drawable.ic_destination_gray_24dp
        };

        Adapter(Context context) {
            // No layout resource or items are given here, because getCount and getView are
            // overridden to use titles and drawables directly.
            super(context, 0);

            inflater = LayoutInflater.from(context);
            titles = context.getResources().getStringArray(R.array.long_tap_options);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @SuppressLint("ViewHolder")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, which the
            // SuppressLint above silences.
            View item = inflater.inflate(R.layout.list_item_long_tap_option, parent, false);
            TextView textView = (TextView) item.findViewById(R.id.title);

            textView.setText(titles[position]);
            // Puts the icon at the start of the text at its own size, with no icons on the other
            // sides.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[position], 0, 0, 0);

            return item;
        }
    }
}
