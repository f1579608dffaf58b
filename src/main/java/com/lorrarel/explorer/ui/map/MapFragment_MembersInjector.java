/*
 * Writes the map model, event bus, analytics, location model and weather model into a
 * MapFragment's fields. create wraps the five providers in one injector. injectMembers checks the
 * fragment, then calls get on each provider in a fixed order and assigns the result, so a provider
 * that throws leaves the earlier fields set and the later ones untouched. The static inject
 * methods set one field each from a given provider, for callers that fill fields one at a time.
 */
package com.lorrarel.explorer.ui.map;

import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.MapModel;
import com.lorrarel.explorer.model.WeatherModel;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the five injected fields of a MapFragment; every one is resolved at once, none is lazy.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MapModel> mapModelProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LocationModel> locationModelProvider;

  private final Provider<WeatherModel> weatherModelProvider;

  public MapFragment_MembersInjector(
      Provider<MapModel> mapModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<WeatherModel> weatherModelProvider) {
    assert mapModelProvider != null;
    this.mapModelProvider = mapModelProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert locationModelProvider != null;
    this.locationModelProvider = locationModelProvider;
    assert weatherModelProvider != null;
    this.weatherModelProvider = weatherModelProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<MapModel> mapModelProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LocationModel> locationModelProvider,
      Provider<WeatherModel> weatherModelProvider) {
    return new MapFragment_MembersInjector(
        mapModelProvider,
        eventBusProvider,
        analyticsProvider,
        locationModelProvider,
        weatherModelProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Null is rejected before any provider is called, so no provider runs for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at this point, so the fragment holds what the providers return now. A
    // provider scoped to one instance would hand every fragment the same object; an unscoped one
    // would build a new one per fragment.
    instance.mapModel = mapModelProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.locationModel = locationModelProvider.get();
    instance.weatherModel = weatherModelProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters make no null check, so a null fragment fails with
   * the NullPointerException raised by the field write.
   */
  public static void injectMapModel(MapFragment instance, Provider<MapModel> mapModelProvider) {
    instance.mapModel = mapModelProvider.get();
  }

  public static void injectEventBus(MapFragment instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectAnalytics(MapFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectLocationModel(
      MapFragment instance, Provider<LocationModel> locationModelProvider) {
    instance.locationModel = locationModelProvider.get();
  }

  public static void injectWeatherModel(
      MapFragment instance, Provider<WeatherModel> weatherModelProvider) {
    instance.weatherModel = weatherModelProvider.get();
  }
}
