// Stand-in for the ProperRatingBar library: a row of five star characters, the first `rating` of
// them filled.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;
    private static final int LIT_COLOR = Color.rgb(0xFF, 0xB3, 0x00);
    private static final int UNLIT_COLOR = Color.LTGRAY;

    private int rating;

    /**
     * Layout attributes such as the library's tick count are ignored, so there are always five
     * ticks.
     */
    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            addView(new TextView(context));
        }
        updateStars();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        updateStars();
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            star.setText(i < rating ? "\u2605" : "\u2606");
            star.setTextColor(i < rating ? LIT_COLOR : UNLIT_COLOR);
        }
        setContentDescription(rating + "/" + TOTAL_TICKS);
    }
}
