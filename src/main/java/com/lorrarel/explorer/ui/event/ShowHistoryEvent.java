/*
 * BackStackEvent with no fields; its class is what EventStack uses to match entries.
 */
package com.lorrarel.explorer.ui.event;

public class ShowHistoryEvent extends BackStackEvent {
}
