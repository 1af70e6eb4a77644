/* Stand-in for the pull-to-refresh library's refresh listener under its readable name, which one
 * screen imports; it is the same listener as c. */
package com.pullrefresh;

import android.view.View;

public interface OnRefreshListener<V extends View> extends c<V> {
}
