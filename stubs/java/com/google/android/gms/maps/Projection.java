// Stand-in for the Play services map renderer: converts between the ground and the map view's
// pixels for one camera and view size (Web Mercator, a world 256 dp wide at zoom 0 that doubles
// with each zoom level; the camera target sits at the centre of the view less its padding).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * Tilt and bearing are never applied, unlike the real projection, because this stub's camera
     * carries neither.
     */
    Projection(CameraPosition camera, float density, int width, int height, double centerX, double centerY) {
        this.worldSize = worldSize(density, camera.zoom);
        this.targetX = worldX(camera.target.longitude, worldSize);
        this.targetY = worldY(camera.target.latitude, worldSize);
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        PointD point = toScreen(location);
        return new Point((int) Math.round(point.x), (int) Math.round(point.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreen(0, height);
        LatLng farRight = fromScreen(width, 0);
        LatLngBounds bounds;
        if (width >= worldSize) {
            // the whole world is across the view
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0),
                    new LatLng(farRight.latitude, Math.nextDown(180.0)));
        } else {
            bounds = new LatLngBounds(nearLeft, farRight);
        }
        return new VisibleRegion(nearLeft, farRight, bounds);
    }

    /** Screen point in unrounded pixels, on the copy of the world nearest the camera. */
    PointD toScreen(LatLng location) {
        double dx = worldX(location.longitude, worldSize) - targetX;
        dx -= worldSize * Math.floor(dx / worldSize + 0.5);
        double dy = worldY(location.latitude, worldSize) - targetY;
        return new PointD(centerX + dx, centerY + dy);
    }

    LatLng fromScreen(double x, double y) {
        double worldX = targetX + (x - centerX);
        double worldY = Math.max(0, Math.min(worldSize, targetY + (y - centerY)));
        return new LatLng(latitude(worldY, worldSize), longitude(worldX, worldSize));
    }

    static final class PointD {
        final double x;
        final double y;

        PointD(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    static double worldSize(float density, float zoom) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double worldSize) {
        return (longitude / 360.0 + 0.5) * worldSize;
    }

    static double worldY(double latitude, double worldSize) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static double longitude(double worldX, double worldSize) {
        return (worldX / worldSize - 0.5) * 360.0;
    }

    static double latitude(double worldY, double worldSize) {
        double n = Math.PI * (1 - 2 * worldY / worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
