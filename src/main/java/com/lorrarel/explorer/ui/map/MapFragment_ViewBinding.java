/*
 * Connects MapFragment to its inflated layout. The constructor looks up the scale view and five
 * buttons in source and attaches a click listener to each button that calls one fragment handler.
 * It then reads the traffic green colour and the tablet panel width from resources. unbind clears
 * the scale view field and every listener and button reference, and it can run only once per
 * binding.
 */
package com.lorrarel.explorer.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pellenex.mapscaleview.MapScaleView;
import com.lorrarel.nhanha.R;

/**
 * Binds the scale view, the panel width and traffic colour of MapFragment, and wires the five map
 * buttons to its handlers.
 */
public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MapFragment target;

  /**
   * The buttons are kept here only so unbind can detach their listeners.
   */
  private View myLocationView;
  private View mapTypeView;
  private View findNearbyCategoriesView;
  private View trafficMapView;
  private View weatherView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // When an id is missing from source, these lookups throw with the quoted field or method name
    // in the message, so a layout without one of these views fails at bind time rather than on
    // first click.
    target.mapScaleView = Utils.findRequiredViewAsType(source, R.id.scaleView, "field 'mapScaleView'", MapScaleView.class);
    view = Utils.findRequiredView(source, R.id.btnMyLocation, "method 'goToMyLocation'");
    myLocationView = view;
    // Debounced listeners drop a second click that arrives in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapType, "method 'changeMapType'");
    mapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMapType();
      }
    });
    view = Utils.findRequiredView(source, R.id.findNearbyCategories, "method 'openSearchWithCategories'");
    findNearbyCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchWithCategories();
      }
    });
    view = Utils.findRequiredView(source, R.id.trafficMap, "method 'onTraffic'");
    trafficMapView = view;
    // The clicked view is passed on, so the handler can tint it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTraffic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeather, "method 'weatherClick'");
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weatherClick();
      }
    });

    // The values are read through the source view's context, so they follow the configuration
    // active when the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTrafficGreen = ContextCompat.getColor(context, R.color.green);
    target.tabletPanelWidth = res.getDimensionPixelSize(R.dimen.tablet_panel_width);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapScaleView = null;

    // Each listener holds the target, so removing it stops the fragment from being reachable
    // through the views after unbind.
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    mapTypeView.setOnClickListener(null);
    mapTypeView = null;
    findNearbyCategoriesView.setOnClickListener(null);
    findNearbyCategoriesView = null;
    trafficMapView.setOnClickListener(null);
    trafficMapView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
  }
}
