/* Stand-in for the wheel widget library's base wheel: shows the items of an adapter (f) in a
 * column of five rows around the current item, scrolls them by dragging, settles on the row
 * nearest the middle when released and tells its listeners (h) whenever the current item
 * changes. */
package com.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends ViewGroup {
	private static final int VISIBLE = 5;
	/** Rows built on each side of the current item: the visible ones plus one that scrolls in. */
	private static final int SIDE = VISIBLE / 2 + 1;

	private final List<h> listeners = new ArrayList<h>();
	private final Paint divider = new Paint();
	private f adapter;
	private int current;
	private int rowHeight = 1;
	/** Drag distance not yet turned into a change of the current item, in pixels. */
	private float offset;
	private float lastY;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		divider.setColor(0xFF999999);
	}

	/** Adds a listener told of every change of the current item. */
	public void a(h listener) {
		listeners.add(listener);
	}

	/** Shows the items of adapter. The current index stays and no listener is told. */
	public void a(f adapter) {
		this.adapter = adapter;
		offset = 0;
		fillRows();
	}

	/** Makes index the current item and tells the listeners when it changes; an index outside the items is ignored. */
	public void b(int index) {
		if (adapter == null || index < 0 || index >= adapter.h() || index == current) {
			return;
		}
		int old = current;
		current = index;
		fillRows();
		for (h listener : listeners) {
			listener.a(this, old, index);
		}
	}

	/** The index of the current item. */
	public int l() {
		return current;
	}

	private void fillRows() {
		removeAllViews();
		for (int i = current - SIDE; i <= current + SIDE; i++) {
			View row = adapter != null && i >= 0 && i < adapter.h() ? adapter.itemView(i, this)
					: new View(getContext());
			row.setAlpha(i == current ? 1f : 0.5f);
			addView(row);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int childWidthSpec = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? widthSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
		int width = 0;
		int height = 1;
		for (int k = 0; k < getChildCount(); k++) {
			View row = getChildAt(k);
			row.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(width, row.getMeasuredWidth());
			height = Math.max(height, row.getMeasuredHeight());
		}
		rowHeight = height;
		setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(VISIBLE * height, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = (b - t) / 2 - rowHeight / 2 - SIDE * rowHeight + Math.round(offset);
		for (int k = 0; k < getChildCount(); k++, top += rowHeight) {
			getChildAt(k).layout(0, top, r - l, top + rowHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float top = (getHeight() - rowHeight) / 2f;
		canvas.drawLine(0, top, getWidth(), top, divider);
		canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, divider);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// The row nearest the middle is the current item while dragging.
			offset += event.getY() - lastY;
			while (offset > rowHeight / 2f && current > 0) {
				offset -= rowHeight;
				b(current - 1);
			}
			while (offset < -rowHeight / 2f && adapter != null && current < adapter.h() - 1) {
				offset += rowHeight;
				b(current + 1);
			}
			offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
			requestLayout();
			break;
		default:
			offset = 0;
			requestLayout();
		}
		lastY = event.getY();
		return true;
	}
}
