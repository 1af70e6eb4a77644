/*
 * Screen where the user edits a licence plate as a province prefix, picked from a ProvincePicker,
 * plus a typed number. A CarInfo passed in as "extra_data" prefills both fields. On Next the
 * combined plate is validated. A valid plate is returned to the caller as a CarOwnerInfo in the
 * "extra_data" result extra before the screen closes.
 */
package com.pelnovio.xhey.carowner.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.util.StringUtils;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.CarInfo;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.picker.BaseListPicker;
import com.pelnovio.xhey.picker.ProvincePicker;

import java.io.Serializable;

public class CarLicenceActivity extends BaseActivity {
	public static final String ACTION_FIRST_REGISTER = "new.man";
	private CarInfo mCarInfo;

	private EditText mEditTextCarNum;

	private TextView mTxtViewProvinceSN;
	ProvincePicker mProvinceSNPickerWindow;

	/**
	 * The prefix and number are stored separately in CarOwnerInfo. If validation fails, a toast is
	 * shown and the screen stays open.
	 */
	@Override
	public void onNextPressed(View view) {
		super.onNextPressed(view);
		if (checkInputValid()) {
			CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
			String provinceSN = mTxtViewProvinceSN.getText().toString();
			String carNum = mEditTextCarNum.getText().toString();
			carOwnerInfo.setCarNoProvince(provinceSN);
			carOwnerInfo.setCarLicenceNo(carNum);

			Intent intent = new Intent();
			intent.putExtra("extra_data", carOwnerInfo);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreateUI() {
		setContentView(R.layout.car_licence);
		setTitle(R.string.car_info);
		setTitleRight(R.string.finish);

		mEditTextCarNum = findViewById(R.id.editTextCarLicence);
		mTxtViewProvinceSN = findViewById(R.id.txtViewProvinceSN);
		View viewGroupProvinceSN = findViewById(R.id.viewGrpProvinceSN);

		viewGroupProvinceSN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProvinceSNPickerWindow.show();
				dismissInputMethod();
			}
		});

		// The fields are filled only if onInitData has already set mCarInfo. The tap handler above
		// also needs the picker created there.
		refreshUserInfo(mCarInfo);
	}

	/**
	 * Validates the prefix and number joined into one string, as StringUtils.isValidCarLicence
	 * sees a whole plate. An empty number, for example, gives just the prefix.
	 */
	private boolean checkInputValid() {
		String carLicenceNumStr = mTxtViewProvinceSN.getText().toString()
				+ mEditTextCarNum.getText().toString();
		boolean valid = true;
		if (!StringUtils.isValidCarLicence(carLicenceNumStr)) {
			ToastUtils.show(mApp, R.string.input_valid_car_licence_no);
			valid = false;
		}
		return valid;
	}

	/**
	 * A null info leaves the fields with their layout defaults.
	 */
	private void refreshUserInfo(CarInfo info) {
		if (info != null) {
			mTxtViewProvinceSN.setText(info.getCarNoProvince());
			mEditTextCarNum.setText(info.getCarLicenceNo());
		}
	}

	@Override
	protected void onInitData() {
		Serializable serializable = getIntent()
				.getSerializableExtra("extra_data");
		// A missing extra or one of another type leaves mCarInfo null, so nothing is prefilled.
		if (serializable != null && serializable instanceof CarInfo) {
			mCarInfo = (CarInfo) serializable;
		}

		mProvinceSNPickerWindow = new ProvincePicker(this);
		mProvinceSNPickerWindow
				.setOnSelectListener(new BaseListPicker.OnSelectListener() {
					@Override
					public void onSelect(View view, Object data) {
						// The picker hands back the selected prefix as a String and it replaces
						// the shown one.
						mTxtViewProvinceSN.setText((String) data);
					}
				});
	}
}
