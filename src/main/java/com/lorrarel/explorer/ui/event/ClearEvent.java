package com.lorrarel.explorer.ui.event;

/**
 * Sits at the bottom of every EventStack after a reset.
 */
public class ClearEvent extends BackStackEvent {
    /**
     * Event that clears the list of BackStackEvent
     */
    public ClearEvent() {
    }

}
