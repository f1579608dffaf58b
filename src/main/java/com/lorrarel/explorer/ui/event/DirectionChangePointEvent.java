/*
 * Carries a single changeSourcePosition flag set at construction; unlike DirectionChooseOnMapEvent
 * with the same flag, it does not extend BackStackEvent, so EventStack cannot hold it.
 */
package com.lorrarel.explorer.ui.event;

public class DirectionChangePointEvent {
    private boolean changeSourcePosition;

    public DirectionChangePointEvent(boolean changeSourcePosition) {
        this.changeSourcePosition = changeSourcePosition;
    }

    public boolean isChangeSourcePosition() {
        return changeSourcePosition;
    }
}
