/* Stand-in for the wheel widget library's text adapter: subclasses give the item count (h) and
 * texts (f); each item is the layout set by c(), whose TextView with the id set by d() shows the
 * text. */
package com.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class f {
	private final Context context;
	private int itemLayout;
	private int itemTextId;

	protected f(Context context) {
		this.context = context;
	}

	/** Sets the item layout. */
	public void c(int layoutResId) {
		itemLayout = layoutResId;
	}

	/** Sets the id of the TextView inside the item layout. */
	public void d(int textViewId) {
		itemTextId = textViewId;
	}

	/** Number of items. */
	public abstract int h();

	/** Text of the item at index. */
	public abstract CharSequence f(int index);

	View itemView(int index, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		((TextView) view.findViewById(itemTextId)).setText(f(index));
		return view;
	}
}
