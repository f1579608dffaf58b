/*
 * Asks for a PIN in a dialog that cannot be dismissed by back or outside taps. It posts a
 * BusinessLoginEvent with the typed text when OK or the keyboard's Done action is used. Callers
 * construct it and then call show, which focuses the field and forces the soft keyboard up. Both
 * closing paths hide the keyboard before dismissing.
 */
package com.lorrarel.explorer.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.ui.event.BusinessLoginEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.nhanha.R;

public class PinDialog {
    private AlertDialog dialog;
    private final EditText editText;

    public PinDialog(Context context) {
        EventBus eventBus = NhaNhaApplication.getInjector(context).eventBus();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pin, null);

        editText = (EditText) layout.findViewById(R.id.pinText);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action submits; returning false lets the system handle other actions
            // normally.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }

            onOk(eventBus);
            return true;
        });

        dialog = new AlertDialog.Builder(context)
            .setTitle(R.string.login_business_pin_title)
            .setView(layout)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, (d, i) -> onCancel())
            .setPositiveButton(R.string.ok, (d, i) -> onOk(eventBus))
            .create();
    }

    public void show() {
        dialog.show();
        editText.requestFocus();
        showKeyboard(editText.getContext());
    }

    private void onCancel() {
        hideKeyboard(editText.getContext(), editText);
        dialog.dismiss();
    }

    private void onOk(EventBus eventBus) {
        hideKeyboard(editText.getContext(), editText);
        dialog.dismiss();

        // The text is read after dismissing, which still works because the field keeps its
        // content; an empty entry is posted as an empty string.
        String pin = editText.getText().toString();
        eventBus.post(new BusinessLoginEvent(pin));
    }

    private static void showKeyboard(Context context) {
        InputMethodManager editor = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // A forced show is not closed by ordinary focus changes, which is why onOk and onCancel
        // hide the keyboard explicitly.
        editor.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private static void hideKeyboard(Context context, View focusView) {
        InputMethodManager editor = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the field's window token to close the keyboard opened for that window.
        editor.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
    }
}
