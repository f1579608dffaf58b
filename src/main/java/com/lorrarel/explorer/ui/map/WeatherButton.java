package com.lorrarel.explorer.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.model.entity.weather.Weather;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Map button with the current temperature and weather icon at the map centre. Taps are handled by
 * MapFragment, which opens the weather screen. The button stays hidden while there is no weather.
 */
public class WeatherButton extends LinearLayout {

  @Inject WeatherModel weatherModel;
  @Inject Analytics analytics;

  @BindView(R.id.weather_icon) ImageView icon;
  @BindView(R.id.weather_degrees) TextView degrees;

  private Subscription subscription;

  public WeatherButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.map_weather_button, this);
    // Stays hidden until a usable weather value arrives.
    setVisibility(GONE);

    // In a layout preview there is no binding or injection. The fields stay null, which
    // onAttachedToWindow checks for.
    if (isInEditMode()) {
      return;
    }

    // Binding needs the inflated children, so it must come after inflate.
    ButterKnife.bind(this);
    NhaNhaApplication.getInjector(context).inject(this);
  }

  /**
   * The model replays its latest weather, so a button attached later shows it at once.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Null only in edit mode, where nothing is subscribed.
    if (weatherModel != null) {
      subscription = weatherModel.getWeather()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::showWeather, e -> Timber.e(e, "Weather button"));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unsubscribing on detach stops the model from updating a detached view. The null prevents a
    // second unsubscribe.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    super.onDetachedFromWindow();
  }

  void showWeather(Weather weather) {
    int currentDegrees = weather.getCurrentDegrees();
    // Either no weather or a wrong reading hides the button.
    if (weather == Weather.NO_WEATHER || currentDegrees == Weather.WRONG_DEGREES) {
      setVisibility(GONE);
    } else {
      degrees.setText(getContext().getString(R.string.map_weather_degrees, currentDegrees));
      // The model maps the weather's own icon id to a drawable resource.
      icon.setImageResource(weatherModel.getIconId(getContext(), weather.getCurrentIconId()));
      setVisibility(VISIBLE);
    }
  }
}
