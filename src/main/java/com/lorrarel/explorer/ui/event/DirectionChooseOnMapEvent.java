/*
 * BackStackEvent carrying a changeSourcePosition flag fixed at construction; as a back stack entry
 * it can go onto EventStack, where a newer instance of the same class replaces it when it is on
 * top.
 */
package com.lorrarel.explorer.ui.event;

public class DirectionChooseOnMapEvent extends BackStackEvent {

    private boolean changeSourcePosition;

    public DirectionChooseOnMapEvent(boolean changeSourcePosition) {
        this.changeSourcePosition = changeSourcePosition;
    }

    public boolean isChangeSourcePosition() {
        return changeSourcePosition;
    }
}
