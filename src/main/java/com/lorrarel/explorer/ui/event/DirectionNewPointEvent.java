/*
 * Pairs a DirectionPoint with an isSourcePoint flag, both set only through the constructor and
 * read back through getters; it is not a BackStackEvent.
 */
package com.lorrarel.explorer.ui.event;

import com.lorrarel.explorer.model.entity.DirectionPoint;

public class DirectionNewPointEvent {

    private DirectionPoint point;
    private boolean isSourcePoint;

    public DirectionNewPointEvent(DirectionPoint point, boolean isSourcePoint) {
        this.point = point;
        this.isSourcePoint = isSourcePoint;
    }

    public DirectionPoint getPoint() {
        return point;
    }

    public boolean isSourcePoint() {
        return isSourcePoint;
    }
}
