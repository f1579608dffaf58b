package com.lorrarel.explorer.model.entity;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Serializable with its route: Direction and the parts it holds are Serializable too.
 */
public class DirectionInfo implements Serializable {

    private DirectionParams directionParams;
    private Direction direction;

    public DirectionInfo(DirectionParams directionParams, Direction direction) {
        this.directionParams = directionParams;
        this.direction = direction;
    }

    public DirectionParams getDirectionParams() {
        return directionParams;
    }

    /**
     * Null when only the parameters are known and no route has been fetched.
     */
    @Nullable
    public Direction getDirection() {
        return direction;
    }
}
