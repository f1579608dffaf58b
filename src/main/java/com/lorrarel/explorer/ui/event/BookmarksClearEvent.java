package com.lorrarel.explorer.ui.event;

/**
 * Event to clear all the bookmarks
 */
public class BookmarksClearEvent {
}
