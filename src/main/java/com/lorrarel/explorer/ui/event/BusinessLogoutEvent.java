/*
 * Stateless marker class; it holds no data, so subscribers can react only to its type.
 */
package com.lorrarel.explorer.ui.event;

public class BusinessLogoutEvent {
}
