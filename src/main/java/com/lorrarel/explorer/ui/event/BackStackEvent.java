package com.lorrarel.explorer.ui.event;

import java.io.Serializable;

/**
 * Base for events kept in EventStack; serializable so the stack can be saved with the UI state.
 */
public abstract class BackStackEvent<T> implements Serializable {
    //this only should be changed by EventStack or just created event
    private boolean pushInStack = true;
    private boolean isRestorePanel = false;


    public boolean isPushInStack() {
        return pushInStack;
    }

    public void setPushInStack(boolean pushInStack) {
        this.pushInStack = pushInStack;
    }

    //Prepares event to be pushed in stack
    //return true if the event has been changed
    public boolean prepareRepeat() {
        return false;
    }

    public boolean isRestorePanel() {
        return isRestorePanel;
    }

    public void setRestorePanel(boolean restorePanel) {
        isRestorePanel = restorePanel;
    }
}
