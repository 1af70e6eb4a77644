/*
 * Keeps the panel in step with the chosen tab: tab 0 is weight in tons and tab 1 is volume in
 * cubic metres. Any other index is ignored.
 */
package com.pelnovio.xhey.picker;

import com.pelnovio.widget.TabNaviBar;

class TabChangeListener implements TabNaviBar.OnTabChangedListener {
	final UnitInputPanel panel;
	TabChangeListener(UnitInputPanel panel){
		this.panel=panel;
	}
	@Override
	public void onChange(int tabIndex) {
		switch (tabIndex) {
		case 0:
			panel.selectedUnit = 0;
			// Clears the text so a value typed in one unit is not kept under the other.
			panel.inputEdit.setText("");
			panel.inputEdit.setHint("请输入货物重量");
			panel.unitLabel.setText("吨");
			break;
		case 1:
			panel.selectedUnit = 1;
			panel.inputEdit.setText("");
			panel.inputEdit.setHint("请输入货物体积");
			panel.unitLabel.setText("方");
			break;
		default:
			break;
		}
	}

}
