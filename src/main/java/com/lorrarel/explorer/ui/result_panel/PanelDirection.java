/*
 * Shows one route request as a row of text views and turns taps on them into events on the shared
 * EventBus. setDirectionInfo is the only way data gets into the panel: it stores the travel mode,
 * marks the matching mode button, names both ends and writes a summary from the first leg of the
 * route, if there is one. The click handlers never change the views themselves; they only post
 * DirectionChangeModeEvent, DirectionReverseEvent or DirectionChangePointEvent, so the panel
 * changes only when setDirectionInfo is called again. The stored mode is the only state kept
 * between calls, and it lets a tap on the mode already in use be ignored.
 */
package com.lorrarel.explorer.ui.result_panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.entity.Direction;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionLegs;
import com.lorrarel.explorer.model.entity.DirectionParams;
import com.lorrarel.explorer.model.entity.DirectionPoint;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.event.DirectionChangeModeEvent;
import com.lorrarel.explorer.ui.event.DirectionChangePointEvent;
import com.lorrarel.explorer.ui.event.DirectionReverseEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.nhanha.R;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Route panel at the bottom of the screen: travel mode, both ends and the distance and time of the
 * route. Tapping an end lets the user pick another one. The ends are shown even when no route was
 * found.
 */
public class PanelDirection extends LinearLayout {

    /**
     * Set by injection in the constructor, and left null in the layout editor, where injection is
     * skipped.
     */
    @Inject LocationModel locationModel;
    @Inject Analytics analytics;
    @Inject EventBus eventBus;

    @BindView(R.id.panel_direction_driving) TextView driving;
    @BindView(R.id.panel_direction_walking) TextView walking;
    @BindView(R.id.panel_direction_source) TextView source;
    @BindView(R.id.panel_direction_dest) TextView dest;
    @BindView(R.id.panel_direction_summary) TextView summary;

    /**
     * Travel mode from the last setDirectionInfo call, or null before the first one; changeMode
     * compares taps against it.
     */
    private String mode;

    public PanelDirection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated first, because ButterKnife looks the views up among the
        // children added here.
        inflate(context, R.layout.panel_direction, this);

        // The layout editor preview has no application injector, so binding and injection are
        // skipped and the panel shows only its static layout.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(context).inject(this);
    }

    public void setDirectionInfo(DirectionInfo info) {
        // params is read without a check, so the info must carry direction parameters even when no
        // route was found; the direction itself may be null.
        DirectionParams params = info.getDirectionParams();
        Direction direction = info.getDirection();
        // Only the first leg is read; a null direction, a null leg list or an empty leg list all
        // give a null leg, which later steps treat as no route.
        DirectionLegs leg = direction != null && direction.getLegs() != null && !direction.getLegs().isEmpty()
                ? direction.getLegs().get(0) : null;

        mode = params.getMode();
        // A mode that matches neither constant leaves both buttons unselected.
        driving.setSelected(DirectionParams.MODE_DRIVING.equals(mode));
        walking.setSelected(DirectionParams.MODE_WALKING.equals(mode));
        source.setText(getPointText(params.getSource(), leg != null ? leg.getStartAddress() : null));
        dest.setText(getPointText(params.getDest(), leg != null ? leg.getEndAddress() : null));
        summary.setText(getSummary(params, leg));
    }

    /**
     * A point picked on the map is named by the route's address for it, or else by its
     * coordinates.
     */
    private String getPointText(DirectionPoint point, String legAddress) {
        // Checked in order: my location wins over a place, and a place title wins over the leg
        // address. Example: a plain point at 21.0285, 105.8542 with an empty leg address shows
        // "21.02850, 105.85420".
        if (point.isMyLocation()) {
            return getContext().getString(R.string.panel_direction_my_location);
        } else if (point.isPoi()) {
            return point.getPoi().getTitle();
        } else if (!TextUtils.isEmpty(legAddress)) {
            return legAddress;
        }
        LatLng position = point.getPosition();
        // Locale.US keeps the dot as the decimal separator, so the comma only separates latitude
        // from longitude.
        return String.format(Locale.US, "%.5f, %.5f", position.latitude, position.longitude);
    }

    /**
     * Without a location fix no route can be asked for "my location", which is told apart from a
     * route that does not exist.
     */
    private String getSummary(DirectionParams params, DirectionLegs leg) {
        // Distance and duration must both be present; a leg with only one of them falls through to
        // the fallback messages.
        if (leg != null && leg.getDistance() != null && leg.getDuration() != null) {
            return getContext().getString(R.string.panel_direction_summary, leg.getDistance().getText(), leg.getDuration().getText());
        }
        // Example: the source is my location and there is no fix yet, so the no-location text is
        // shown; the same ends with a fix but no leg give the no-route text.
        boolean usesLocation = params.getSource().isMyLocation() || params.getDest().isMyLocation();
        if (usesLocation && locationModel.getLocation() == null) {
            return getContext().getString(R.string.panel_direction_no_location);
        }
        return getContext().getString(R.string.panel_direction_no_route);
    }

    @OnClick(R.id.panel_direction_driving)
    void onDriving() {
        changeMode(DirectionParams.MODE_DRIVING);
    }

    @OnClick(R.id.panel_direction_walking)
    void onWalking() {
        changeMode(DirectionParams.MODE_WALKING);
    }

    private void changeMode(String newMode) {
        // Tapping the mode already in use sends no analytics and no event; before the first
        // setDirectionInfo the mode is null, so any tap is forwarded.
        if (!newMode.equals(mode)) {
            analytics.changeTransport(newMode);
            eventBus.post(new DirectionChangeModeEvent(newMode));
        }
    }

    @OnClick(R.id.panel_direction_reverse)
    void onReverse() {
        // Reversing is never filtered: every tap is counted and posted.
        analytics.directionReverse();
        eventBus.post(new DirectionReverseEvent());
    }

    @OnClick(R.id.panel_direction_source)
    void onSourceClick() {
        // true marks the source end and false the destination end, as in onDestClick.
        eventBus.post(new DirectionChangePointEvent(true));
    }

    @OnClick(R.id.panel_direction_dest)
    void onDestClick() {
        eventBus.post(new DirectionChangePointEvent(false));
    }
}
