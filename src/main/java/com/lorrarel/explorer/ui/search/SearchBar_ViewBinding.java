/*
 * Looks up the SearchBar's child views by id in a source view and stores them in the SearchBar's
 * fields. It then routes clicks, editor actions, focus changes and text changes from those views
 * to the SearchBar's handler methods. The two-argument constructor does all of this; unbind()
 * reverses it by nulling those fields and detaching the listeners attached here. The binding keeps
 * its own references to the three views that carry listeners, so unbind() can still reach them
 * after the target's fields are cleared. unbind() may run only once.
 */
package com.lorrarel.explorer.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Binds the views of SearchBar and wires the menu and clear buttons and the search field's
 * editor action, focus and text listeners.
 */
public class SearchBar_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null value marks the binding as already cleared.
   */
  private SearchBar target;

  private View menuButtonView;
  private View searchEditTextView;
  /**
   * Kept so unbind() can remove this exact watcher, since removeTextChangedListener matches the
   * instance it was given.
   */
  private TextWatcher searchEditTextViewTextWatcher;
  private View clearButtonView;

  @UiThread
  public SearchBar_ViewBinding(SearchBar target) {
    // The SearchBar serves as its own source, so the ids are looked up in its own view tree.
    this(target, target);
  }

  @UiThread
  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails here during binding rather than later.
    view = Utils.findRequiredView(source, R.id.material_menu_button, "field 'menuButton' and method 'onMenuClick'");
    target.menuButton = Utils.castView(view, R.id.material_menu_button, "field 'menuButton'", ImageView.class);
    menuButtonView = view;
    // A debounced click listener from the binding library, so rapid repeated taps do not each call
    // onMenuClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText', method 'onSearchAction', method 'onSearchFocusChange', and method 'onSearchTextChanged'");
    target.searchEditText = Utils.castView(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    searchEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the action id and key event and returns the handler's result, so onSearchAction()
        // decides whether the editor action is consumed.
        return target.onSearchAction(p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSearchFocusChange(p1);
      }
    });
    searchEditTextViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards; the handler receives the edited text after each change,
      // and the other two callbacks do nothing.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextViewTextWatcher);
    target.progress = Utils.findRequiredView(source, R.id.search_progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'clearButton' and method 'onClearClick'");
    // Stored as a plain View with no type check, unlike menuButton and searchEditText.
    target.clearButton = view;
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    target.panel = Utils.findRequiredView(source, R.id.search_panel, "field 'panel'");
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryView'", CategoryView.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.history_view, "field 'historyView'", HistoryView.class);
    target.categoryFullView = Utils.findRequiredViewAsType(source, R.id.category_full_view, "field 'categoryFullView'", CategoryFullView.class);
    target.suggestionView = Utils.findRequiredViewAsType(source, R.id.suggestion_view, "field 'suggestionView'", SuggestionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBar target = this.target;
    // A second unbind() ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuButton = null;
    target.searchEditText = null;
    target.progress = null;
    target.clearButton = null;
    target.panel = null;
    target.categoryView = null;
    target.historyView = null;
    target.categoryFullView = null;
    target.suggestionView = null;

    // Listeners are cleared through the binding's own view references, because the target's fields
    // were already nulled above.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    ((TextView) searchEditTextView).setOnEditorActionListener(null);
    searchEditTextView.setOnFocusChangeListener(null);
    ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextViewTextWatcher);
    searchEditTextViewTextWatcher = null;
    searchEditTextView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
