/*
 * BackStackEvent holding the DirectionParams it was built with plus a DirectionInfo that stays
 * null until setDirectionInfo is called. Both fields remain mutable, so one instance can be
 * updated in place, and because EventStack replaces a same-class top entry, pushing another
 * DirectionEvent swaps out the previous one rather than stacking it.
 */
package com.lorrarel.explorer.ui.event;

import android.support.annotation.Nullable;

import com.lorrarel.explorer.model.entity.DirectionInfo;
import com.lorrarel.explorer.model.entity.DirectionParams;

public class DirectionEvent extends BackStackEvent {

    private DirectionParams directionParams;
    private DirectionInfo directionInfo;

    public DirectionEvent(DirectionParams directionParams) {
        this.directionParams = directionParams;
    }

    public DirectionParams getDirectionParams() {
        return directionParams;
    }

    @Nullable
    public DirectionInfo getDirectionInfo() {
        return directionInfo;
    }

    public void setDirectionParams(DirectionParams directionParams) {
        this.directionParams = directionParams;
    }

    public void setDirectionInfo(DirectionInfo directionInfo) {
        this.directionInfo = directionInfo;
    }

    /**
     * Returns this so the reset can be chained straight into another call on the same event.
     */
    public DirectionEvent clearDirectionInfo() {
        this.directionInfo = null;
        return this;
    }

}
