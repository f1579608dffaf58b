/*
 * Hosts the map screen and routes bus events to the search bar, direction bar, drawer, result
 * panel and map fragment. Each subscriber handles one event type; network lookups run as Rx
 * observables on the io scheduler and deliver on the main thread. Every such lookup is added to
 * compositeSubscription, and preProcessEvent clears it before a new event, so a late result from
 * an earlier screen is dropped. Screens are recorded in eventStack through processEventResult;
 * Back and several handlers peek at or pop that stack and repost the stored event, often with
 * restorePanel set, so its own handler redraws it. onCreate must bind views, find the map fragment
 * and inject fields before it registers on the bus.
 */
package com.lorrarel.explorer.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.api.CoccocApiConfig;
import com.lorrarel.explorer.model.AdModel;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.BusinessLoginModel;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.DirectionModel;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.MapModel;
import com.lorrarel.explorer.model.PoiHistoryModel;
import com.lorrarel.explorer.model.PoiMapFilter;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.QueryHistoryModel;
import com.lorrarel.explorer.model.UrlHandler;
import com.lorrarel.explorer.model.entity.Ad;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionParams;
import com.lorrarel.explorer.model.entity.DirectionPoint;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.SearchResult;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.event.AdClickEvent;
import com.lorrarel.explorer.ui.event.AdShowEvent;
import com.lorrarel.explorer.ui.event.BackStackEvent;
import com.lorrarel.explorer.ui.event.BookmarkAddEvent;
import com.lorrarel.explorer.ui.event.BookmarkRemoveEvent;
import com.lorrarel.explorer.ui.event.BookmarksClearEvent;
import com.lorrarel.explorer.ui.event.BusinessLoginEvent;
import com.lorrarel.explorer.ui.event.BusinessLogoutEvent;
import com.lorrarel.explorer.ui.event.ChangeLanguageEvent;
import com.lorrarel.explorer.ui.event.ClearEvent;
import com.lorrarel.explorer.ui.event.DirectionChangeModeEvent;
import com.lorrarel.explorer.ui.event.DirectionChangePointEvent;
import com.lorrarel.explorer.ui.event.DirectionChooseOnMapEvent;
import com.lorrarel.explorer.ui.event.DirectionEvent;
import com.lorrarel.explorer.ui.event.DirectionNewPointEvent;
import com.lorrarel.explorer.ui.event.DirectionPoiByHashEvent;
import com.lorrarel.explorer.ui.event.DirectionReverseEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.EventStack;
import com.lorrarel.explorer.ui.event.FacebookLoginEvent;
import com.lorrarel.explorer.ui.event.FacebookLogoutEvent;
import com.lorrarel.explorer.ui.event.FacebookProfileChangedEvent;
import com.lorrarel.explorer.ui.event.GoBackEvent;
import com.lorrarel.explorer.ui.event.MapClickEvent;
import com.lorrarel.explorer.ui.event.MapReadyEvent;
import com.lorrarel.explorer.ui.event.MenuArrowClickedEvent;
import com.lorrarel.explorer.ui.event.PoiHistoryClearEvent;
import com.lorrarel.explorer.ui.event.PoiHistoryRemoveEvent;
import com.lorrarel.explorer.ui.event.SearchOpenEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByCategoryEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByHashEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByQueryEvent;
import com.lorrarel.explorer.ui.event.SearchPoiNearbyEvent;
import com.lorrarel.explorer.ui.event.ShowBookmarksEvent;
import com.lorrarel.explorer.ui.event.ShowDirectionEvent;
import com.lorrarel.explorer.ui.event.ShowHistoryEvent;
import com.lorrarel.explorer.ui.event.ShowPoiEvent;
import com.lorrarel.explorer.ui.event.ShowPoiFromListEvent;
import com.lorrarel.explorer.ui.event.ShowPoiListEvent;
import com.lorrarel.explorer.ui.event.ShowcaseMoreCategoriesEvent;
import com.lorrarel.explorer.ui.event.VisibleRegionChangedEvent;
import com.lorrarel.explorer.ui.map.MapFragment;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.result_panel.PanelContainer;
import com.lorrarel.explorer.ui.search.SearchBar;
import com.lorrarel.explorer.ui.search.direction.SearchBarDirection;
import com.lorrarel.explorer.ui.showcase.ShowcasePresenter;
import com.lorrarel.explorer.usecase.pokestop.PokestopModel;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MainActivity extends BaseRxActivity {

    @Inject
    EventBus eventBus;

    @Inject
    CityModel cityModel;

    @Inject
    CoccocApiConfig coccocApiConfig;

    @Inject
    LocationModel locationModel;

    @Inject
    Lazy<PoiSearchModel> poiSearch;

    @Inject
    Lazy<DirectionModel> directionModel;

    @Inject
    Lazy<AdModel> adModel;

    @Inject
    Analytics analytics;

    @Inject
    FacebookModel facebookModel;

    @Inject
    Lazy<BookmarkModel> bookmarkModel;

    @Inject
    BusinessLoginModel businessLoginModel;

    @Inject
    Lazy<PokestopModel> pokestopModel;



    @Inject
    MapModel mapModel;

    @Inject
    Lazy<PoiHistoryModel> poiHistoryModel;

    @Inject
    ShowcasePresenter showcasePresenter;

    @Inject
    QueryHistoryModel queryHistoryModel;

    @Inject
    Lazy<CategoryModel> categoryModel;

    @Inject
    Lazy<ErrorPresenter> errorPresenter;

    @Inject
    UrlHandler urlHandler;

    @Inject
    PoiMapFilter poiFilter;

    /**
     * Navigation history of shown screens. Many handlers read its top with peekEvent to decide
     * where an incoming event applies, for example which DirectionEvent to edit.
     */
    private EventStack eventStack = new EventStack();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.search_bar)
    SearchBar searchBar;

    @BindView(R.id.search_bar_direction)
    SearchBarDirection searchBarDirection;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.panel_container)
    PanelContainer panelContainer;

    /**
     * Looked up from the fragment manager in onCreate rather than bound by ButterKnife.
     */
    private MapFragment mapFragment;

    private NavigationListener navigationListener;

    /**
     * Holds the in-flight loads. clear() unsubscribes them and leaves the container usable for new
     * adds, which is why preProcessEvent and Back use it; unsubscribe() in onDestroy ends it for
     * good.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private AppUpdater appUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        setTheme(R.style.MapTheme);
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after whatever language
        // configuration this applies.
        UIUtil.loadLanguage(getApplicationContext());
        setContentView(R.layout.activity_main);
        setTransparentStatusBar();

        // Missing or outdated Play services only bring up the platform's error dialog; onCreate
        // carries on either way.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            googleAPI.getErrorDialog(this, result, RequestCodes.REQUEST_NO_GOOGLE_SERVICES).show();
        }

        // Views must be bound before navigationView is used below, and injection must happen
        // before register, since eventBus is null until inject runs.
        ButterKnife.bind(this);
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        NhaNhaApplication.getInjector(this).inject(this);
        eventBus.register(this);
        cityModel.updateLanguage(this);

        //init navigation drawer
        View drawerHeader = navigationView.getHeaderView(0);
        // The drawer controller is seeded with the current Facebook profile, city, language and
        // business login state; later handlers update it as these change.
        navigationListener = new NavigationListener(
                this,
                drawerLayout,
                navigationView,
                eventBus,
                drawerHeader,
                analytics,
                coccocApiConfig);
        navigationListener.setFacebookProfile(facebookModel.getProfile());
        navigationListener.setCity(cityModel.getCurrentCity(this));
        navigationListener.setLanguage(UIUtil.getLanguageConfig(this));
        navigationListener.setBusinessLogged(businessLoginModel.isLogin(this));

        // Paired with facebookModel.onStop in onDestroy.
        facebookModel.onStart();
        final View view = getWindow().getDecorView();
        // The launch intent is handled after the first layout pass rather than in onCreate. The
        // listener removes itself so it runs once; the SDK check picks the removal method that
        // exists on releases below API 16. Since onNewIntent then calls setIntent(null), later
        // getIntent calls return null.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onNewIntent(getIntent());
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Started here once per creation and stopped in onStop.
        appUpdater = new AppUpdater(this);
        appUpdater.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.parseColor("#20000000"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        compositeSubscription.unsubscribe();
        facebookModel.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationModel.start(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        locationModel.stop(this);
        appUpdater.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        panelContainer.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null || ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)) {
            return;
        } else {
            setIntent(null);
        }

        Object event = urlHandler.process(intent.getData());
        if (event != null) {
            eventBus.post(event);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Timber.d("State restored %s", savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        facebookModel.processResult(requestCode, resultCode, data);

        // Only the city request with result code 1 carries a city choice. A missing "city_id"
        // extra yields -1, which onCityChanged treats as the current-location entry if the model
        // knows that id.
        if (requestCode == RequestCodes.REQUEST_CHOOSE_CITY && resultCode == 1) {
            int cityId = data.getIntExtra("city_id", -1);
            onCityChanged(cityId);
        }
        // The location settings dialog reports back here: once location is on, move there.
        if (requestCode == RequestCodes.REQUEST_LOCATION_SETTINGS && resultCode == RESULT_OK) {
            locationModel.start(this);
            mapFragment.goToMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location permission is asked with the location settings code. Only the first grant
        // result is checked, and location updates start before the map tries to show or move to
        // the user's position.
        if (requestCode == RequestCodes.REQUEST_LOCATION_SETTINGS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationModel.start(this);
                mapFragment.enableMyLocation(this);
                mapFragment.goToMyLocation();
            } else {
                UIUtil.toast(this, R.string.permissions_denied_location);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (showcasePresenter.onBackPressed()) {
            //do nothing
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (searchBarDirection.getVisibility() == View.VISIBLE) {
            searchBarDirection.hide();
        } else if (searchBar.onBackPressed()) {
            //do nothing
        } else {
            // Pending loads for the current screen are dropped before the previous screen is
            // reposted.
            compositeSubscription.clear();
            BackStackEvent event = eventStack.peekEvent();
            // A list with a selected place means the detail view is showing over that list.
            // Clearing the selection and reposting the same list event returns to the list without
            // popping the stack.
            if (event instanceof ShowPoiListEvent && ((ShowPoiListEvent) event).getSelectedPoi() != null) {
                ShowPoiListEvent poiListEvent = (ShowPoiListEvent) event;
                poiListEvent.clearSelectedPoi();
                poiListEvent.setRestorePanel(true);
                eventBus.post(poiListEvent);
            } else {
                // Otherwise the stack is popped and the event it returns is reposted with
                // restorePanel set so its handler redraws that screen. A null return leaves the
                // default Back behaviour to finish the activity.
                event = eventStack.popEvent();
                if (event != null) {
                    event.setRestorePanel(true);
                    eventBus.post(event);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Shows one place in the full panel and selects it on the map. clearMap removes other markers
     * first, and moveMap lets selectPoi move the camera. Every place shown this way is added to
     * the place history.
     */
    void showPoi(Poi poi, boolean clearMap, boolean moveMap, boolean animate, boolean forceExpand) {
        searchBar.hidePanel();
        panelContainer.showFull(poi, animate, forceExpand);
        if (clearMap) {
            mapFragment.clearMap();
        }
        mapFragment.selectPoi(poi, moveMap);
        poiHistoryModel.get().addPoi(poi);
    }

    /**
     * forceExpand follows animate in this overload.
     */
    void showPoi(Poi poi, boolean clearMap, boolean moveMap, boolean animate) {
        showPoi(poi, clearMap, moveMap, animate, animate);
    }

    /**
     * Draws all places on the map, then shows either the detail of selectedPoi or the result list.
     * restorePanel only reaches the list panel.
     */
    void showPoiList(List<Poi> pois,
                     String title,
                     Poi selectedPoi,
                     boolean moveMap,
                     boolean animate,
                     List<Ad> ads,
                     boolean restorePanel,
                     boolean forceExpand) {

        searchBar.hidePanel();
        mapFragment.showPois(pois, moveMap);
        if (selectedPoi != null) {
            // Up to two other places from the list are attached to the selected one. With list [A,
            // B, C, D] and B selected, the loop adds A, skips B, adds C and stops at size 2,
            // giving [A, C]. If the selected place is not in the list, the first two are taken.
            List<Poi> morePlaces = new ArrayList<>(2);
            for (Poi p : pois) {
                if (!p.equals(selectedPoi)) {
                    morePlaces.add(p);
                }
                if (morePlaces.size() == 2) {
                    break;
                }
            }
            selectedPoi.setMorePlaces(morePlaces);
            panelContainer.showFull(selectedPoi, animate, forceExpand);
            mapFragment.selectPoi(selectedPoi, false);
            poiHistoryModel.get().addPoi(selectedPoi);
        } else {
            // Without a selection the list panel shows; the first place is selected on the map
            // without moving the camera, and nothing is selected for an empty list.
            panelContainer.showSearchList(pois, title, ads, restorePanel);
            if (!pois.isEmpty()) {
                mapFragment.selectPoi(pois.get(0), false);
            }
        }
    }

    /**
     * The route is drawn on the map and described in the panel from the same DirectionInfo.
     */
    void showDirection(DirectionInfo directionInfo) {
        mapFragment.showDirection(directionInfo);
        panelContainer.showDirection(directionInfo);
    }

    /**
     * Cancels every pending load, so a slow result from an earlier screen cannot draw over the
     * screen this event opens.
     */
    void preProcessEvent(BackStackEvent event) {
        compositeSubscription.clear();
    }

    /**
     * A ClearEvent marks the home screen, so the search bar shows the menu icon; any other screen
     * shows the back arrow, which onMenuArrowClicked maps to Back. The event is recorded in the
     * history only when isPushInStack is true.
     */
    void processEventResult(BackStackEvent event) {
        if (event instanceof ClearEvent) {
            searchBar.showMenu();
        } else {
            searchBar.showArrow();
        }
        if (event.isPushInStack()) {
            eventStack.pushEvent(event);
        }
    }

    /**
     * Shared path for category, query and nearby searches. The search observable is built by the
     * caller; this method decides whether to use it, subscribes, and turns the result into either
     * a single place view or a list.
     */
    void processPoiListEvent(final ShowPoiListEvent event, Observable<SearchResult> search) {
        boolean mergeResults = false;
        preProcessEvent(event);
        searchBar.hidePanel();
        // An event that already carries its list and is not a repeat, such as one reposted from
        // the history, is served from that list with no network call. Otherwise the search runs
        // and its results are merged with the event's current list.
        if (event.getPoiList() != null && !event.isRepeat()) {
            search = Observable.just(new SearchResult(event.getPoiList(), event.getAdList()));
        } else {
            mergeResults = true;
        }

        final boolean filter = mergeResults;
        // The loading indicator shows on subscribe and hides on unsubscribe, which happens both
        // when the search ends and when compositeSubscription is cleared.
        Subscription subscription = search
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(searchBar::showLoading)
                .doOnUnsubscribe(searchBar::hideLoading)
                .subscribe(searchResult -> {
                    // Stack changes happen only once results arrive, so a failed search leaves the
                    // history as it was. When the event is to be pushed, the stack is reset first.
                    if (event.isPushInStack()) {
                        eventStack.reset();
                    }
                    processEventResult(event);
                    if (filter) {
                        // poiFilter receives the event's current list, which may be null on a
                        // first search, and the new results; its output becomes the event's list.
                        event.setPoiList(poiFilter.filter(event.getPoiList(), searchResult.getPois()));
                    }
                    // Ads in the result and each place's promotion are passed through adModel, and
                    // the returned objects replace the originals on the event.
                    List<Ad> ads = adModel.get().updateAds(searchResult.getAds());
                    event.setAdList(ads);
                    for (Poi p : event.getPoiList()) {
                        Ad ad = p.getPromotion();
                        if (ad != null) {
                            p.setPromotion(adModel.get().updateAd(ad));
                        }
                    }
                    // One place and no ads skips the list. A query giving 1 place and 0 ads opens
                    // its detail with the map cleared; 1 place with 1 ad still shows a list.
                    // forceExpand is used as both the animate and the forceExpand argument here.
                    if (event.getPoiList().size() == 1 && ads.size() == 0) {
                        showPoi(event.getPoiList().get(0), true, event.isMoveMap(), event.isForceExpand(), event.isForceExpand());
                    } else {
                        showPoiList(event.getPoiList(), event.getTitle(this), event.getSelectedPoi(), event.isMoveMap(),
                                event.isExpandPanel(), event.getAdList(), event.isRestorePanel(), event.isForceExpand());
                    }


                }, throwable -> {
                    // On failure only an error is shown; the history and the current screen are
                    // left unchanged.
                    Timber.e(throwable, "Search error %s", event.getTitle(this));
                    errorPresenter.get().handleError(throwable, MainActivity.this);
                });
        compositeSubscription.add(subscription);
    }

    @Subscribe
    public void onClear(ClearEvent event) {
        preProcessEvent(event);
        processEventResult(event);
        eventStack.reset();
        searchBar.hidePanel();
        panelContainer.hide();
        mapFragment.clearMap();
    }

    @Subscribe
    public void onShowPoi(ShowPoiEvent event) {
        preProcessEvent(event);
        searchBar.hidePanel();
        if (event.isPushInStack()) {
            eventStack.reset();
        }
        processEventResult(event);
        queryHistoryModel.addPoi(event.getPoi());
        showPoi(event.getPoi(), true, true, true);
    }

    @Subscribe
    public void onShowPoiFromList(ShowPoiFromListEvent event) {
        preProcessEvent(event);

        BackStackEvent e = eventStack.peekEvent();
        if (e instanceof ShowPoiListEvent) {
            ShowPoiListEvent poiListEvent = (ShowPoiListEvent) e;
            poiListEvent.setSelectedPoi(event.getPoi());
            poiListEvent.setExpandPanel(!event.isFromMap());
            poiListEvent.setForceExpand(!event.isFromMap());
            eventBus.post(poiListEvent);
        } else {
            // With no list on top the place is shown in place, without clearing or moving the map,
            // and animated only when the tap did not come from the map.
            processEventResult(event);
            showPoi(event.getPoi(), false, false, !event.isFromMap());
        }
    }

    @Subscribe
    public void onCategorySearch(SearchPoiByCategoryEvent event) {
        Category category = event.getCategory();
        // Pokestops are loaded for the visible map bounds
        if (category.getId() == CategoryModel.CATEGORY_POKESTOPS) {
            // Unlike other categories, pokestops go to the map only: the panel is hidden and the
            // category is not written to the query history.
            preProcessEvent(event);
            searchBar.hidePanel();
            panelContainer.hide();
            // Tracked like the other loads, so leaving the screen drops a late result.
            compositeSubscription.add(pokestopModel.get()
                    .getPokestopInBounds(mapModel.getBounds())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pokestops -> {
                        if (event.isPushInStack()) {
                            eventStack.reset();
                        }
                        processEventResult(event);
                        mapFragment.showPokestops(pokestops);

                    }, throwable -> Timber.e(throwable, "Search by category pokestops")));
        } else {
            // Observable.defer builds the request only on subscription, which subscribeOn moves to
            // the io scheduler, so the search model is fetched and called off the main thread.
            queryHistoryModel.addCategory(category, this);
            Observable<SearchResult> search = Observable.defer(() -> poiSearch.get().searchCategory(category.getId()));
            processPoiListEvent(event, search);
        }
    }

    @Subscribe
    public void onQuerySearch(SearchPoiByQueryEvent event) {
        String query = event.getQuery();
        // Any query containing "poke" in any case is redirected to the pokestops category and is not
        // stored in query history.
        if (query.toLowerCase(Locale.getDefault()).contains("poke")) {
            // For example "Pokemon" lowercases to "pokemon" and matches. A new category event is
            // posted so the request goes through onCategorySearch's pokestop branch.
            eventBus.post(new SearchPoiByCategoryEvent(categoryModel.get().getCategoryById(CategoryModel.CATEGORY_POKESTOPS)));
        } else {
            queryHistoryModel.addQuery(query);
            Observable<SearchResult> search = Observable.defer(() -> poiSearch.get().searchQuery(query));
            processPoiListEvent(event, search);
        }
    }

    @Subscribe
    public void onNearbySearch(SearchPoiNearbyEvent event) {
        Observable<SearchResult> search = Observable.defer(() -> poiSearch.get().searchNearby(event.getPosition()));
        processPoiListEvent(event, search);
    }

    @Subscribe
    public void onPoiHashSearch(SearchPoiByHashEvent event) {
        preProcessEvent(event);
        String poiHash = event.getPoiHash();
        searchBar.hidePanel();

        if (event.getPoi() != null) {
            Poi poi = event.getPoi();
            if (event.isPushInStack()) {
                eventStack.reset();
            }
            processEventResult(event);
            queryHistoryModel.addPoi(poi);
            showPoi(poi, true, true, true);

        } else {
            Subscription subscription = poiSearch.get()
                    .getPoiByHash(poiHash)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(searchBar::showLoading)
                    .doOnUnsubscribe(searchBar::hideLoading)
                    .subscribe(poiDetails -> {
                        Poi poi = poiDetails.getPoi();
                        // The fetched place is stored on the event before the event is recorded,
                        // so a later repost of this event takes the first branch and skips the
                        // request.
                        event.setPoi(poi);
                        if (event.isPushInStack()) {
                            eventStack.reset();
                        }
                        processEventResult(event);
                        queryHistoryModel.addPoi(poi);
                        showPoi(poi, true, true, true);

                    }, throwable -> {
                        Timber.e(throwable, "Get poi by hash %s", poiHash);
                        errorPresenter.get().handleError(throwable, MainActivity.this);
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Subscribe
    public void onDirectionPoiByHash(DirectionPoiByHashEvent event) {
        String poiHash = event.getPoiHash();
        searchBar.hidePanel();

        if (event.getPoi() != null) {
            Poi poi = event.getPoi();

            eventBus.post(ShowDirectionEvent.poi(poi));
        } else {
            Subscription subscription = poiSearch.get()
                    .getPoiByHash(poiHash)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(searchBar::showLoading)
                    .doOnUnsubscribe(searchBar::hideLoading)
                    .subscribe(poiDetails -> {
                        Poi poi = poiDetails.getPoi();
                        Timber.d(poi.getTitle());
                        event.setPoi(poi);

                        eventBus.post(ShowDirectionEvent.poi(poi));

                    }, throwable -> {
                        Timber.e(throwable, "Direction poi by hash %s", poiHash);
                        errorPresenter.get().handleError(throwable, MainActivity.this);
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Subscribe
    public void onShowDirection(ShowDirectionEvent event) {
        DirectionEvent directionEvent;
        DirectionParams directionParams;
        BackStackEvent e = eventStack.peekEvent();

        if (e instanceof DirectionEvent) {
            directionEvent = (DirectionEvent) e;
            directionParams = directionEvent.getDirectionParams();
            // The cached route is cleared so onDirection fetches a new one for the changed
            // endpoints.
            directionEvent.clearDirectionInfo();
        } else {
            directionParams = new DirectionParams(DirectionPoint.myLocation(), DirectionPoint.myLocation());
            directionEvent = new DirectionEvent(directionParams);
        }

        // Only the first non-null field is applied. With A to B on top and a place C in the event,
        // the destination is replaced and the route becomes A to C; a from point would replace A
        // instead.
        if (event.getPoi() != null) {
            directionParams.setDest(DirectionPoint.poi((event.getPoi())));
        } else if (event.getFrom() != null) {
            directionParams.setSource(DirectionPoint.map(event.getFrom()));
        } else if (event.getTo() != null) {
            directionParams.setDest(DirectionPoint.map(event.getTo()));
        }

        directionEvent.setDirectionParams(directionParams);
        eventBus.post(directionEvent);
    }

    @Subscribe
    public void onDirection(DirectionEvent event) {
        preProcessEvent(event);
        processEventResult(event);
        if (event.getDirectionInfo() != null) {
            showDirection(event.getDirectionInfo());
        } else {
            Subscription subscription = directionModel.get()
                    .getDirection(event.getDirectionParams(), UIUtil.getLanguageConfig(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(searchBar::showLoading)
                    .doOnUnsubscribe(searchBar::hideLoading)
                    .subscribe(directionInfo -> showDirection(directionInfo), throwable -> {
                        Timber.e(throwable);
                        // On failure a DirectionInfo is built from the parameters with null as its
                        // second argument, so the map and panel are still updated for the chosen
                        // endpoints.
                        showDirection(new DirectionInfo(event.getDirectionParams(), null));
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Subscribe
    public void onDirectionChangeMode(DirectionChangeModeEvent e) {
        BackStackEvent event = eventStack.peekEvent();
        if (event instanceof DirectionEvent) {
            DirectionEvent dirEvent = (DirectionEvent) event;
            dirEvent.setDirectionParams(dirEvent.getDirectionParams().setMode(e.getMode()));
            dirEvent.clearDirectionInfo();
            eventBus.post(event);
        }
    }

    @Subscribe
    public void onDirectionReverse(DirectionReverseEvent e) {
        BackStackEvent event = eventStack.peekEvent();
        if (event instanceof DirectionEvent) {
            DirectionEvent dirEvent = (DirectionEvent) event;
            // reverse() is applied to the stored parameters and the result is stored back on the
            // event.
            dirEvent.setDirectionParams(dirEvent.getDirectionParams().reverse());
            dirEvent.clearDirectionInfo();
            eventBus.post(event);
        }
    }

    @Subscribe
    public void onDirectionNewPoint(DirectionNewPointEvent event) {
        BackStackEvent e = eventStack.peekEvent();
        if (e instanceof DirectionEvent) {
            DirectionEvent dirEvent = (DirectionEvent) e;
            DirectionParams p = dirEvent.getDirectionParams();
            if (event.isSourcePoint()) {
                dirEvent.setDirectionParams(p.setSource(event.getPoint()));
            } else {
                dirEvent.setDirectionParams(p.setDest(event.getPoint()));
            }
            dirEvent.clearDirectionInfo();
            eventBus.post(e);
        }
    }

    @Subscribe
    public void onDirectionPointChange(DirectionChangePointEvent event) {
        searchBarDirection.show(event.isChangeSourcePosition());
    }

    @Subscribe
    public void onDirectionChooseOnMap(DirectionChooseOnMapEvent event) {
        processEventResult(event);
        searchBarDirection.hide();
        panelContainer.hide();
    }

    @Subscribe
    public void onMenuArrowClicked(MenuArrowClickedEvent e) {
        BackStackEvent event = eventStack.peekEvent();
        if (event instanceof ClearEvent) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            onBackPressed();
        }
    }

    @Subscribe
    public void onVisibleRegionChanged(VisibleRegionChangedEvent e) {
        panelContainer.collapse();
        BackStackEvent event = eventStack.peekEvent();
        //noinspection ConstantConditions
        Timber.d("visible region event %s", event);
        if (event.prepareRepeat()) {
            eventBus.post(event);
        }
    }

    @Subscribe
    public void onMapClick(MapClickEvent event) {
        BackStackEvent backStackEvent = eventStack.peekEvent();
        if (backStackEvent instanceof DirectionChooseOnMapEvent) {
            DirectionChooseOnMapEvent directionEvent = (DirectionChooseOnMapEvent) backStackEvent;
            DirectionPoint point = DirectionPoint.map(event.getLatLng());
            // The choose event is popped before the post, so when onDirectionNewPoint peeks it
            // finds the DirectionEvent under it.
            eventStack.popEvent();
            eventBus.post(new DirectionNewPointEvent(point, directionEvent.isChangeSourcePosition()));
        } else {
            panelContainer.collapse();
        }
    }

    @Subscribe
    public void onMapReady(MapReadyEvent event) {
        mapFragment.updateBookmarks(bookmarkModel.get().getBookmarks());
    }

    @Subscribe
    public void onShowBookmarks(ShowBookmarksEvent event) {
        mapFragment.clearMap();
        searchBar.hidePanel();
        panelContainer.showBookmarks(bookmarkModel.get().getBookmarks(), event.isRestorePanel());
        if (event.isPushInStack()) {
            eventStack.reset();
        }
        processEventResult(event);
    }

    @Subscribe
    public void onBookmarkAdd(BookmarkAddEvent event) {
        bookmarkModel.get().addBookmark(event.getPoi());
        mapFragment.updateBookmarks(bookmarkModel.get().getBookmarks());
        Timber.d("Bookmark added %s", bookmarkModel.get().getBookmarks());
    }

    @Subscribe
    public void onBookmarkRemove(BookmarkRemoveEvent event) {
        bookmarkModel.get().removeBookmark(event.getPoi());
        mapFragment.updateBookmarks(bookmarkModel.get().getBookmarks());
        Timber.d("Bookmark removed %s", bookmarkModel.get().getBookmarks());
    }

    @Subscribe
    public void onBookmarksClear(BookmarksClearEvent event) {
        analytics.clearBookmarks();
        bookmarkModel.get().removeAllBookmarks();
        mapFragment.updateBookmarks(bookmarkModel.get().getBookmarks());
        BackStackEvent backStackEvent = eventStack.peekEvent();
        if (backStackEvent instanceof ShowBookmarksEvent) {
            eventBus.post(backStackEvent);
        }
    }

    @Subscribe
    public void onShowHistory(ShowHistoryEvent event) {
        mapFragment.showPois(poiHistoryModel.get().getHistory(), true);
        searchBar.hidePanel();
        panelContainer.showHistory(poiHistoryModel.get().getHistory(), event.isRestorePanel());
        if (event.isPushInStack()) {
            eventStack.reset();
        }
        processEventResult(event);
    }

    @Subscribe
    public void onPoiHistoryClear(PoiHistoryClearEvent event) {
        analytics.clearPoiHistory();
        poiHistoryModel.get().removeAllPois();
        BackStackEvent backStackEvent = eventStack.peekEvent();
        if (backStackEvent instanceof ShowHistoryEvent) {
            eventBus.post(backStackEvent);
        }
    }

    @Subscribe
    public void onPoiHistoryRemove(PoiHistoryRemoveEvent event) {
        poiHistoryModel.get().removePoi(event.getPoi());
        // While history is shown, its markers are redrawn so the removed place leaves the map.
        if (eventStack.peekEvent() instanceof ShowHistoryEvent) {
            mapFragment.showPois(poiHistoryModel.get().getHistory(), false);
        }
    }

    @Subscribe
    public void onFacebookLogin(FacebookLoginEvent event) {
        facebookModel.login(this);
    }

    @Subscribe
    public void onFacebookLogout(FacebookLogoutEvent e) {
        facebookModel.logout();
    }

    @Subscribe
    public void onFacebookProfileChanged(FacebookProfileChangedEvent event) {
        navigationListener.setFacebookProfile(event.getProfile());
    }

    /**
     * Called from onActivityResult with the chosen id. An id the model does not know changes
     * nothing. The current-location entry moves to the user's position; any other city is stored
     * as current and the map is moved to its bounds.
     */
    public void onCityChanged(int cityId) {
        CityBorder city = cityModel.getCityById(cityId);
        if (city != null) {
            cityModel.setCurrentCity(this, city);
            navigationListener.setCity(city);
            if (city.getId() == CityModel.CURRENT_LOCATION_CITY_ID) {
                mapFragment.goToMyLocation();
            } else {
                mapFragment.moveMap(city.getBounds());
            }
        }
    }

    @Subscribe
    public void onChangeLanguage(ChangeLanguageEvent e) {
        String language = UIUtil.setLanguageConfig(this);
        analytics.changeLanguage(language);
        finish();
        startActivity(new Intent(this, getClass()));
    }

    @Subscribe
    public void onBusinessLogin(BusinessLoginEvent e) {
        String pin = e.getPin();
        analytics.businessLogin(pin);
        boolean result = businessLoginModel.login(this, pin);
        if (result) {
            navigationListener.setBusinessLogged(true);
            UIUtil.toast(this, R.string.login_business_pin_success);
        } else {
            UIUtil.toast(this, R.string.login_business_pin_error);
        }
    }

    @Subscribe
    public void onBusinessLogout(BusinessLogoutEvent e) {
        businessLoginModel.logout(this);

        UIUtil.toast(this, R.string.login_business_signed_out);

        navigationListener.setBusinessLogged(false);
    }

    @Subscribe
    public void onGoBack(GoBackEvent e) {
        onBackPressed();
    }

    @Subscribe
    public void onSearchOpenEvent(SearchOpenEvent event) {
        searchBar.showPanel(event.isShowAllCategories());
    }

    @Subscribe
    public void onShowcaseMoreCategories(ShowcaseMoreCategoriesEvent event) {
        showcasePresenter.showSearchMoreCategories(this, event.getView());
    }

    @Subscribe
    public void onAdShow(AdShowEvent event) {
        adModel.get().onShowAd(event.getAd(), event.isShowComplete());
    }

    @Subscribe
    public void onAdClick(AdClickEvent event) {
        adModel.get().onClickAd(this, event.getAd());
    }

}
