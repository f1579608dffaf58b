package com.lorrarel.explorer.ui.event;

/**
 * Event to fire when facebook login was successful
 */
public class FacebookLoginEvent {
}
