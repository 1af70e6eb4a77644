/*
 * Lays out adapter-supplied tabs in a horizontal row at equal widths and tracks which one is
 * current. setAdapter replaces all tabs, gives each a click handler and selects tab 0. move stores
 * the index and asks the adapter to restyle every tab as selected or not, so it relies on the
 * adapter that setAdapter set. A click on the current tab does nothing; any other tab is moved to
 * first and then reported to the listener.
 */
package com.pelnovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width, made by a TabAdapter. Tab 0 starts selected; a tap on another tab
 * selects it and tells the listener.
 */
public class TabNaviBar extends LinearLayout {

    public interface OnTabChangedListener {
        void onChange(int toIndex);
    }

    public interface TabAdapter {
        List<View> getTabView();

        void viewStateChange(View view, boolean isSelected);
    }

    private final List<View> tabs = new ArrayList<View>();
    private TabAdapter adapter;
    private OnTabChangedListener listener;
    private int current;

    public TabNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        tabs.clear();
        tabs.addAll(adapter.getTabView());
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == current) return;
                    move(index);
                    if (listener != null) listener.onChange(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three tabs each get a third.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Resets current to 0 even if another tab was current before, without calling the
        // listener.
        move(0);
    }

    /**
     * Selects a tab from code; the listener is not told.
     */
    public void move(int index) {
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            adapter.viewStateChange(tabs.get(i), i == index);
        }
    }
}
