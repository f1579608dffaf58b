/*
 * Carries one mode string from constructor to getter; the field is never reassigned after
 * construction.
 */
package com.lorrarel.explorer.ui.event;

public class DirectionChangeModeEvent {

    private String mode;

    public DirectionChangeModeEvent(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
