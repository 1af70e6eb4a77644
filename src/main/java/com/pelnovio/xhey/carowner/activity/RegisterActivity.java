/*
 * Runs account registration by phone number, password, SMS verification code and invite code. The
 * verify-code button checks the phone number and requests a code. On success it starts a 60-second
 * countdown: a Timer task ticks every 250 ms and updates the button text on the UI thread until
 * the button is enabled again. A listener registered in onCreate and removed in onDestroy copies
 * an SMS code delivered through the application into the code field. The register button runs
 * checkValidInput and then doRegister. On success, doRegister returns the phone and password to
 * the calling activity through setResult and closes this screen.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.util.AppStateUtils;
import com.pelnovio.util.DataSource.DataSourceRegistry;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks.ResultCallback;
import com.pelnovio.xhey.carowner.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
    /**
     * Length of the resend countdown in milliseconds, 60 * 1000 = 60,000, shown to the user as 60
     * seconds.
     */
    private static final int TIME_DURATION = 60 * 1000;

    EditText mEditPhone;
    EditText mEditPsw;
    EditText mEditVerifyCode;
    Button mBtnRegister;
    Button mBtnVerifyCode;
    private TextView mTxtViewErrorHint;
    private TextView mTxtViewProtocol;
	private EditText mEditInviteCode;

    /**
     * Called for sms_verifycode events. A non-empty value fills the code field, so the user does
     * not have to type the received code.
     */
    private DataSourceRegistry<BaseApplication.AppEvent, Object> mDataSourceListener = new DataSourceRegistry<BaseApplication.AppEvent, Object>() {
        @Override
        public void onChange(BaseApplication.AppEvent key, Object value) {
            String sms = value.toString();
            if (!TextUtils.isEmpty(sms)) {
                mEditVerifyCode.setText(sms);
            }
        }
    };
    /**
     * The task of the running countdown, which it cancels from inside its own run once time is up.
     */
    private MyTimeTask mCurrentTimeTask;
    /**
     * elapsedRealtime reading at the start of the countdown; all remaining-time values are
     * measured from it.
     */
    private long mStartTime = 0;
    /**
     * One Timer serves every countdown. It is cancelled in onDestroy and cannot schedule tasks
     * after that.
     */
    private Timer mTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the activity only receives codes while
        // it exists.
        mApp.registerListener(BaseApplication.AppEvent.sms_verifycode, mDataSourceListener);
    }

    @Override
    public void onCreateUI() {
        setContentView(R.layout.register);
        setTitle(R.string.register_account);

        mEditPhone = findViewById(R.id.editTextPhone);
        // A phone number passed by the caller is pre-filled; append leaves the cursor after it.
        String phone = getIntent().getStringExtra("extra_data");
        if (phone != null) {
            mEditPhone.append(phone);
        }

        mEditInviteCode = findViewById(R.id.editTextInviteCode);
        bindEditTextEvent(mEditInviteCode, findViewById(R.id.imgViewClearInviteCode));

        bindEditTextEvent(mEditPhone, findViewById(R.id.imgViewClearPhone));

        mEditPsw = findViewById(R.id.editTextPassword);
        bindEditTextEvent(mEditPsw, findViewById(R.id.imgViewClearPsw));

        mEditVerifyCode = findViewById(R.id.editTextVerifyCode);
        bindEditTextEvent(mEditVerifyCode, findViewById(R.id.imgViewClearCode));

        mTxtViewErrorHint = findViewById(R.id.txtViewCodeError);
        mTxtViewErrorHint.setVisibility(View.GONE);

        mTxtViewProtocol = findViewById(R.id.txtViewProtocol);
        mTxtViewProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtViewProtocol.setLinkTextColor(getResources().getColor(R.color.text_red));

        // Only the last 9 characters of the protocol text become a link to UseProtocolActivity.
        // For a 20-character text the span covers 11 to 20. The text must be at least 9 characters
        // long for the start index to be valid.
        String protocolText = mTxtViewProtocol.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolText);
        int textLength = protocolText.length();
        spannableStringBuilder.setSpan(new Clickable(new OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), UseProtocolActivity.class);
                startActivity(it);
            }
        }), textLength - 9, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtViewProtocol.setText(spannableStringBuilder);

        mBtnRegister = findViewById(R.id.btnRegister);
        mBtnRegister.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkValidInput()) {
                    doRegister();
                }
            }
        });

        mBtnVerifyCode = findViewById(R.id.btnGetVerifyCode);
        mBtnVerifyCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = mEditPhone.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    // The parent view is shaken so the whole input row moves, not just the text
                    // field.
                    shakeView((View) mEditPhone.getParent());
                    // 获取到焦点
                    mEditPhone.requestFocus();
                    ToastUtils.show(RegisterActivity.this,  getString(R.string.input_phone_empty));
                } else if (!PriceFormatter.isPhoneNumber(phone)) {
                    shakeView((View) mEditPhone.getParent());
                    mEditPhone.requestFocus();
                    ToastUtils.show(RegisterActivity.this, getString(R.string.valid_phone));
                } else {
                    doGetVerifyCode();
                }
            }
        });

        final CheckBox lookBox = findViewById(R.id.imgViewPswLook);
        // The show-password toggle stays hidden until the password field has text; the TextWatcher
        // below switches its visibility on each edit.
        lookBox.setVisibility(View.INVISIBLE);
        lookBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mEditPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    mEditPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of any
                // existing text.
                int length = mEditPsw.getText().length();
                if (length > 0)
                    Selection.setSelection(mEditPsw.getEditableText(), length);
            }
        });

        mEditPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    lookBox.setVisibility(View.INVISIBLE);
                } else {
                    lookBox.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final CheckBox agreeBox = findViewById(R.id.checkBox1);
        // Terms are agreed by default. Unchecking disables the register button until the box is
        // checked again.
        agreeBox.setChecked(true);
        agreeBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnRegister.setEnabled(isChecked);
            }
        });
    }

    final void doGetVerifyCode() {
        showProgressDialog(R.string.network_request_processing, false);
        // The button is disabled at once so it can't be tapped twice while the request runs.
        // onFailed enables it again; on success it stays disabled for the countdown in startTime.
        mBtnVerifyCode.setEnabled(false);
        String phone = mEditPhone.getEditableText().toString().trim();
        // Repeats the checks from the button's click handler, so this method also rejects an empty
        // or malformed number when called on its own.
        if (TextUtils.isEmpty(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(RegisterActivity.this,  getString(R.string.input_phone_empty));
        } else if (!PriceFormatter.isPhoneNumber(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.valid_phone));
        } else {
            mWebApi.requestVerifyCode(phone, 0, new ResultCallback<String>() {

                @Override
                public void onFailed(String errorId, String errorMsg) {
                    dismissProgressDialog();
                    ToastUtils.show(getBaseContext(), errorMsg);
                    mBtnVerifyCode.setEnabled(true);
                }

                @Override
                public String asDataObject(final String dataJson) {
                    // No response body is parsed; onSuccessResult gets null and only reacts to the
                    // call succeeding.
                    return null;
                }

                @Override
                public void onSuccessResult(String result) {
                    dismissProgressDialog();
                    ToastUtils.show(mApp, R.string.verifycode_send_ok);
                    startTime();
                }
            });
        }
    }

    final void doRegister() {
        // Phone and password are final because the success callback sends them back to the caller.
        // The values are trimmed, so surrounding spaces are never part of the account data.
        final String phone = mEditPhone.getEditableText().toString().trim();
        final String password = mEditPsw.getEditableText().toString().trim();
        String verifyCode = mEditVerifyCode.getEditableText().toString().trim();

        showProgressDialog(R.string.register_ing, false);
		// The invite code is optional and is sent as an empty string when the field is blank.
		String inviteCode = mEditInviteCode.getEditableText().toString().trim();
        mWebApi.register(phone, password, verifyCode, inviteCode, 0, new ResultCallback<String>() {

            @Override
            public void onFailed(String errorId, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(mApp, errorMsg);
            }

            @Override
            public String asDataObject(final String dataJson) {
                return null;
            }

            @Override
            public void onSuccessResult(String result) {
                // The caller receives the new account and password as "extra.account" and
                // "extra.password" with RESULT_OK.
                Intent it = new Intent();
                it.putExtra("extra.account", phone);
                it.putExtra("extra.password", password);
                setResult(RESULT_OK, it);
				finish();
                // The toast uses the application context, so it can still show after finish closes
                // this screen.
                ToastUtils.show(mApp, R.string.register_success);

                Map<String, String> map = new HashMap<String, String>();
                // The "channel" meta-data value read through AppStateUtils is attached to the
                // event sent to mDetectorHelper.
                String channel = AppStateUtils.getMetaData(getBaseContext(), "channel");
                map.put("channel", channel);
                mDetectorHelper.onEvent("22", map);
            }
        });
    }

    @Override
    public void onInitData() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone empty, phone format, code
     * empty, code shorter than 6, password empty, password shorter than 6. For example, code
     * "12345" fails the length check and focuses the code field. Password "  abc12 " trims to 5
     * characters and fails. Only one message is shown per attempt.
     */
    boolean checkValidInput() {
        boolean result = true;
        String phone = mEditPhone.getEditableText().toString().trim();
        String password = mEditPsw.getEditableText().toString().trim();
        String verifyCode = mEditVerifyCode.getEditableText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.input_phone_empty));
            result = false;
        } else if (!PriceFormatter.isPhoneNumber(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.valid_phone));
            result = false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            shakeView((View) mEditVerifyCode.getParent());
            mEditVerifyCode.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.input_verifycode_empty));
            result = false;
        } else if (verifyCode.length() < 6) {
            shakeView((View) mEditVerifyCode.getParent());
            mEditVerifyCode.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.not_to_valid_verifycode_length));
            result = false;
        } else if (TextUtils.isEmpty(password)) {
            shakeView((View) mEditPsw.getParent());
            mEditPsw.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.input_psw_empty));
            result = false;
        } else if (password.length() < 6) {
            shakeView((View) mEditPsw.getParent());
            mEditPsw.requestFocus();
            ToastUtils.show(RegisterActivity.this, getString(R.string.hint_shorter_pwd_length));
            result = false;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is removed and the Timer cancelled so neither keeps calling into a
        // destroyed activity.
        mApp.unregisterListener(mDataSourceListener);
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Wraps a View.OnClickListener as a clickable text span. Its onClick(View) meets both
     * ClickableSpan's and OnClickListener's signatures and forwards the tapped view to the wrapped
     * listener.
     */
    static class Clickable extends ClickableSpan implements OnClickListener {
        private final OnClickListener mListener;

        public Clickable(OnClickListener l) {
            mListener = l;
        }

        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    final void startTime() {
        mBtnVerifyCode.setEnabled(false);
        // The first label shows TIME_DURATION / 1000 = 60 before the first tick runs.
        mBtnVerifyCode.setText(getString(R.string.get_verify_code_again, TIME_DURATION / 1000));

        mStartTime = SystemClock.elapsedRealtime();
        mCurrentTimeTask = new MyTimeTask();
        // Scheduled with no delay and a 250 ms period, so the shown seconds change within a
        // quarter second of the real value.
        mTimer.schedule(mCurrentTimeTask, 0, 250);
    }

    /**
     * Runs on the Timer's background thread, so every button change is posted with runOnUiThread.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            // Once the activity is finishing, ticks no longer touch its views.
            if (isFinishing()) {
                return;
            }

            // elapsedRealtime is used because it keeps counting even if the wall-clock time
            // changes. Example: 12,300 ms elapsed leaves 47,700 ms, and 47,700 / 1000 in integer
            // division shows 47.
            final long elapsedMilliSecond = SystemClock.elapsedRealtime() - mStartTime;
            final long lastMilliSecond = TIME_DURATION - elapsedMilliSecond;

            // When time runs out the task cancels itself, then resets the label and enables the
            // button so a new code can be requested.
            if (lastMilliSecond <= 0) {
                mCurrentTimeTask.cancel();
                // 获取验证码
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnVerifyCode.setText(R.string.get_verify_code);
                        mBtnVerifyCode.setEnabled(true);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnVerifyCode.setText(getString(R.string.get_verify_code_again, Math.round(lastMilliSecond) / 1000));
                    }
                });
            }
        }
    }
}
