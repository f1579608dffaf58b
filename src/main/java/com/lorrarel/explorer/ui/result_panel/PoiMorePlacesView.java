/*
 * Rebuilds its rows on every setPlaces call. Old rows are removed, each place becomes a new
 * PoiListItemView, and a tap on a row records its position and posts an event carrying that place.
 * A show event is recorded as each row is added, using the injected analytics.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.ShowPoiFromListEvent;
import com.lorrarel.nhanha.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Other places of the same list under the details of the selected one. Hidden when there are
 * none.
 */
public class PoiMorePlacesView extends LinearLayout {

    @Inject EventBus eventBus;
    @Inject Analytics analytics;

    @BindView(R.id.poi_more_places_list) LinearLayout list;

    public PoiMorePlacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poi_more_places, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public void setPlaces(List<Poi> places) {
        // Rows are cleared before the empty check, so a null or empty list leaves no stale rows
        // inside the hidden view.
        list.removeAllViews();
        if (places == null || places.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < places.size(); i++) {
            final Poi place = places.get(i);
            // Positions start at 0 in list order, so the third place is reported as 2 when it is
            // shown and when it is tapped.
            final int position = i;
            PoiListItemView item = new PoiListItemView(getContext());
            item.setPoi(place);
            item.setOnClickListener(v -> {
                analytics.morePlacesClick(place, position);
                eventBus.post(new ShowPoiFromListEvent(place));
            });
            list.addView(item);
            // Show events are sent on every setPlaces call, so setting the same list twice counts
            // each place twice.
            analytics.morePlacesShow(place, position);
        }
    }
}
