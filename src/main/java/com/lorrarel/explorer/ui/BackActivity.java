package com.lorrarel.explorer.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.lorrarel.nhanha.R;

/**
 * Base of the secondary screens: an action bar with the screen title and an up arrow that closes
 * the screen, so the user returns to the one below.
 */
public abstract class BackActivity extends BaseRxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the action bar from it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // This returns null when the theme has no action bar, so AppTheme must supply one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen without a result, as the back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other ids go to the base class, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
