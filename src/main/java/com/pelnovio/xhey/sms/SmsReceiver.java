/*
 * Handles three SMS broadcasts: for an incoming message it joins all PDU bodies, extracts a
 * six-character verification code and posts it as an app event, and for sent and delivered notices
 * it shows a toast chosen by the broadcast result code.
 */
package com.pelnovio.xhey.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.pelnovio.util.Logger;
import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.R;

public class SmsReceiver extends BroadcastReceiver {

    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    public static final String SEND_SMS_ACTION = "com.pelnovio.send.sms";
    public static final String DELIVERY_SMS_ACTION = "com.pelnovio.delivery.sms";
    public static final String TAG = SmsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(TAG, "短信：" + intent.getAction());
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {// 短信接收
            StringBuilder builder = new StringBuilder();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A long message can arrive as several PDUs, so each is decoded and the bodies are
                // appended in order before the code is searched for.
                Object[] pdus = (Object[]) extras.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                int count = messages.length;
                for (int k = 0; k < count; k++)
                    builder.append(messages[k].getMessageBody());
                // 不在日志中输出短信内容和验证码
                Logger.d(Logger.TAG, "短信内容长度：" + builder.length());
                String code = extractVerifyCode(builder.toString());
                Logger.d(Logger.TAG, "短信验证码：" + (TextUtils.isEmpty(code) ? "" : "******"));
                // Nothing is posted when no code is found, so listeners only receive non-empty
                // codes.
                if (!TextUtils.isEmpty(code)) {
                    BaseApplication app = (BaseApplication) context.getApplicationContext();
                    app.postEvent(BaseApplication.AppEvent.sms_verifycode, extractVerifyCode(builder.toString()));
                }
            }
        } else if (SEND_SMS_ACTION.equals(intent.getAction())) {// 发送短信
            // getResultCode reads the result attached to this broadcast; only RESULT_OK stays
            // silent, and every other code shows the failure toast.
            switch (this.getResultCode()) {
                case Activity.RESULT_OK:
                    break;
                default:
                    ToastUtils.show(context, R.string.sent_sms_failed);
                    break;
            }
        } else if (DELIVERY_SMS_ACTION.equals(intent.getAction())) {// 短信送达
            // Delivery reports always toast: success for RESULT_OK, failure otherwise.
            switch (this.getResultCode()) {
                case Activity.RESULT_OK:
                    ToastUtils.show(context, R.string.sent_sms_succ);
                    break;
                default:
                    ToastUtils.show(context, R.string.sent_sms_failed);
                    break;
            }
        }
    }

    /**
     * Returns an empty string unless the message contains both the fixed keyword and the marker
     * phrase; otherwise it takes exactly the six characters after the marker, without checking
     * that they are digits.
     */
    public String extractVerifyCode(String message) {
        String code = "";
        if (message.contains("畅行车")) {
            // 提取“手机验证码是”之后的6位验证码
            if (message.contains("手机验证码是")) {
                int start = message.indexOf("手机验证码是") + "手机验证码是".length();
                // Example: a marker found at index 10 with length 6 gives start 16 and end 22, so
                // a 20-character message fails the bound and yields an empty code.
                int end = start + 6;
                if (end <= message.length()) {
                    code = message.substring(start, end);
                } else {
                    code = "";
                }
            }
        } else {
            code = "";
        }
        return code;
    }
}
