// Stand-in for the Play services map model: a latitude/longitude box given by its south-west and
// north-east corners. A box whose west edge lies east of its east edge crosses the antimeridian.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the real class, this stub has no toString override, so a box prints as the default Object
 * text, and it has no builder() or Builder for growing a box from a set of points.
 */
public final class LatLngBounds implements Parcelable {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(point.longitude);
    }

    private boolean containsLongitude(double lng) {
        if (southwest.longitude <= northeast.longitude) {
            return southwest.longitude <= lng && lng <= northeast.longitude;
        }
        return lng >= southwest.longitude || lng <= northeast.longitude;
    }

    /**
     * Returns a new box that also holds the point, growing east or west, whichever is shorter.
     */
    public LatLngBounds including(LatLng point) {
        double south = Math.min(southwest.latitude, point.latitude);
        double north = Math.max(northeast.latitude, point.latitude);
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = point.longitude;
        if (!containsLongitude(lng)) {
            double westward = ((west - lng) % 360.0 + 360.0) % 360.0;
            double eastward = ((lng - east) % 360.0 + 360.0) % 360.0;
            if (westward < eastward) {
                west = lng;
            } else {
                east = lng;
            }
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2.0 : (west + 360.0 + east) / 2.0;
        return new LatLng(lat, lng);
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The stub writes the four coordinates as bare doubles, while the real class writes a
     * SafeParcelable layout with a header and field tags, so the two parcel forms cannot be read
     * by each other.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        southwest.writeToParcel(dest, flags);
        northeast.writeToParcel(dest, flags);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override public LatLngBounds createFromParcel(Parcel source) {
            LatLng southwest = LatLng.CREATOR.createFromParcel(source);
            return new LatLngBounds(southwest, LatLng.CREATOR.createFromParcel(source));
        }

        @Override public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };
}
