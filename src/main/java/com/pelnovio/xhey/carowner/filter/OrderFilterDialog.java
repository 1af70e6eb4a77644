/*
 * Builds a dialog that filters orders by status. Five SelectButtons act as a single-choice group
 * through one shared SelectChangeListener. Each button carries a DataDic tag whose code is a
 * status, and "all" has an empty code. The listener stores the chosen code in selectedCode, and
 * ConfirmClickListener passes it to the OnFilterSelectedListener. The context must be an Activity,
 * because onCreate casts it to get the BaseApplication used for status names.
 */
package com.pelnovio.xhey.carowner.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.pelnovio.widget.SelectButton;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.ConfigHelper;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.DataDic;

import java.util.List;

public class OrderFilterDialog extends Dialog {

	private Context context = null;
	private Button cancelButton;
	private Button confirmButton;

	SelectButton allButton, firstTypeButton, secondTypeButton,
			thirdTypeButton, fourthTypeButton;

	private BaseApplication app;

	/**
	 * code of select type
	 */
	String selectedCode = "";

	public OrderFilterDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public OrderFilterDialog(Context context) {
		this(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_filter_child_order);

		// Must be set before initOptions, which passes app to ConfigHelper to look up the status
		// names.
		app = (BaseApplication) ((Activity) context).getApplication();

		confirmButton = findViewById(R.id.btn_confirm);
		cancelButton = findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		allButton = findViewById(R.id.selectBtn1);
		firstTypeButton = findViewById(R.id.selectBtn2);
		secondTypeButton = findViewById(R.id.selectBtn3);
		thirdTypeButton = findViewById(R.id.selectBtn4);
		fourthTypeButton = findViewById(R.id.selectBtn5);

		// One listener instance is shared by all five buttons so it can deselect the others when
		// one is chosen.
		allButton.setOnSelectedChangedListener(selectChangeListener);
		firstTypeButton.setOnSelectedChangedListener(selectChangeListener);
		secondTypeButton.setOnSelectedChangedListener(selectChangeListener);
		thirdTypeButton.setOnSelectedChangedListener(selectChangeListener);
		fourthTypeButton.setOnSelectedChangedListener(selectChangeListener);
		allButton.setSelect(true);

		initOptions();
	}

	private void initOptions() {

		DataDic allOption = new DataDic();
		// An empty code means no status filter, which matches the default value of selectedCode.
		allOption.setCode("");
		allOption.setName(getContext().getString(R.string.all));
		allButton.setTag(allOption);
		allButton.setText(allOption.getName());

		DataDic firstTypeOption = new DataDic();
		// The four status buttons carry fixed codes "10", "12", "14" and "16", and their labels
		// come from ConfigHelper for each code.
		firstTypeOption.setCode("10");
		firstTypeOption.setName(ConfigHelper.getOrderStatusName(app, firstTypeOption.getCode()));
		firstTypeButton.setTag(firstTypeOption);
		firstTypeButton.setText(firstTypeOption.getName());

		DataDic secondTypeOption = new DataDic();
		secondTypeOption.setCode("12");
		secondTypeOption.setName(ConfigHelper.getOrderStatusName(app, secondTypeOption.getCode()));
		secondTypeButton.setTag(secondTypeOption);
		secondTypeButton.setText(secondTypeOption.getName());

		DataDic thirdTypeOption = new DataDic();
		thirdTypeOption.setCode("14");
		thirdTypeOption.setName(ConfigHelper.getOrderStatusName(app, thirdTypeOption.getCode()));
		thirdTypeButton.setTag(thirdTypeOption);
		thirdTypeButton.setText(thirdTypeOption.getName());

		DataDic fourthTypeOption = new DataDic();
		fourthTypeOption.setCode("16");
		fourthTypeOption.setName(ConfigHelper.getOrderStatusName(app, fourthTypeOption.getCode()));
		fourthTypeButton.setTag(fourthTypeOption);
		fourthTypeButton.setText(fourthTypeOption.getName());
	}

	private SelectButton.OnSelectedChangedListener selectChangeListener = new SelectChangeListener(
			this);

	private BaseAdapter createAdapter(final List<DataDic> datas) {
		// The same list goes in as both the adapter's backing data and the items list the rows are
		// drawn from.
		ArrayAdapter<DataDic> adapter = new DataDicAdapter(this, getContext(),
				R.layout.spinner_checked_item, datas, datas);
		adapter.setDropDownViewResource(R.layout.adapter_spinner);
		return adapter;
	}

	public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * @see OnFilterSelectedListener
	 */
	OnFilterSelectedListener listener;

	public interface OnFilterSelectedListener {
		public void onReceive(String storeId, String status);
	}

	public void bindClearButton(EditText editText, final View clearButton) {
		// Returns without binding anything if either view is missing.
		if (editText == null || clearButton == null) {
			return;
		}
		// Hidden at first, before any text change has been seen.
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearClickListener(this, editText));
		editText.addTextChangedListener(new ClearButtonVisibilityWatcher(this,
				clearButton));
	}
}
