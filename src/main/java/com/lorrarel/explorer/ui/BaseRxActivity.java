package com.lorrarel.explorer.ui;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with RxLifecycle bindings.
 */
public abstract class BaseRxActivity extends RxAppCompatActivity {
}
