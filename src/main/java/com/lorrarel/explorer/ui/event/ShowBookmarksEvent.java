/*
 * BackStackEvent with no data; EventStack compares classes, so its type alone identifies the
 * entry.
 */
package com.lorrarel.explorer.ui.event;

public class ShowBookmarksEvent extends BackStackEvent {

}
