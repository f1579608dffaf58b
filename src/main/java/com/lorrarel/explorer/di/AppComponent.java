/*
 * Dagger component for the whole app, built from AppModule and ApiModule. The three provision
 * methods hand the event bus, API config and API client to code that asks for them directly. Each
 * inject overload fills the @Inject members of one activity, listener, fragment, view or adapter
 * type. Those members stay unset until the matching inject call has run, so a class must call it
 * before reading them. Because the component is @Singleton, types bound in that scope, such as the
 * @Singleton model classes, get one shared instance per component.
 */
package com.lorrarel.explorer.di;

import com.lorrarel.explorer.api.ApiModule;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.api.CoccocApiConfig;
import com.lorrarel.explorer.ui.AboutActivity;
import com.lorrarel.explorer.ui.ChooseCategoryActivity;
import com.lorrarel.explorer.ui.ChooseCityActivity;
import com.lorrarel.explorer.ui.MainActivity;
import com.lorrarel.explorer.ui.NavigationListener;
import com.lorrarel.explorer.ui.ReviewAddActivity;
import com.lorrarel.explorer.ui.ReviewListActivity;
import com.lorrarel.explorer.ui.UserPoiAddActivity;
import com.lorrarel.explorer.ui.adapter.DirectionPoiAdapter;
import com.lorrarel.explorer.ui.adapter.PoiRecyclerAdapter;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.map.MapFragment;
import com.lorrarel.explorer.ui.map.WeatherButton;
import com.lorrarel.explorer.ui.result_panel.PanelDirection;
import com.lorrarel.explorer.ui.result_panel.PanelFull;
import com.lorrarel.explorer.ui.result_panel.PoiActionsView;
import com.lorrarel.explorer.ui.result_panel.PoiListItemView;
import com.lorrarel.explorer.ui.result_panel.PoiMorePlacesView;
import com.lorrarel.explorer.ui.result_panel.PoiRatingView;
import com.lorrarel.explorer.ui.result_panel.sliding.PanelScrollWrapper;
import com.lorrarel.explorer.ui.search.CategoryFullView;
import com.lorrarel.explorer.ui.search.CategoryView;
import com.lorrarel.explorer.ui.search.HistoryView;
import com.lorrarel.explorer.ui.search.SearchBar;
import com.lorrarel.explorer.ui.search.SuggestionView;
import com.lorrarel.explorer.ui.search.direction.SearchBarDirection;
import com.lorrarel.explorer.ui.weather.WeatherCityActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    EventBus eventBus();

    CoccocApiConfig coccocApiConfig();

    CoccocApi coccocApi();

    // Dagger picks the overload by the declared parameter type, so a subclass passed here only
    // gets the members of that declared type injected.
    void inject(MainActivity activity);
    void inject(NavigationListener listener);
    void inject(ChooseCityActivity activity);
    void inject(AboutActivity activity);
    void inject(UserPoiAddActivity activity);
    void inject(ChooseCategoryActivity activity);
    void inject(ReviewAddActivity activity);
    void inject(ReviewListActivity activity);
    void inject(WeatherCityActivity activity);

    void inject(MapFragment fragment);

    void inject(WeatherButton button);

    void inject(PanelDirection panelDirection);
    void inject(PanelFull panelFull);

    void inject(PoiActionsView poiActionsView);
    void inject(PoiListItemView view);
    void inject(PoiMorePlacesView view);
    void inject(PoiRatingView view);
    void inject(PanelScrollWrapper scrollerView);

    void inject(SearchBar view);
    void inject(SearchBarDirection view);
    void inject(CategoryView view);
    void inject(CategoryFullView view);
    void inject(HistoryView view);
    void inject(SuggestionView view);

    // An adapter created with plain new keeps null @Inject fields until one of these calls runs on
    // it.
    void inject(PoiRecyclerAdapter rvAdapter);
    void inject(DirectionPoiAdapter rvAdapter);
}
