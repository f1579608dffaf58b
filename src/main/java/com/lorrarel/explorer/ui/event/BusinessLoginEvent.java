/*
 * Immutable carrier for a pin string, set once at construction and exposed read-only.
 */
package com.lorrarel.explorer.ui.event;

public class BusinessLoginEvent {

    private final String pin;

    public BusinessLoginEvent(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }
}
