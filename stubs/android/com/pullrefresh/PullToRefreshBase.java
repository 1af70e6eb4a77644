/* Stand-in for the pull-to-refresh library's base view: a column of a header label, the wrapped
 * scrolling view (f()) and a footer label. Pulling the wrapped view down from its top, or d(true),
 * starts a refresh (c.onPullDownToRefresh); pulling it up from its end starts a load of more rows
 * (c.onPullUpToRefresh) unless b(false) turned that off. d() and e() end the two. */
package com.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final String[] HEADER = { "下拉刷新", "松开刷新", "正在刷新…" };
	private static final String[] FOOTER = { "上拉加载更多", "松开加载更多", "正在加载…" };

	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	private final int touchSlop;
	private final float releaseDistance;
	private c<T> listener;
	private CharSequence lastUpdatedLabel;
	private boolean pullLoadEnabled = true;
	private boolean refreshing;
	private boolean loading;
	/** 1 while pulling down from the top, -1 while pulling up from the end, else 0. */
	private int pull;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = 60 * getResources().getDisplayMetrics().density;
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	abstract T createRefreshableView(Context context);

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 16, 0, 16);
		label.setVisibility(GONE);
		return label;
	}

	/** The wrapped scrolling view. */
	public T f() {
		return refreshableView;
	}

	public void a(c<T> listener) {
		this.listener = listener;
	}

	/** Sets the last-updated text the header shows under its state. */
	public void a(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/** Turns loading more by pulling up at the end on or off (on at first). */
	public void b(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/** Starts a refresh as a pull down would; smooth is how the real view scrolls to its header. */
	public void d(boolean smooth) {
		refreshing = true;
		showHeader(2);
		if (listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	/** Ends a refresh. */
	public void d() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	/** Ends a load of more rows. */
	public void e() {
		loading = false;
		footer.setVisibility(GONE);
	}

	private void showHeader(int state) {
		header.setText(TextUtils.isEmpty(lastUpdatedLabel) ? HEADER[state]
				: HEADER[state] + "\n" + lastUpdatedLabel);
		header.setVisibility(VISIBLE);
	}

	private void showFooter(int state) {
		footer.setText(FOOTER[state]);
		footer.setVisibility(VISIBLE);
	}

	/** Tracks a gesture and tells whether it is a pull this view takes over from the wrapped one. */
	private boolean tracksPull(MotionEvent event) {
		float dy = event.getY() - downY;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pull = 0;
		} else if (pull == 0 && !refreshing && !loading && Math.abs(dy) > touchSlop) {
			if (dy > 0 && !refreshableView.canScrollVertically(-1)) {
				pull = 1;
			} else if (dy < 0 && pullLoadEnabled && !refreshableView.canScrollVertically(1)) {
				pull = -1;
			}
		}
		return pull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return tracksPull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracksPull(event)) {
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		int action = event.getActionMasked();
		int state = (event.getY() - downY) * pull > releaseDistance ? 1 : 0;
		if (action == MotionEvent.ACTION_MOVE) {
			if (pull > 0) {
				showHeader(state);
			} else {
				showFooter(state);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean release = action == MotionEvent.ACTION_UP && state == 1;
			if (pull > 0 && release) {
				d(true);
			} else if (release) {
				loading = true;
				showFooter(2);
				if (listener != null) {
					listener.onPullUpToRefresh(this);
				}
			} else {
				(pull > 0 ? header : footer).setVisibility(GONE);
			}
			pull = 0;
		}
		return true;
	}
}
