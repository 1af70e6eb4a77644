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

/**
 * Offers five mutually exclusive order types; confirm reports the selected code.
 */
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

		// The context passed in must be an Activity, or this cast fails.
		app = (BaseApplication) ((Activity) context).getApplication();

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		allButton = (SelectButton) findViewById(R.id.selectBtn1);
		firstTypeButton = (SelectButton) findViewById(R.id.selectBtn2);
		secondTypeButton = (SelectButton) findViewById(R.id.selectBtn3);
		thirdTypeButton = (SelectButton) findViewById(R.id.selectBtn4);
		fourthTypeButton = (SelectButton) findViewById(R.id.selectBtn5);

		allButton.setOnSelectedChangedListener(selectChangeListener);
		firstTypeButton.setOnSelectedChangedListener(selectChangeListener);
		secondTypeButton.setOnSelectedChangedListener(selectChangeListener);
		thirdTypeButton.setOnSelectedChangedListener(selectChangeListener);
		fourthTypeButton.setOnSelectedChangedListener(selectChangeListener);
		allButton.setSelect(true);

		initOptions();
	}

	/**
	 * Each button's tag holds its DataDic; SelectChangeListener reads the code back from it. The
	 * all button uses code "".
	 */
	private void initOptions() {

		DataDic dic1 = new DataDic();
		dic1.setCode("");
		dic1.setName(getContext().getString(R.string.all));
		allButton.setTag(dic1);
		allButton.setText(dic1.getName());

		DataDic dic2 = new DataDic();
		dic2.setCode("10");
		dic2.setName(ConfigHelper.getNameByCode(app, dic2.getCode()));
		firstTypeButton.setTag(dic2);
		firstTypeButton.setText(dic2.getName());

		DataDic dic3 = new DataDic();
		dic3.setCode("12");
		dic3.setName(ConfigHelper.getNameByCode(app, dic3.getCode()));
		secondTypeButton.setTag(dic3);
		secondTypeButton.setText(dic3.getName());

		DataDic dic4 = new DataDic();
		dic4.setCode("14");
		dic4.setName(ConfigHelper.getNameByCode(app, dic4.getCode()));
		thirdTypeButton.setTag(dic4);
		thirdTypeButton.setText(dic4.getName());

		DataDic dic5 = new DataDic();
		dic5.setCode("16");
		dic5.setName(ConfigHelper.getNameByCode(app, dic5.getCode()));
		fourthTypeButton.setTag(dic5);
		fourthTypeButton.setText(dic5.getName());
	}

	private SelectButton.OnSelectedChangedListener selectChangeListener = new SelectChangeListener(
			this);

	private BaseAdapter createAdapter(final List<DataDic> datas) {
		ArrayAdapter<DataDic> adapter = new DataDicAdapter(this, getContext(),
				R.layout.spinner_checked_item, datas, datas);
		adapter.setDropDownViewResource(R.layout.adapter_spinner);
		return adapter;
	}

	/**
	 * The listener may stay null; confirm then just dismisses.
	 */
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

	/**
	 * If either view is null, nothing is bound. The clear button starts hidden and then follows
	 * the text.
	 */
	public void bindClearButton(EditText editText, final View clearButton) {
		if (editText == null || clearButton == null) {
			return;
		}
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearClickListener(this, editText));
		editText.addTextChangedListener(new ClearButtonVisibilityWatcher(this,
				clearButton));
	}
}
