/*
 * Lets a user reset a password by phone number, SMS verify code and new password, then hands the
 * phone number and password back to the calling screen. The verify-code button checks the phone
 * number, asks the web API to send a code and, on success, starts a 60-second countdown on the
 * button. The countdown is shared state: startTime records the start in mStartTime and schedules a
 * MyTimeTask on mTimer, and each tick computes the remaining time from that start. A listener
 * registered in onCreate and removed in onDestroy fills the code field when an sms_verifycode
 * event carries a non-empty code.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelnovio.util.DataSource;
import com.pelnovio.util.PriceFormatter;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.carowner.R;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPswActivity extends BaseActivity {
    EditText mEditPhone;
    EditText mEditPsw;
    EditText mEditVerifyCode;
    Button mBtnVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to verify-code events; the matching unregister in onDestroy keeps the
        // application from holding this listener after the screen is gone.
        mApp.registerListener(BaseApplication.AppEvent.sms_verifycode, mDataSourceListener);
    }

    @Override
    public void onCreateUI() {
        this.setContentView(R.layout.reset_psw);
        this.setTitle(R.string.reset_psw);
        mEditPhone = this.findViewById(R.id.editTextPhone);
        // Each field is paired with its own clear image view through the base class helper.
        bindEditTextEvent(mEditPhone, findViewById(R.id.imgViewClearPhone));

        mEditPsw = this.findViewById(R.id.editTextPassword);
        bindEditTextEvent(mEditPsw, findViewById(R.id.imgViewClearPsw));

        mEditVerifyCode = this.findViewById(R.id.editTextVerifyCode);
        bindEditTextEvent(mEditVerifyCode, findViewById(R.id.imgViewClearCode));

        mBtnVerifyCode = this.findViewById(R.id.btnGetVerifyCode);
        mBtnVerifyCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Phone checks mirror the first two checks in checkValidInput, so a code is only
                // requested for a non-empty value that PriceFormatter accepts as a phone number.
                String phone = mEditPhone.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    shakeView((View) mEditPhone.getParent());
                    mEditPhone.requestFocus();
                    ToastUtils.show(mApp, getString(R.string.input_phone_empty));
                    return;
                }
                if (!PriceFormatter.isPhoneNumber(phone)) {
                    shakeView((View) mEditPhone.getParent());
                    mEditPhone.requestFocus();
                    ToastUtils.show(mApp, getString(R.string.valid_phone));
                    return;
                }

                doGetVerifyCode();

            }
        });

        final CheckBox btnShowPsw = findViewById(R.id.imgViewPswLook);
        // Starts hidden because the password field starts empty; the TextWatcher below shows it
        // once text appears.
        btnShowPsw.setVisibility(View.INVISIBLE);
        btnShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked switches back to the
                    // masked password variation.
                    mEditPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                else {
                    mEditPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Places the cursor after the last character so typing continues at the end after
                // the input type changes; an empty field is skipped.
                int length = mEditPsw.getText().length();
                if (length > 0)
                    Selection.setSelection(mEditPsw.getEditableText(), length);
            }
        });
        mEditPsw.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows whether the field is empty, so deleting the last character
                // hides the toggle again.
                if (s.length() == 0) {
                    btnShowPsw.setVisibility(View.INVISIBLE);
                    return;
                }
                btnShowPsw.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submits only when every check passes; on failure checkValidInput has already
                // focused the field and shown a message.
                if (checkValidInput()) {
                    doResetPsw();
                }
            }
        });
    }

    private DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object> mDataSourceListener =
            new DataSource.DataSourceRegistry<BaseApplication.AppEvent, Object>() {
                @Override
                public void onChange(BaseApplication.AppEvent event, Object value) {
                    // An empty code leaves whatever the user typed in the field.
                    String verifyCode = value.toString();
                    if (!TextUtils.isEmpty(verifyCode))
                        mEditVerifyCode.setText(verifyCode);
                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending countdown ticks from running for a destroyed screen.
        mApp.unregisterListener(mDataSourceListener);

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onInitData() {
    }

    /**
     * Checks run in a fixed order (phone, then code, then password), and only the first failure is
     * reported: its field's parent is shaken, the field takes focus, a toast explains, and false
     * is returned. Values are trimmed first, so " 12345 " counts as 5 characters and fails the
     * 6-character minimum that applies to both the code and the password.
     */
    boolean checkValidInput() {
        String phone = mEditPhone.getEditableText().toString().trim();
        String psw = mEditPsw.getEditableText().toString().trim();
        String verifyCode = mEditVerifyCode.getEditableText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(this, getString(R.string.input_phone_empty));
            return false;
        }

        if (!PriceFormatter.isPhoneNumber(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(this, getString(R.string.valid_phone));
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            shakeView((View) mEditVerifyCode.getParent());
            mEditVerifyCode.requestFocus();
            ToastUtils.show(this, getString(R.string.input_verifycode_empty));
            return false;
        } else if (verifyCode.length() < 6) {
            shakeView((View) mEditVerifyCode.getParent());
            mEditVerifyCode.requestFocus();
            ToastUtils.show(this, getString(R.string.not_to_valid_verifycode_length));
            return false;
        }

        if (TextUtils.isEmpty(psw)) {
            shakeView((View) mEditPsw.getParent());
            mEditPsw.requestFocus();
            ToastUtils.show(this, getString(R.string.input_psw_empty));
            return false;
        } else if (psw.length() < 6) {
            shakeView((View) mEditPsw.getParent());
            mEditPsw.requestFocus();
            ToastUtils.show(this, getString(R.string.hint_shorter_pwd_length));
            return false;
        }

        return true;
    }

    /**
     * Sends the trimmed phone, password and code; on success the phone and password go back under
     * "extra.account" and "extra.password" with RESULT_OK before the screen finishes, and on
     * failure the dialog is dismissed and the server message is shown.
     */
    final void doResetPsw() {
        final String phone = mEditPhone.getEditableText().toString().trim();
        final String psw = mEditPsw.getEditableText().toString().trim();
        String verifyCode = mEditVerifyCode.getEditableText().toString().trim();

        // 执行重置密码请求
        showProgressDialog(R.string.reset_psw_ing, false);
        this.mWebApi.resetPassword(phone, psw, verifyCode,
                new ApiCallbacks.ResultCallback<String>() {

                    @Override
                    public void onFailed(String returnCode, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(mApp, msg);
                    }

                    @Override
                    public void onSuccessResult(String result) {
                        Intent intent = new Intent();
                        intent.putExtra("extra.account", phone);
                        intent.putExtra("extra.password", psw);
                        setResult(RESULT_OK, intent);
                        ToastUtils.show(mApp, R.string.reset_psw_ok);
                        finish();
                    }

                    @Override
                    public String asDataObject(String jsonDataObject) {
                        // Neither callback here uses a parsed result, so conversion yields null.
                        return null;
                    }
                });
    }

    /**
     * Disables the button and shows progress before checking the phone again; the web request then
     * either re-enables the button on failure or starts the countdown on success.
     */
    final void doGetVerifyCode() {
        showProgressDialog(R.string.network_request_processing, false);
        mBtnVerifyCode.setEnabled(false);
        String phone = mEditPhone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(this, getString(R.string.input_phone_empty));
            return;
        }

        if (!PriceFormatter.isPhoneNumber(phone)) {
            shakeView((View) mEditPhone.getParent());
            mEditPhone.requestFocus();
            ToastUtils.show(this, getString(R.string.valid_phone));
            return;
        }

        mWebApi.requestVerifyCode(phone, 1,
                new ApiCallbacks.ResultCallback<String>() {

                    @Override
                    public void onFailed(String returnCode, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(getBaseContext(), msg);
                        // Re-enabling lets the user retry after a failed send.
                        mBtnVerifyCode.setEnabled(true);
                    }

                    @Override
                    public void onSuccessResult(String result) {
                        dismissProgressDialog();
                        ToastUtils.show(mApp, R.string.verifycode_send_ok);
                        // The countdown keeps the button disabled until the time runs out.
                        startTime();
                    }

                    @Override
                    public String asDataObject(String jsonDataObject) {
                        return null;
                    }
                });
    }

    /**
     * The countdown length is 60,000 ms; the first label set by startTime shows it in seconds.
     */
    private static final int TIME_DURATION = (60 * 1000);
    /**
     * Uses elapsedRealtime, which is monotonic, so changing the device clock does not shorten or
     * extend the countdown.
     */
    private long mStartTime = 0;
    private Timer mTimer = new Timer();
    /**
     * Kept so the tick that finds no time left can cancel the running task.
     */
    private MyTimeTask mCurrentTimeTask;

    final void startTime() {
        mBtnVerifyCode.setEnabled(false);
        // The first label shows 60 (60000 / 1000) before any tick has run.
        mBtnVerifyCode.setText(getString(R.string.get_verify_code_again, TIME_DURATION / 1000));
        mStartTime = SystemClock.elapsedRealtime();

        mCurrentTimeTask = new MyTimeTask();
        // Runs at once, then every 250 ms; quarter-second ticks keep the rounded seconds label
        // close to the real remaining time.
        mTimer.schedule(mCurrentTimeTask, 0, 250);

    }

    /**
     * Runs on the Timer's background thread, so it only computes the remaining time and posts
     * every view change through runOnUiThread.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            if (isFinishing())
                return;

            // For example, 14,600 ms after the start, remaining is 60,000 − 14,600 = 45,400 ms.
            final long remaining = TIME_DURATION -
                    (SystemClock.elapsedRealtime() - mStartTime);
            // At zero or below, the task is cancelled and the button gets back its original label
            // and becomes clickable.
            if (remaining <= 0) {
                mCurrentTimeTask.cancel();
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
                        // Rounding rather than truncating: 45,400 ms shows 45, and 59,600 ms shows
                        // 60.
                        int seconds = Math.round(remaining / 1000F);
                        mBtnVerifyCode.setText(getString(R.string.get_verify_code_again, seconds));
                    }
                });
            }
        }
    }
}
