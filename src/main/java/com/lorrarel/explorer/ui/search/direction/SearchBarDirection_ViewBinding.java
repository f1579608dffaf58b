/*
 * Connects SearchBarDirection to its inflated layout. The constructor looks up each view by id,
 * casts it into the target's fields, and attaches listeners that forward clicks to the target's
 * handler methods. Lookups are required, so a missing id or wrong view type throws with the field
 * or method named in the message. Views carrying listeners are kept in fields so unbind() can
 * detach them and drop every reference. unbind() works once; a second call throws.
 */
package com.lorrarel.explorer.ui.search.direction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

public class SearchBarDirection_ViewBinding implements Unbinder {
	private SearchBarDirection target;

	/**
	 * Views whose listeners unbind() must remove. For the location, on-map and menu buttons the
	 * target has no field, so these are the only references to them.
	 */
	private View view2131755333;
	private View view2131755344;
	private View view2131755345;
	private View view2131755347;
	private View view2131755346;
	private View view2131755348;

	@UiThread
	public SearchBarDirection_ViewBinding(SearchBarDirection target) {
		// Uses the target itself as the root that the views are searched in.
		this(target, target);
	}

	@UiThread
	public SearchBarDirection_ViewBinding(final SearchBarDirection target, View source) {
		this.target = target;

		View view;
		target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
		// poi_list gets an item listener passing only the position, and unlike the buttons below
		// it is not debounced.
		view = Utils.findRequiredView(source, R.id.poi_list, "field 'poiList' and method 'onPoiClick'");
		target.poiList = Utils.castView(view, R.id.poi_list, "field 'poiList'", ListView.class);
		view2131755348 = view;
		((AdapterView<?>) view).setOnItemClickListener((parent, _view, position, id) -> target.onPoiClick(position));
		target.emptyListView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyListView'");
		view = Utils.findRequiredView(source, R.id.button_favorites, "field 'favorites' and method 'onFavorites'");
		target.favorites = Utils.castView(view, R.id.button_favorites, "field 'favorites'", TextView.class);
		view2131755347 = view;
		// The debouncing listener ignores further clicks until it re-enables itself, so a rapid
		// double tap on favorites toggles the panel once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFavorites();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_history, "field 'history' and method 'onHistory'");
		target.history = Utils.castView(view, R.id.button_history, "field 'history'", TextView.class);
		view2131755346 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onHistory();
			}
		});
		// These three buttons are looked up only to attach listeners; the target keeps no field
		// for them.
		view = Utils.findRequiredView(source, R.id.button_location, "method 'onMyLocation'");
		view2131755344 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onMyLocation();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_on_map, "method 'onChooseOnMap'");
		view2131755345 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onChooseOnMap();
			}
		});
		view = Utils.findRequiredView(source, R.id.material_menu_button, "method 'backClick'");
		view2131755333 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.backClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchBarDirection target = this.target;
		// Clearing target first makes a repeat call fail fast instead of touching views already
		// set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the target's handlers that use these fields, such as showHistory, would throw
		// NullPointerException.
		target.search = null;
		target.poiList = null;
		target.emptyListView = null;
		target.favorites = null;
		target.history = null;

		((AdapterView<?>) view2131755348).setOnItemClickListener(null);
		view2131755348 = null;
		// Listeners are detached before each view is dropped, because the anonymous listeners hold
		// the target.
		view2131755347.setOnClickListener(null);
		view2131755347 = null;
		view2131755346.setOnClickListener(null);
		view2131755346 = null;
		view2131755344.setOnClickListener(null);
		view2131755344 = null;
		view2131755345.setOnClickListener(null);
		view2131755345 = null;
		view2131755333.setOnClickListener(null);
		view2131755333 = null;
	}
}
