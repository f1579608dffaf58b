/*
 * Draws a map scale bar. update takes the map projection and the camera, measures how many metres
 * one screen pixel spans at the camera target, and picks the longest round length whose bar fits
 * the available width. It stores that bar's length in pixels and its label. onMeasure reserves
 * room for the longest possible bar, one line of text and the end ticks. onDraw paints the label
 * above a horizontal bar with an upward tick at each end. The view shows nothing until update has
 * run, and it has to be called again after each camera move.
 */
package com.github.pellenex.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Scale bar for the map: a round length such as "200 m" or "1 km" over a line of that length at
 * the camera target.
 */
public class MapScaleView extends View {

    /**
     * Cap on the bar in dp. After conversion to pixels it is also the span metresPerPixel tries to
     * reach before it stops growing its step.
     */
    private static final float MAX_LENGTH_DP = 100;
    /**
     * Largest step tried: 1 m, then 10 m and so on up to this value, so there are at most eight
     * steps.
     */
    private static final double MAX_MEASURE_METRES = 1e7;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel form of the cap, e.g. 200 px at density 2.
     */
    private final float maxLength;
    /**
     * Height of the end ticks, and also the gap between the text and the bar.
     */
    private final float tick;

    private String text = "";
    private float barLength;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxLength = MAX_LENGTH_DP * density;
        tick = 4 * density;
        barPaint.setColor(Color.DKGRAY);
        barPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void update(Projection projection, CameraPosition position) {
        // Before layout the width is 0, which leaves this zero or negative; in that case only
        // maxLength caps the bar.
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float max = available > 0 ? Math.min(available, maxLength) : maxLength;

        double metresPerPixel = metresPerPixel(projection, position.target);
        if (metresPerPixel > 0) {
            // Example: 3.2 m per pixel with a 200 px cap gives 640 m, which rounds down to 500 m,
            // so the bar is 500 / 3.2 = 156.25 px.
            double length = roundLength(max * metresPerPixel);
            barLength = (float) (length / metresPerPixel);
            // Lengths of 1000 or more come out as 1, 2 or 5 times a power of ten, so dividing by
            // 1000 loses nothing, e.g. 2000 becomes "2 km".
            text = length >= 1000 ? (long) (length / 1000) + " km" : (long) length + " m";
        } else {
            // A result of 0 means no step moved a single pixel. Clearing the bar makes onDraw skip
            // drawing.
            barLength = 0;
            text = "";
        }
        // Accessibility services read the same label that is drawn.
        setContentDescription(text);
        // update can run outside a layout pass, so a redraw is requested here to show the new bar.
        invalidate();
    }

    /**
     * Moves east of the target by growing distances until the move spans enough pixels to measure,
     * so the rounding of screen points stays small.
     */
    private double metresPerPixel(Projection projection, LatLng target) {
        Point origin = projection.toScreenLocation(target);
        // This stays 0 if every step lands on the origin pixel.
        double result = 0;
        for (double metres = 1; metres <= MAX_MEASURE_METRES; metres *= 10) {
            Point end = projection.toScreenLocation(DistanceUtils.translatePoint(target, metres, 90));
            double pixels = Math.hypot(end.x - origin.x, end.y - origin.y);
            // Each step that moves at least one pixel overwrites the estimate. Example: 10 m moves
            // 3 px, then 100 m moves 30 px, then 1000 m moves 300 px; the loop stops at 300 px ≥
            // 200 with 3.33 m per pixel.
            if (pixels > 0) result = metres / pixels;
            // If no step reaches maxLength, the estimate from the largest step that moved is kept.
            if (pixels >= maxLength) break;
        }
        return result;
    }

    /**
     * The longest of 1, 2 or 5 times a power of ten that is not over the given metres (at least 1).
     */
    static double roundLength(double metres) {
        // Anything under 1 m, including 0, returns 1.
        if (metres < 1) return 1;
        // Example: for 640, log10 gives 2.81, its floor is 2, so the magnitude is 100; 5 × 100 ≤
        // 640, so the result is 500.
        double magnitude = Math.pow(10, Math.floor(Math.log10(metres)));
        if (5 * magnitude <= metres) return 5 * magnitude;
        if (2 * magnitude <= metres) return 2 * magnitude;
        return magnitude;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke width is added because half the stroke spills past each end of the bar.
        int width = (int) Math.ceil(maxLength + barPaint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(textPaint.getFontSpacing() + tick + barPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        // resolveSize respects the parent's limits, so the view can come out narrower than the
        // longest bar. update copes with this by reading the actual width.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // True before the first update and after an update that could not measure.
        if (barLength <= 0) return;
        // Shifting right by half the stroke keeps the left cap and tick inside the padding.
        float left = getPaddingLeft() + barPaint.getStrokeWidth() / 2;
        // ascent() is negative, so this puts the top of the text at the top padding.
        float baseline = getPaddingTop() - textPaint.ascent();
        canvas.drawText(text, left, baseline, textPaint);

        // The bar sits a tick's height below the text's descent, and the ticks rise from the bar
        // up into that gap.
        float y = baseline + textPaint.descent() + tick;
        float right = left + barLength;
        canvas.drawLine(left, y, right, y, barPaint);
        canvas.drawLine(left, y - tick, left, y, barPaint);
        canvas.drawLine(right, y - tick, right, y, barPaint);
    }
}
