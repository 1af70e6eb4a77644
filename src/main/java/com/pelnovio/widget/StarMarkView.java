/*
 * Displays five star characters in a row and colours the first score of them as lit. setStarScore
 * clamps the score and repaints; a touch on a clickable view turns its x position into a score.
 */
package com.pelnovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnovio.xhey.R;

/**
 * Five stars, the first score of them lit. Where the layout makes it clickable, a touch sets the
 * score to the star under the finger.
 */
public class StarMarkView extends LinearLayout {
    private static final int STARS = 5;
    private int score;

    public StarMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(24);
            addView(star);
        }
        setStarScore(0);
    }

    public void setStarScore(int stars) {
        // Clamped to 0..5, so -2 gives 0 and 9 gives 5.
        score = Math.max(0, Math.min(STARS, stars));
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i < score ? R.color.text_red : R.color.button_disabled));
        }
    }

    public int getStarScore() {
        return score;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getWidth() == 0) return super.onTouchEvent(event);
        // x * 5 / width, rounded up: on a 500 px view x = 230 gives 2.3, so 3 stars; x = 0 gives 0
        // stars, and a drag past the right edge is clamped to 5.
        setStarScore((int) Math.ceil(event.getX() * STARS / getWidth()));
        return true;
    }
}
