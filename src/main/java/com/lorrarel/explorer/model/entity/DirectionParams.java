/*
 * Describes a route request as a source and a destination DirectionPoint plus a travel mode
 * string, which is driving unless changed. The setters and reverse change this object and return
 * it, so calls can be chained.
 */
package com.lorrarel.explorer.model.entity;

import java.io.Serializable;

public class DirectionParams implements Serializable {

    public static final String MODE_DRIVING = "driving";
    public static final String MODE_WALKING = "walking";

    private DirectionPoint source;
    private DirectionPoint dest;
    private String mode;

    public DirectionParams(DirectionPoint source, DirectionPoint dest) {
        this.source = source;
        this.dest = dest;
        this.mode = MODE_DRIVING;
    }

    public DirectionPoint getSource() {
        return source;
    }

    public DirectionPoint getDest() {
        return dest;
    }

    public String getMode() {
        return mode;
    }

    public DirectionParams setSource(DirectionPoint source) {
        this.source = source;
        return this;
    }

    public DirectionParams setDest(DirectionPoint dest) {
        this.dest = dest;
        return this;
    }

    public DirectionParams setMode(String mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Swaps the points in place instead of making a copy, so every holder of this object sees the
     * change. For example, A to B becomes B to A, and a second call restores A to B.
     */
    public DirectionParams reverse() {
        DirectionPoint tmpSource = source;
        source = dest;
        dest = tmpSource;
        return this;
    }
}
