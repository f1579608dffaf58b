/*
 * Holds one step of a leg as start and end Gps locations plus a Polyline whose points string is
 * kept as received. Both classes are Serializable, so steps travel inside a serialized Direction.
 */
package com.lorrarel.explorer.model.entity;

import java.io.Serializable;

public class DirectionStep implements Serializable {

    private Gps start_location;

    private Gps end_location;

    private Polyline polyline;

    public Gps getStartLocation() {
        return start_location;
    }

    public Gps getEndLocation() {
        return end_location;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public static class Polyline implements Serializable {

        private String points;

        public String getPoints() {
            return points;
        }
    }
}
