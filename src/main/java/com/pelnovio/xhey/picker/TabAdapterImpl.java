/*
 * Builds the tab views for UnitInputPanel's tab bar, one inflated unit_tab per title in array
 * order. viewStateChange recolors a tab's text when its selected state changes.
 */
package com.pelnovio.xhey.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnovio.widget.TabNaviBar;
import com.pelnovio.xhey.R2;

import java.util.ArrayList;
import java.util.List;

class TabAdapterImpl implements TabNaviBar.TabAdapter {
	final String[] titles;
	final UnitInputPanel panel;
	TabAdapterImpl(UnitInputPanel panel,final String[] titles){
		this.panel=panel;
		this.titles=titles;
	}
	@Override
	public List<View> getTabView() {
		List<View> tabList = new ArrayList<View>();
		for (String title : titles) {
			// Inflates a fresh view for every title on each call, so no tab views are shared
			// between calls.
			View view = LayoutInflater.from(panel.activity).inflate(
					R2.Layout.unit_tab,
					null);
			tabList.add(view);
			TextView txtView = view
					.findViewById(R2.StringRes.tab_text);
			txtView.setText(title);
		}
		return tabList;
	}
	@Override
	public void viewStateChange(View view, boolean selected) {
		((TextView) view.findViewById(R2.StringRes.tab_text)).setTextColor(selected ? panel.activity
				.getResources().getColor(R2.Dimen.tab_text_selected)
				: panel.activity.getResources().getColor(R2.Dimen.tab_text_normal));
	}
	
}
