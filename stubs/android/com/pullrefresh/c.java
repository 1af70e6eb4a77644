/* Stand-in for the pull-to-refresh library's refresh listener: told by PullToRefreshBase when a
 * refresh (pull down, or d(true)) or a load of more rows (pull up at the end) starts. */
package com.pullrefresh;

import android.view.View;

public interface c<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
