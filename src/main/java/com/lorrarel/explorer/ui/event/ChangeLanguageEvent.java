/*
 * Marker class with no fields; its type alone is the whole message.
 */
package com.lorrarel.explorer.ui.event;

public class ChangeLanguageEvent {
}
