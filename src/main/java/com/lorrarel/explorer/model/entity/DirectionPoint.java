/*
 * Represents one end of a route as one of three kinds: the device's own location with no stored
 * position, a Poi whose position is taken from its Gps, or a bare map position. The factory used
 * fixes the kind, and isMyLocation, isPoi and isMap test it. Custom writeObject and readObject
 * carry the position through Java serialization.
 */
package com.lorrarel.explorer.model.entity;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DirectionPoint implements Serializable {

    private static final int TYPE_LOCATION = 1;
    private static final int TYPE_POI = 2;
    private static final int TYPE_MAP = 3;

    /**
     * Holds one of the three TYPE constants; only the private constructor sets it.
     */
    private int type;
    /**
     * LatLng is not Serializable, so the position is written as its latitude and longitude.
     */
    private transient LatLng position;
    private Poi poi;

    public static DirectionPoint myLocation() {
        return new DirectionPoint(TYPE_LOCATION, null, null);
    }

    public static DirectionPoint poi(Poi poi) {
        // The position is copied at creation time, and a Poi whose getGps returns null makes this
        // call throw.
        return new DirectionPoint(TYPE_POI, poi.getGps().getLatLng(), poi);
    }

    public static DirectionPoint map(LatLng latLng) {
        return new DirectionPoint(TYPE_MAP, latLng, null);
    }

    private DirectionPoint(int type, LatLng position, Poi poi) {
        this.type = type;
        this.position = position;
        this.poi = poi;
    }

    public boolean isMyLocation() {
        return this.type == TYPE_LOCATION;
    }

    public boolean isPoi() {
        return this.type == TYPE_POI;
    }

    public boolean isMap() {
        return this.type == TYPE_MAP;
    }

    public LatLng getPosition() {
        return position;
    }

    public Poi getPoi() {
        return poi;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A flag comes before the coordinates so a null position survives the round trip. For
        // example, (10.5, 106.7) is written as true, 10.5, 106.7, while null writes only false.
        out.writeBoolean(position != null);
        if (position != null) {
            out.writeDouble(position.latitude);
            out.writeDouble(position.longitude);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow the order writeObject used: default fields, then the flag, then
        // latitude before longitude.
        in.defaultReadObject();
        if (in.readBoolean()) {
            position = new LatLng(in.readDouble(), in.readDouble());
        }
    }

}
