package com.lorrarel.explorer.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.lorrarel.nhanha.R;

/**
 * Sizes in pixels that keep map content clear of the search bar and the result panels. Sizes
 * taken from a view fall back to the screen while the view is not measured yet, so none is 0.
 */
public class MapPadding {

  private final DisplayMetrics metrics;
  private final int paddingTop;
  private final int directionPanelHeight;

  public MapPadding(Context context) {
    Resources res = context.getResources();
    metrics = res.getDisplayMetrics();
    paddingTop = res.getDimensionPixelSize(R.dimen.map_padding_top);
    directionPanelHeight = res.getDimensionPixelSize(R.dimen.map_direction_panel_height);
  }

  /**
   * The top padding keeps the compass and logo under the status bar and search bar visible.
   */
  public void setMapPaddings(GoogleMap map) {
    map.setPadding(0, paddingTop, 0, 0);
  }

  /**
   * A single place is moved up by a quarter of the screen, to the middle of the part above the
   * half-open details panel.
   */
  public int singlePoiHeightMargin() {
    // Example: a 1920 px tall screen gives 480.
    return metrics.heightPixels / 4;
  }

  public int directionWidth(View view) {
    return width(view);
  }

  /**
   * The list panel stops at the middle of the screen, so the upper half is left for the places.
   */
  public int listHeight(View view) {
    // Example: a 1600 px view gives 800. A height of 1 would give 0, which the max lifts to 1.
    return Math.max(height(view) / 2, 1);
  }

  public int directionHeight(View view) {
    // Example: a 1600 px view with a 300 px panel gives 1300. A panel taller than the view gives 1
    // rather than a negative size.
    return Math.max(height(view) - directionPanelHeight, 1);
  }

  /**
   * The route margin is the same value as the map's top padding.
   */
  public int directionHeightMargin() {
    return paddingTop;
  }

  private int width(View view) {
    int width = view.getMeasuredWidth();
    // The measured width is 0 until the first measure pass, hence the fallback.
    return width > 0 ? width : metrics.widthPixels;
  }

  private int height(View view) {
    int height = view.getMeasuredHeight();
    return height > 0 ? height : metrics.heightPixels;
  }
}
