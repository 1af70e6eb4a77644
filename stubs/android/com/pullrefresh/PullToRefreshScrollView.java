/* Stand-in for the pull-to-refresh library's scroll view: PullToRefreshBase around a ScrollView. */
package com.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}
}
