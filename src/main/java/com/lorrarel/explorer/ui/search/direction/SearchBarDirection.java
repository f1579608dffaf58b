/*
 * Search panel for choosing a route point. The constructor inflates the layout, binds the views,
 * injects the models and starts a SuggestionWatcher, which passes typed-query results to
 * setSuggestions. One list shows suggestions, history or bookmarks. The history and favorites
 * buttons toggle their panel on and off, falling back to the cached suggestions. Choosing a list
 * item, "my location" or "on map" posts an event on the event bus carrying the
 * changeSourcePosition flag last passed to show().
 */
package com.lorrarel.explorer.ui.search.direction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.BookmarkModel;
import com.lorrarel.explorer.model.PoiHistoryModel;
import com.lorrarel.explorer.model.PoiSearchModel;
import com.lorrarel.explorer.model.entity.DirectionPoint;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.adapter.DirectionPoiAdapter;
import com.lorrarel.explorer.ui.event.DirectionChooseOnMapEvent;
import com.lorrarel.explorer.ui.event.DirectionNewPointEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.MenuArrowClickedEvent;
import com.lorrarel.nhanha.R;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchBarDirection extends LinearLayout {
	/**
	 * Lazy wrappers defer creating each model until it is first needed. The suggestion model is
	 * only handed on to SuggestionWatcher.
	 */
	@Inject Lazy<PoiSearchModel> suggestionSearch;
	@Inject Lazy<PoiHistoryModel> historyModel;
	@Inject Lazy<BookmarkModel> bookmarkModel;

	@BindView(R.id.search) EditText search;
	@BindView(R.id.poi_list) ListView poiList;
	@BindView(R.id.empty_view) View emptyListView;
	@BindView(R.id.button_favorites) TextView favorites;
	@BindView(R.id.button_history) TextView history;
	@Inject EventBus eventBus;
	private DirectionPoiAdapter adapter;
	/**
	 * True until show() sets it. It is copied into every point event posted from this panel.
	 */
	private boolean changeSourcePosition = true;

	/**
	 * Values for currentPanel; showHistory and showFavorites compare against them to decide
	 * whether a tap opens or closes their panel.
	 */
	public static final int SHOW_SUGGESTIONS = 1;
	public static final int SHOW_HISTORY = 2;
	public static final int SHOW_BOOKMARKS = 3;

	/**
	 * Latest suggestion result, kept so leaving history or bookmarks restores it without querying
	 * again. The reference is stored as given, not copied.
	 */
	private List<Poi> suggestions = new ArrayList<>();
	private int currentPanel = SHOW_SUGGESTIONS;

	public SearchBarDirection(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = inflate(context, R.layout.search_bar_direction, this);

		// In the layout editor only the inflated layout is shown, and fields stay null.
		if (isInEditMode()) {
			return;
		}

		// Binding must precede any use of poiList or the buttons, and injection must precede the
		// watcher reading suggestionSearch.
		ButterKnife.bind(this, view);
		NhaNhaApplication.getInjector(context).inject(this);

		poiList.setEmptyView(emptyListView);
		adapter = new DirectionPoiAdapter(context);
		poiList.setAdapter(adapter);
		// A single blank Poi keeps the list non-empty, so the empty view stays hidden until the
		// first results replace it.
		adapter.add(new Poi());

		// The watcher ties its subscription to this view's lifecycle, so no reference to it is
		// kept.
		new SuggestionWatcher().init(this, suggestionSearch);
	}

	/**
	 * Only the panel state is reset; the list keeps what it last showed. Because currentPanel
	 * becomes SHOW_SUGGESTIONS, the next history or favorites tap opens that panel rather than
	 * closing it.
	 */
	public void show(boolean changeSourcePosition) {
		this.changeSourcePosition = changeSourcePosition;
		currentPanel = SHOW_SUGGESTIONS;
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * Runs on the main thread from SuggestionWatcher, and each result replaces whichever panel is
	 * showing, history and bookmarks included.
	 */
	public void setSuggestions(List<Poi> pois) {
		suggestions = pois;
		showSuggestion();
	}

	void showSuggestion() {
		clearHistoryButton();
		clearFavoritesButton();
		currentPanel = SHOW_SUGGESTIONS;
		adapter.clear();
		adapter.addAll(suggestions);
	}

	/**
	 * A tap while history shows returns to suggestions. Example: history then history ends on
	 * suggestions; history then favorites ends on bookmarks, with the history icon gray.
	 */
	void showHistory() {
		if (currentPanel == SHOW_HISTORY) {
			showSuggestion();
		} else {
			clearFavoritesButton();
			history.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_history_yellow_24dp, 0, 0);
			currentPanel = SHOW_HISTORY;
			adapter.clear();
			adapter.addAll(historyModel.get().getHistory());
		}
	}

	/**
	 * Mirror of showHistory for bookmarks.
	 */
	void showFavorites() {
		if (currentPanel == SHOW_BOOKMARKS) {
			showSuggestion();
		} else {
			clearHistoryButton();
			favorites.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bookmark_yellow_24dp, 0, 0);
			currentPanel = SHOW_BOOKMARKS;
			adapter.clear();
			adapter.addAll(bookmarkModel.get().getBookmarks());
		}
	}

	void clearHistoryButton(){
		history.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_history_gray_24dp, 0, 0);
	}

	void clearFavoritesButton() {
		favorites.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bookmark_gray_24dp, 0, 0);
	}

	@OnClick(R.id.button_location)
	void onMyLocation() {
		hide();
		eventBus.post(new DirectionNewPointEvent(DirectionPoint.myLocation(), changeSourcePosition));
	}

	@OnClick(R.id.button_on_map)
	void onChooseOnMap() {
		// Unlike the other point choices, this one leaves the panel visible.
		eventBus.post(new DirectionChooseOnMapEvent(changeSourcePosition));
	}

	@OnClick(R.id.button_history)
	void onHistory() {
		showHistory();
	}

	@OnClick(R.id.button_favorites)
	void onFavorites() {
		showFavorites();
	}

	/**
	 * The position indexes whatever the adapter currently holds, so the chosen Poi can come from
	 * suggestions, history or bookmarks.
	 */
	@OnItemClick(R.id.poi_list)
	void onPoiClick(int position) {
		hide();
		Poi poi = adapter.getItem(position);
		eventBus.post(new DirectionNewPointEvent(DirectionPoint.poi(poi), changeSourcePosition));
	}

	@OnClick(R.id.material_menu_button)
	void backClick() {
		eventBus.post(new MenuArrowClickedEvent());
	}
}
