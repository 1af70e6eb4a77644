/*
 * Popup panel for entering a cargo amount with a unit tab bar. The constructor inflates the
 * layout, attaches a FloatLimitWatcher to the input, and wires the tab bar to TabChangeListener
 * and TabAdapterImpl. It also attaches close and confirm handlers. Tab changes update
 * selectedUnit, the hint and the unit label; confirm sends the text to selectListener with
 * selectedUnit as the view tag. The close and confirm listener classes read the package-visible
 * fields directly.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.widget.FloatLimitWatcher;
import com.pelnovio.widget.TabNaviBar;
import com.pelnovio.xhey.R2;

/**
 * 带有单位选择的输入面板
 */
public class UnitInputPanel {
	EditText inputEdit;
	Activity activity;
	BaseListPicker.OnSelectListener selectListener;
	PopupDialog popup;
	/**
	 * Starts at 0 to match tab 0 (tons) until a tab change sets it.
	 */
	int selectedUnit = 0;
	TextView unitLabel;
	private TabNaviBar tabBar;

	public UnitInputPanel(Activity activity) {
		this.activity = activity;
		this.popup = new PopupDialog(activity, PopupDialog.POSITION_TOP);
		View view = LayoutInflater.from(activity).inflate(
				R2.Layout.unit_input_panel, null);
		this.inputEdit = view.findViewById(R2.StringRes.input_edit);
		this.unitLabel = view.findViewById(R2.StringRes.unit_label);
		this.inputEdit.addTextChangedListener(new FloatLimitWatcher(
				this.inputEdit, 9999.9f, 1));
		this.tabBar = view.findViewById(R2.StringRes.tab_bar);
		this.popup.setCustomView(view);
		this.tabBar.setOnTabChangedListener(new TabChangeListener(this));
		final String[] tabTitles = this.activity.getResources().getStringArray(
				R2.Color.unit_tabs);
		this.tabBar.setAdapter(new TabAdapterImpl(this, tabTitles));
		View closeButton = view.findViewById(R2.StringRes.cancel_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		View confirmButton = view.findViewById(R2.StringRes.confirm_button);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

	}

	public void setSelectListener(BaseListPicker.OnSelectListener listener) {
		this.selectListener = listener;
	}

	public void setInputType(int inputType) {
		this.inputEdit.setInputType(inputType);
	}

	/**
	 * Does nothing if either argument is null. The button starts hidden because
	 * TextVisibilityWatcher reacts only to later text changes.
	 */
	void bindClearButton(EditText edit, View clearButton) {
		if (edit != null && clearButton != null) {
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(new ClearClickListener(this, edit));
			edit.addTextChangedListener(new TextVisibilityWatcher(this, clearButton));
		}
	}

	public void setText(String text) {
		// Clearing first replaces the old text; null leaves the field empty.
		this.inputEdit.getEditableText().clear();
		if (text != null) {
			this.inputEdit.append(text);
		}
	}

	public void show() {
		this.popup.show();
	}
}
