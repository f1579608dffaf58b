package com.lorrarel.explorer.ui.search;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.model.entity.QueryHistory;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.MenuArrowClickedEvent;
import com.lorrarel.explorer.ui.event.SearchPoiByQueryEvent;
import com.lorrarel.nhanha.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Search field at the top of the main screen. Its panel opens while the field has focus: categories
 * and query history for an empty field, suggestions once text is typed.
 */
public class SearchBar extends LinearLayout {

    @Inject EventBus eventBus;
    @Inject Analytics analytics;
    @Inject SuggestionsPresenter suggestionsPresenter;

    @BindView(R.id.material_menu_button) ImageView menuButton;
    @BindView(R.id.search_edit_text) EditText searchEditText;
    @BindView(R.id.search_progress) View progress;
    @BindView(R.id.search_clear) View clearButton;
    @BindView(R.id.search_panel) View panel;
    @BindView(R.id.category_view) CategoryView categoryView;
    @BindView(R.id.history_view) HistoryView historyView;
    @BindView(R.id.category_full_view) CategoryFullView categoryFullView;
    @BindView(R.id.suggestion_view) SuggestionView suggestionView;

    /**
     * True while a search runs; the clear button stays hidden meanwhile.
     */
    private boolean loading;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The bar itself takes focus away from the field when the panel closes, so the field does
        // not get it back and reopen the panel.
        setFocusableInTouchMode(true);
        View view = inflate(context, R.layout.search_bar, this);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this, view);
        NhaNhaApplication.getInjector(context).inject(this);

        // "More" switches to the full list inside the open panel without closing it.
        categoryView.setOnMoreClickListener(v -> showAllCategories());
        // Must run after binding, because the presenter subscribes to the search field.
        suggestionsPresenter.init(this);
    }

    /**
     * With showAllCategories the panel lists every category; otherwise it opens on categories and
     * history, or on suggestions when the field holds text, and the field takes the focus.
     */
    public void showPanel(boolean showAllCategories) {
        // Made visible before the content switch, so showCategories sees the panel as shown and
        // posts the hint.
        panel.setVisibility(VISIBLE);
        if (showAllCategories) {
            showAllCategories();
        } else {
            // An empty field shows categories and history; any text, even spaces, shows
            // suggestions.
            if (searchEditText.length() == 0) {
                showCategories();
            } else {
                showSuggestions();
            }
            // The focus change then reaches onSearchFocusChange, which finds the panel already
            // visible and does nothing.
            if (!searchEditText.hasFocus()) {
                searchEditText.requestFocus();
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a soft request that the input method may decline.
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hidePanel() {
        panel.setVisibility(GONE);
        if (searchEditText.hasFocus()) {
            requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the bar's window token, so the keyboard hides whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private boolean isPanelShown() {
        return panel.getVisibility() == VISIBLE;
    }

    /**
     * Closes an open panel and reports that back was used up.
     */
    public boolean onBackPressed() {
        if (isPanelShown()) {
            hidePanel();
            return true;
        }
        return false;
    }

    /**
     * Switches the panel content only; a closed panel stays closed.
     */
    public void showSuggestions() {
        // Only one content set is visible at a time.
        categoryView.setVisibility(GONE);
        historyView.setVisibility(GONE);
        categoryFullView.setVisibility(GONE);
        suggestionView.setVisibility(VISIBLE);
    }

    public void showCategories() {
        suggestionView.setVisibility(GONE);
        categoryFullView.setVisibility(GONE);
        categoryView.setVisibility(VISIBLE);
        historyView.setVisibility(VISIBLE);
        // History is reloaded every time categories are shown, so new entries appear.
        historyView.update();
        // The hint is posted only while the panel is open; showPanel opens it before calling here.
        if (isPanelShown()) {
            categoryView.onShown();
        }
    }

    void showAllCategories() {
        categoryView.setVisibility(GONE);
        historyView.setVisibility(GONE);
        suggestionView.setVisibility(GONE);
        categoryFullView.setVisibility(VISIBLE);
    }

    public void setSuggestions(SuggestionsData data) {
        suggestionView.setData(data);
    }

    public void showMenu() {
        menuButton.setImageResource(R.drawable.ic_menu_gray_24dp);
    }

    public void showArrow() {
        menuButton.setImageResource(R.drawable.ic_back_gray_24dp);
    }

    /**
     * Safe from any thread: searches end on whatever thread unsubscribes them.
     */
    public void showLoading() {
        setLoading(true);
    }

    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // Views may only change on the main thread; other threads repost the same call there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setLoading(loading));
            return;
        }
        this.loading = loading;
        progress.setVisibility(loading ? VISIBLE : GONE);
        updateClearButton();
    }

    private void updateClearButton() {
        // Shown only with text and no search running: a field holding text while loading has no
        // clear button.
        clearButton.setVisibility(!loading && searchEditText.length() > 0 ? VISIBLE : GONE);
    }

    @OnClick(R.id.material_menu_button)
    void onMenuClick() {
        eventBus.post(new MenuArrowClickedEvent());
    }

    @OnClick(R.id.search_clear)
    void onClearClick() {
        // Clearing the text fires onSearchTextChanged, which hides the button before the panel
        // reopens on categories.
        searchEditText.setText("");
        showPanel(false);
    }

    @OnFocusChange(R.id.search_edit_text)
    void onSearchFocusChange(boolean hasFocus) {
        // This guard keeps the focus request made by showPanel from opening the panel a second
        // time.
        if (hasFocus && !isPanelShown()) {
            showPanel(false);
        }
    }

    @OnTextChanged(value = R.id.search_edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(Editable text) {
        updateClearButton();
    }

    /**
     * The search key or enter submits the trimmed query; an empty query is ignored.
     */
    @OnEditorAction(R.id.search_edit_text)
    boolean onSearchAction(int actionId, KeyEvent event) {
        // Hardware enter sends a down and an up event; only the down submits, and the up is
        // consumed.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        // Other actions are left to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            return false;
        }
        if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Trimmed, so a query of only spaces is ignored.
        String query = searchEditText.getText().toString().trim();
        if (query.length() > 0) {
            analytics.searchQuery(query);
            // The panel closes before the search is posted.
            hidePanel();
            eventBus.post(new SearchPoiByQueryEvent(query));
        }
        return true;
    }

    /**
     * What the panel shows while typing: place suggestions, matching bookmarks and matching query
     * history. The no-argument form is empty.
     */
    public static class SuggestionsData {
        private final List<Poi> suggestions;
        private final List<Poi> bookmarks;
        private final List<QueryHistory> history;

        public SuggestionsData(List<Poi> suggestions, List<Poi> bookmarks, List<QueryHistory> history) {
            // Lists are stored as given; the no-argument form uses immutable empty lists.
            this.suggestions = suggestions;
            this.bookmarks = bookmarks;
            this.history = history;
        }

        public SuggestionsData() {
            this(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }

        public List<Poi> getSuggestions() {
            return suggestions;
        }

        public List<Poi> getBookmarks() {
            return bookmarks;
        }

        public List<QueryHistory> getHistory() {
            return history;
        }

        public boolean isEmpty() {
            // Empty only when all three lists are empty.
            return suggestions.isEmpty() && bookmarks.isEmpty() && history.isEmpty();
        }
    }
}
