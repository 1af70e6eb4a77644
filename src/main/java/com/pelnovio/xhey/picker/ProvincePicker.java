/*
 * Bottom picker showing province names from the "Province" configuration dictionary as a grid of
 * SelectButtons. Choosing a button reports its name through SelectChangeListener, which also
 * dismisses the picker and clears the previous selection.
 */
package com.pelnovio.xhey.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovio.widget.SelectButton;
import com.pelnovio.xhey.R;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

public class ProvincePicker extends BaseListPicker<String> {
	SelectButton selectedButton;

	public ProvincePicker(Activity activity) {
		super(activity, PopupDialog.POSITION_BOTTOM);
		List<DataDic> dics = ConfigHelper.getDataDics(activity, "Province");
		String[] provinces = new String[dics.size()];
		int idx = 0;
		for (DataDic dic : dics) {
			provinces[idx++] = dic.getName();
		}
		View dropdownView = inflater.inflate(R.layout.province_picker, null);
		setupList(dropdownView,
				(GridView) dropdownView.findViewById(R.id.city_list), provinces);
	}

	@Override
	protected boolean isItemClickable() {
		// Returns false; selection comes from each SelectButton's listener, set in getItemView.
		return false;
	}

	@Override
	protected View getItemView(String item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_button_item, null,
					false);
			SelectButton btn = convertView
					.findViewById(R.id.select_button);
			// The listener is attached once per inflated row and reads the name from the button's
			// tag, so a recycled row reports whatever name is bound below.
			btn.setOnSelectedChangedListener(new SelectChangeListener(this, btn));
		}
		TextView textView = convertView
				.findViewById(R.id.select_button);
		textView.setText(item);
		textView.setTag(item);
		return convertView;
	}
}
