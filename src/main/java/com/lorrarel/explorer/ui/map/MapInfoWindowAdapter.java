package com.lorrarel.explorer.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorrarel.nhanha.R;

/**
 * Info window of the markers that are not consumed on tap, the pokestops: it shows the marker
 * title, their name.
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

  private final LayoutInflater inflater;

  public MapInfoWindowAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  /**
   * Null keeps the map's default window frame around the contents below.
   */
  @Override
  public View getInfoWindow(Marker marker) {
    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    // A new view is inflated each time. Without a parent, the layout root's own layout params are
    // not applied.
    View view = inflater.inflate(R.layout.map_info_window, null);
    TextView title = (TextView) view.findViewById(R.id.title);
    // A marker without a title gets empty text.
    title.setText(marker.getTitle());
    return view;
  }
}
