package com.lorrarel.explorer.model.entity;

public class DirectionStep {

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

    public static class Polyline {

        /**
         * Encoded polyline string; it still has to be decoded into coordinates before drawing.
         */
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
