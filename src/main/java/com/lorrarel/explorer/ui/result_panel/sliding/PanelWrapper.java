/*
 * Contract for a sliding panel: its view, showing, hiding, collapsing, repositioning and
 * configuration changes.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import android.content.res.Configuration;
import android.view.View;

public interface PanelWrapper {

    View getView();

    void show();

    void hide();

    void collapse();

    void update();

    void onConfigurationChanged(Configuration newConfig);

}
