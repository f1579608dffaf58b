// Stand-in for the Play services map model: an image for a marker icon. The stand-in map draws
// the bitmap it holds.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not in the real API: the image the stand-in map draws. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
