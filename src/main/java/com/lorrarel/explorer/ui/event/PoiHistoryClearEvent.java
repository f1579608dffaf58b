package com.lorrarel.explorer.ui.event;

/**
 * Event to clear all history
 */
public class PoiHistoryClearEvent {
}
