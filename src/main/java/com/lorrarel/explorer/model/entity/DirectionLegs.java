/*
 * Holds one leg of a route: distance and duration, each as a DirectionLegValue, the start and end
 * addresses and locations, and the list of DirectionStep segments between them. The leg and its
 * nested value type are Serializable, so a leg travels with a serialized Direction.
 */
package com.lorrarel.explorer.model.entity;

import java.io.Serializable;
import java.util.List;

public class DirectionLegs implements Serializable {

    private DirectionLegValue distance;

    private DirectionLegValue duration;

    private String end_address;

    private Gps end_location;

    private String start_address;

    private Gps start_location;

    private List<DirectionStep> steps;

    public DirectionLegValue getDistance() {
        return distance;
    }

    public DirectionLegValue getDuration() {
        return duration;
    }

    public Gps getEndLocation() {
        return end_location;
    }

    public Gps getStartLocation() {
        return start_location;
    }

    public String getEndAddress() {
        return end_address;
    }

    public String getStartAddress() {
        return start_address;
    }

    public List<DirectionStep> getSteps() {
        return steps;
    }

    @Override
    public String toString() {
        // Nested values and the whole step list are printed through their own toString methods, so
        // a long leg gives a long string.
        return "DirectionLegs{" +
                "distance=" + distance +
                ", duration=" + duration +
                ", end_address='" + end_address + '\'' +
                ", end_location=" + end_location +
                ", start_address='" + start_address + '\'' +
                ", start_location=" + start_location +
                ", steps=" + steps +
                '}';
    }

    /**
     * Pairs a display text with a numeric value. value is a boxed Integer and may be null, so
     * unboxing it into an int needs a null check first.
     */
    public static class DirectionLegValue implements Serializable {

        private String text;
        private Integer value;

        public String getText() {
            return text;
        }

        public Integer getValue() {
            return value;
        }

    }

}
