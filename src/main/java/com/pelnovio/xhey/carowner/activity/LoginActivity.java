/*
 * Signs a car owner in with phone and password, prefilling the phone saved under "user.phone". A
 * tap on login runs checkValidInput and calls doLogin only if it passes. On success, doLogin
 * closes this screen, opens the next one, stores the token and user info, saves the phone,
 * schedules position reports and reports one location fix with "18". Results from the register and
 * reset screens carry an account and password; onActivityResult fills both fields and logs in
 * again.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.TokenInfo;

public class LoginActivity extends BaseActivity {

	private EditText mEditTextPhone,mEditTextCode;
	EditText mEditTextPsw;
	/**
	 * Set only by onActivityResult, for a REQUEST_CODE result; it picks the screen opened after
	 * login.
	 */
	boolean isFirstLogin = false;
	protected static final int REQUEST_CODE_FOR_RESET_PSW = 300;
	/**
	 * Extra keys that onActivityResult reads from the register and reset results.
	 */
	public static final String EXTRA_ACCOUNT = "extra.account";
	public static final String EXTRA_PASSWORD = "extra.password";
	@Override
	public void onCreateUI() {

		this.setContentView(R.layout.login);
		setTitle(R.string.login);
		this.setTitleRight(R.string.register);
		TextView txtViewResetPsw = findViewById(R.id.txtViewResetPsw);
		txtViewResetPsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),ResetPswActivity.class);
				startActivityForResult(intent, REQUEST_CODE_FOR_RESET_PSW);
			}
		});
		mEditTextPhone = findViewById(R.id.editTextPhone);
		// 读取SharePreferen 缓存的电话数据
		String phone = this.mSharePreferences.getString("user.phone",
				"");
		// The default is an empty string, so the field stays blank when no phone was saved.
		mEditTextPhone.append(phone);
		bindEditTextEvent(mEditTextPhone,
				this.findViewById(R.id.imgViewClearPhone));

		mEditTextPsw = findViewById(R.id.editTextPassword);
		bindEditTextEvent(mEditTextPsw, this.findViewById(R.id.imgViewClearPsw));
		final CheckBox box = findViewById(R.id.imgViewPswLook);
		// The show-password toggle stays hidden until the password field has text, as the watcher
		// below decides.
		box.setVisibility(View.INVISIBLE);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mEditTextPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mEditTextPsw.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Moves the caret back to the end after the input type changes; this is skipped
				// for an empty field.
				Editable etable = mEditTextPsw.getText();
				int selectIndex = etable.length();
				if (selectIndex > 0) {
					Selection.setSelection(mEditTextPsw.getEditableText(),
							selectIndex);
				}
			}
		});

		mEditTextPsw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() == 0) {
					box.setVisibility(View.INVISIBLE);
				} else {
					box.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		findViewById(R.id.btnLogin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						boolean isValidInput = checkValidInput();
						if (isValidInput) {
							doLogin();
						}

					}
				});
	}

	final void doLogin() {
		final String phone = mEditTextPhone.getText().toString();
		// The untrimmed text is sent, while checkValidInput tested the trimmed values.
		String password = mEditTextPsw.getText().toString();
	
		
		// Dismissed only in onFailed; the success path finishes the activity instead.
		showProgressDialog(R.string.login_ing, false);
		mWebApi.login(phone, password,
				new ApiCallbacks.ResultCallback<String>() {

					@Override
					public void onSuccessResult(String data) {
						dismissInputMethod();
						finish();
						// Inside each branch the ternary has a fixed outcome: a first login opens
						// PersonalInfoActivity with action "new.man", and any other login opens
						// MainActivity.
						if(isFirstLogin){
							startActivity(new Intent(getBaseContext(), isFirstLogin?PersonalInfoActivity.class:MainActivity.class).setAction("new.man"));
						}else{
							startActivity(new Intent(getBaseContext(), isFirstLogin?PersonalInfoActivity.class:MainActivity.class));
						}
						// data is the raw JSON, since asDataObject below returns it unchanged.
						TokenInfo tokenInfo = JsonUtils.fromJson(
								TokenInfo.class, data);
						mWebApi.setToken(tokenInfo);

						// The user info is written back to JSON and read again as CarOwnerInfo
						// before being stored in the application.
						String userInfo = JsonUtils
								.toJson(tokenInfo.getUserInfo());

						CarOwnerInfo info = JsonUtils.fromJson(
								CarOwnerInfo.class, userInfo);
						mApp.putData(info);
						
						// 设置登陆用户
						mSharePreferences
								.edit()
								.putString("user.phone",
										phone)
								.commit();
						((MyApplication) LoginActivity.this.mApp)
								.schedulePositionReport();

						// Asks for one location; the callback passes longitude and latitude as
						// strings, along with "18", to mDetectorHelper.
						LocationHelper.getInstance(getBaseContext())
								.requestLocation(new BDLocationListener() {

									@Override
									public void onReceiveLocation(
											BDLocation location) {
										mDetectorHelper
												.reportLocation("18",
														String.valueOf(location
																.getLongitude()),
														String.valueOf(location
																.getLatitude()));
									}
								});
					}

					@Override
					public void onFailed(String code, String msg) {
						ToastUtils.show(mApp, msg);
						dismissProgressDialog();
						
						// Error code "xh-10012" opens registration with the phone prefilled.
						// REQUEST_CODE makes the returning result auto-login as a first login.
						if("xh-10012".equals(code)){
							Intent i = new Intent(getBaseContext(), RegisterActivity.class);
							i.putExtra("extra_data", phone);
							startActivityForResult(i, REQUEST_CODE);
						}
					}

					@Override
					public String asDataObject(String json) {

						return json;
					}
				}

		);
	}
	@Override
	public void onNextPressed(View v) {
		super.onNextPressed(v);
		// Opens registration for a result, so an account that comes back logs in as a first login.
		startActivityForResult(new Intent(getBaseContext(), RegisterActivity.class),REQUEST_CODE);
	}

	/**
	 * Checks run in order: empty phone, phone format, then empty password. The first check that
	 * fails focuses its field, shakes the field's parent and shows a toast. Example: a phone of
	 * spaces trims to "" and gets input_phone_empty.
	 */
	final boolean checkValidInput() {
		String phoneNumber = mEditTextPhone.getEditableText().toString()
				.trim();
		String psw = mEditTextPsw.getEditableText().toString().trim();

		

		if (TextUtils.isEmpty(phoneNumber)) {
			mEditTextPhone.requestFocus();

			shakeView((View) mEditTextPhone.getParent());
			ToastUtils.show(this,
					getString(R.string.input_phone_empty));
			return false;
		} else if (!PriceFormatter.isPhoneNumber(phoneNumber)) {
			mEditTextPhone.requestFocus();

			shakeView((View) mEditTextPhone.getParent());
			ToastUtils
					.show(this, getString(R.string.valid_phone));
			return false;
		} else if (TextUtils.isEmpty(psw)) {
			mEditTextPsw.requestFocus();

			shakeView((View) mEditTextPsw.getParent());
			ToastUtils.show(this,
					getString(R.string.input_psw_empty));
			return false;
		} 
		
		return true;
	}

	@Override
	public void onInitData() {

	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK with data fills both fields and logs in right away, without
		// checkValidInput.
		if(resultCode == RESULT_OK&&data!=null){
			String account = data.getStringExtra(EXTRA_ACCOUNT);
			String password = data.getStringExtra(EXTRA_PASSWORD);
			if(requestCode == REQUEST_CODE){
				// Only a result for REQUEST_CODE, from registration, marks a first login. A
				// return from password reset (300) logs in as a normal user.
				isFirstLogin = true;
			}
			setEdiTextValue(mEditTextPhone, account);
			setEdiTextValue(mEditTextPsw, password);
			doLogin();
		}
	}

}
