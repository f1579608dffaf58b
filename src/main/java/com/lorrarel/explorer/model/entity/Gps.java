/*
 * Holds one latitude and longitude pair. It can travel between Android components as a Parcelable,
 * be written by Java serialization, and be converted to a Maps LatLng for drawing. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.lorrarel.explorer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A point as {"lat":..,"lng":..}, the shape used by both the backend and the directions service.
 */
public class Gps implements Parcelable, Serializable {

    private double lat;
    private double lng;

    /**
     * Android uses this to rebuild instances and arrays from a parcel.
     */
    public static final Creator<Gps> CREATOR = new Creator<Gps>() {
        @Override
        public Gps createFromParcel(Parcel in) {
            return new Gps(in);
        }

        @Override
        public Gps[] newArray(int size) {
            return new Gps[size];
        }
    };

    /**
     * The no-argument constructor leaves both coordinates at 0.
     */
    public Gps() {
    }

    public Gps(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    protected Gps(Parcel in) {
        // The reads follow the order writeToParcel writes, lat then lng; swapping either side
        // would swap the coordinates.
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public LatLng getLatLng() {
        // A new LatLng is made on each call. LatLng clamps latitude to ±90 and wraps longitude
        // into the range from -180 up to 180.
        return new LatLng(lat, lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public String toString() {
        return "Gps{" + lat + "," + lng + "}";
    }
}
