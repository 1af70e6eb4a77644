/*
 * Shows one small square per page in a horizontal row. setNumCount rebuilds the squares and
 * highlights the first; move recolours them so only the given index stands out.
 */
package com.pelnovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnovio.xhey.R;

/**
 * One dot a page, the current page's dot highlighted.
 */
public class PagerNumberView extends LinearLayout {

    public PagerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumCount(int count) {
        removeAllViews();
        // 8 dp in pixels, so at density 2.0 each square is 16 px with 8 px margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        move(0);
    }

    public void move(int index) {
        // An index outside 0..count-1 leaves every square unhighlighted.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(getResources().getColor(i == index ? R.color.text_red : R.color.white_gray));
        }
    }
}
