package com.lorrarel.explorer.ui.event;

/**
 * Event to fire when facebook logout was successful
 */
public class FacebookLogoutEvent {
}
