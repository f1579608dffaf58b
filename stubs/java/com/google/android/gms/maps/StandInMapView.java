// Stand-in for the Play services map renderer: the view of the stand-in map. Not in the real API.
// It draws a plain background (by map type), the lines, the user's location as a blue dot and the
// markers (their icons, or red dots), and hosts the open info window above its marker. Touch:
// a tap clicks, a long press long-clicks, a drag pans and a pinch zooms. tap() and longPress()
// do the same from code (tests).
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

@SuppressLint("ViewConstructor")
public class StandInMapView extends FrameLayout {

    private static final float DOT_DP = 16;

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private View infoWindow;
    private boolean moved;

    StandInMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        map.attachView(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override public void onLongPress(MotionEvent e) {
                longPress(e.getX(), e.getY());
            }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.getUiSettings().gesturesEnabled && !scaleGestures.isInProgress()) {
                    map.scrollBy(dx, dy);
                    moved = true;
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) {
                if (map.getUiSettings().gesturesEnabled) {
                    map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                    moved = true;
                }
                return true;
            }
        });
    }

    /** Taps the map at a view point: clicks the marker there, or else the map. */
    public void tap(float x, float y) {
        map.onTap(x, y);
    }

    /** Long-presses the map at a view point. */
    public void longPress(float x, float y) {
        map.onLongPress(x, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
            moved = false;
            map.gestureEnded();
        }
        return true;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSizeChanged();
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static View infoFrame(Context context, View contents) {
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker();
        if (infoWindow != null && marker != null) {
            // the window's bottom middle sits on the top middle of the marker's icon
            Projection.PointD point = map.getProjection().toScreen(marker.getPosition());
            float density = map.density();
            double iconLeft = point.x - marker.getAnchorU() * iconWidth(marker, density);
            double iconTop = point.y - marker.getAnchorV() * iconHeight(marker, density);
            int windowLeft = (int) Math.round(iconLeft + iconWidth(marker, density) / 2 - infoWindow.getMeasuredWidth() / 2.0);
            int windowBottom = (int) Math.round(iconTop);
            infoWindow.layout(windowLeft, windowBottom - infoWindow.getMeasuredHeight(),
                    windowLeft + infoWindow.getMeasuredWidth(), windowBottom);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? 0xff3b4a35 : 0xffede8df);
        Projection projection = map.getProjection();
        float density = map.density();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : map.polylines()) {
            path.reset();
            boolean first = true;
            for (LatLng point : polyline.getPoints()) {
                Projection.PointD screen = projection.toScreen(point);
                if (first) {
                    path.moveTo((float) screen.x, (float) screen.y);
                    first = false;
                } else {
                    path.lineTo((float) screen.x, (float) screen.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        Location location = map.getMyLocation();
        if (location != null) {
            Projection.PointD screen = projection.toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(0xff4285f4);
            canvas.drawCircle((float) screen.x, (float) screen.y, DOT_DP * density / 2, paint);
        }

        for (Marker marker : map.markers()) {
            if (!marker.isVisible()) {
                continue;
            }
            Projection.PointD screen = projection.toScreen(marker.getPosition());
            float width = iconWidth(marker, density);
            float height = iconHeight(marker, density);
            float left = (float) (screen.x - marker.getAnchorU() * width);
            float top = (float) (screen.y - marker.getAnchorV() * height);
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, left, top, null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(left + width / 2, top + height / 2, width / 2, paint);
            }
        }
    }

    static float iconWidth(Marker marker, float density) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() : DOT_DP * density;
    }

    static float iconHeight(Marker marker, float density) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : DOT_DP * density;
    }
}
