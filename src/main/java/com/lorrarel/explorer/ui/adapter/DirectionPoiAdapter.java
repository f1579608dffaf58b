/*
 * Shows places as list rows for choosing a direction endpoint, with a gray category icon from the
 * injected CategoryModel. getView inflates each row itself and keeps a PoiHolder in the view tag,
 * so recycled rows skip the view lookups. isEnabled and getView both test the place's gps, so a
 * row that is disabled is also blank.
 */
package com.lorrarel.explorer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

/**
 * Places offered as a direction endpoint: category icon, title and address. A place without gps,
 * such as the blank seed row, is shown empty and cannot be picked.
 */
public class DirectionPoiAdapter extends ArrayAdapter<Poi> {

    @Inject CategoryModel categoryModel;

    public DirectionPoiAdapter(Context context) {
        // Resource 0 is passed because getView inflates its own layout and never uses the base
        // class row creation.
        super(context, 0);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A place with null gps gives a disabled row that cannot be picked.
        return getItem(position).getGps() != null;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        PoiHolder holder;
        // Only a fresh row is inflated and bound; a recycled row brings its holder back through
        // the tag.
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.search_direction_poi_item, parent, false);
            holder = new PoiHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (PoiHolder) itemView.getTag();
        }

        Poi poi = getItem(position);
        // Every field is blanked, or a recycled row would keep the icon and text of the place it
        // showed before.
        if (poi.getGps() == null) {
            holder.icon.setImageDrawable(null);
            holder.title.setText(null);
            holder.address.setText(null);
        } else {
            // The icon is looked up by the place's category id.
            holder.icon.setImageResource(categoryModel.getIconId(getContext(), poi.getFe_category(), Color.GRAY));
            holder.title.setText(poi.getTitle());
            holder.address.setText(poi.getAddress());
        }
        return itemView;
    }

    static class PoiHolder {
        @BindView(R.id.direction_poi_icon) ImageView icon;
        @BindView(R.id.direction_poi_title) TextView title;
        @BindView(R.id.direction_poi_address) TextView address;

        PoiHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
