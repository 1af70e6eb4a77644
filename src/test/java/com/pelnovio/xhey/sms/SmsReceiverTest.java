/*
 * Checks that the SMS receiver, fed SMS_RECEIVED broadcasts built from raw PDUs, posts a tagged
 * message's verification code as the sms_verifycode event and nothing for other texts.
 */
package com.pelnovio.xhey.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelnovio.util.DataSource;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.BaseApplication.AppEvent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /** A GSM SMS-DELIVER PDU of the text, in UCS-2. */
    public static Intent sms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Two bytes per character and no byte-order mark: the first test text's 26 characters give
        // 52 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte holds the body length, so a text must stay under 256 bytes.
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x0B, (byte) 0x81, 0x31, 0x08, 0x00, 0x00, 0x00, (byte) 0xF0,
                0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu.toByteArray()});
    }

    @Test
    public void postsTheCodeOfAVerificationSmsOnly() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        final List<Object> codes = new ArrayList<Object>();
        app.registerListener(AppEvent.sms_verifycode, new DataSource.DataSourceRegistry<AppEvent, Object>() {
            @Override
            public void onChange(AppEvent key, Object value) {
                codes.add(value);
            }
        });
        SmsReceiver receiver = new SmsReceiver();
        // Only this text should yield a code; the third has the same phrase but no bracketed tag.
        receiver.onReceive(app, sms("【畅行车】您的手机验证码是624913，5分钟内有效"));
        receiver.onReceive(app, sms("【畅行车】您的订单已发货"));
        receiver.onReceive(app, sms("您的手机验证码是111111"));
        // Delivers anything queued on the main looper before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The code must arrive once, as the String "624913".
        assertEquals(List.of("624913"), codes);
    }
}
