/*
 * Holds a region's full and short names and can pass between Android components as a Parcelable or
 * go through Java serialization. writeToParcel writes the full name and then the short name. The
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.lorrarel.explorer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RegionName implements Parcelable, Serializable {

    private String full_name;
    private String short_name;

    /**
     * Android looks up this static field by name to rebuild RegionName objects from a Parcel.
     */
    public static final Creator<RegionName> CREATOR = new Creator<RegionName>() {
        @Override
        public RegionName createFromParcel(Parcel in) {
            return new RegionName(in);
        }

        @Override
        public RegionName[] newArray(int size) {
            return new RegionName[size];
        }
    };

    /**
     * Leaves both names null; no setters exist, so only reflection-based filling can change them.
     */
    public RegionName() {
    }

    public RegionName(String full_name, String short_name) {
        this.full_name = full_name;
        this.short_name = short_name;
    }

    public RegionName(Parcel in) {
        full_name = in.readString();
        short_name = in.readString();
    }

    public String getFullName() {
        return full_name;
    }

    public String getShortName() {
        return short_name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(full_name);
        dest.writeString(short_name);
    }
}
