/*
 * Holds one route as a bounding box and a list of legs. Response wraps the list of routes, and
 * DirectionBound gives the box's northeast and southwest corners as Gps values. Direction and
 * DirectionBound are Serializable, so a route can travel inside DirectionInfo.
 */
package com.lorrarel.explorer.model.entity;

import java.io.Serializable;
import java.util.List;

public class Direction implements Serializable {

    private DirectionBound bounds;

    private List<DirectionLegs> legs;

    public DirectionBound getBounds() {
        return bounds;
    }

    public List<DirectionLegs> getLegs() {
        return legs;
    }

    public static class Response {

        private List<Direction> routes;

        public List<Direction> getDirection() {
            return routes;
        }

    }

    public static class DirectionBound implements Serializable {

        private Gps northeast;

        private Gps southwest;

        public Gps getNorthEast() {
            return northeast;
        }

        public Gps getSouthWest() {
            return southwest;
        }

    }

}
