/*
 * Looks up the icon and degrees views inside a WeatherButton and clears them again on unbind. The
 * one-argument constructor uses the button itself as the view to search, since the button inflates
 * its layout into itself.
 */
package com.lorrarel.explorer.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Sets the icon and temperature views of a WeatherButton from its own layout.
 */
public class WeatherButton_ViewBinding implements Unbinder {
  private WeatherButton target;

  @UiThread
  public WeatherButton_ViewBinding(WeatherButton target) {
    this(target, target);
  }

  @UiThread
  public WeatherButton_ViewBinding(WeatherButton target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'icon'", ImageView.class);
    target.degrees = Utils.findRequiredViewAsType(source, R.id.weather_degrees, "field 'degrees'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherButton target = this.target;
    // Unbinding twice throws, as target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.degrees = null;
  }
}
