/*
 * Wraps a Baidu SpeechSynthesizer that plays on the music stream. It turns goods orders into
 * spoken announcements. speak posts each text as a SpeakTask to a dedicated handler thread, so
 * utterances are issued there in call order. announceOrder reformats the pickup date and then
 * picks one of four string templates. The choice depends on whether a positive price exists and
 * whether the order's dict cargo-type code is "01". The synthesizer's cancel, error and finish
 * callbacks are forwarded to one optional SpeechCallback.
 */
package com.pelnovio.xhey.carowner.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.pelnovio.util.LogUtils;
import com.pelnovio.util.StringUtils;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.entity.GoodsOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SpeechPlayer implements SpeechSynthesizerListener {

	private static final String ttsApiKey = "YOUR_TTS_API_KEY";
	private static final String ttsSecretKey = "YOUR_TTS_SECRET_KEY";
	SpeechSynthesizer synthesizer;
	static final String TAG = SpeechPlayer.class.getSimpleName();

	public interface SpeechCallback {
		public void onDone();
	}

	private SpeechCallback callback;
	private Context context;

	/**
	 * Parses incoming pickup dates such as "2020-03-07". Locale.US keeps the digits Latin.
	 */
	private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);

	/**
	 * Built in the constructor from the app's localized pattern, because it needs the context.
	 */
	private SimpleDateFormat displayDateFormat;

	private HandlerThread thread;
	private Handler handler;

	public SpeechPlayer(Context context) {
		this.context = context;
		synthesizer = new SpeechSynthesizer(context, "holder", this);
		synthesizer.setApiKey(ttsApiKey, ttsSecretKey);
		synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		applyVoiceParams();
		thread = new HandlerThread("tts_thread");
		thread.start();
		// All synthesis calls are posted to this handler, off the caller's thread.
		handler = new Handler(thread.getLooper());
		displayDateFormat = new SimpleDateFormat(
				context.getString(R.string.date_format_pattern), Locale.CHINA);
	}

	private void applyVoiceParams() {
		synthesizer.setParam("per", "0");
		synthesizer.setParam("vol", "9");
		synthesizer.setParam("spd", "5");
		synthesizer.setParam("pit", "5");
		synthesizer.setParam("aue", "1");
		synthesizer.setParam("rate", "4");
	}

	public void setCallback(SpeechCallback callback) {
		this.callback = callback;
	}

	public void stop() {
		synthesizer.cancel();
	}

	/**
	 * After quit, posts to the handler are dropped, so speak no longer has any effect. The
	 * synthesizer itself is not released here.
	 */
	public void release() {
		thread.quit();
	}

	public void speak(String text) {
		handler.post(new SpeakTask(this, text));
	}

	public void announceOrder(GoodsOrderInfo orderInfo) {
		if (orderInfo != null) {
			String date = orderInfo.getPullDate();
			try {
				// If parsing fails, the exception is caught and the raw date string is announced
				// instead.
				date = displayDateFormat.format(isoDateFormat.parse(date));
				// Drops the first five characters of the formatted date. With a pattern that
				// starts with a four-digit year and one separator, this removes the year.
				date = date.substring(5, date.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String fromAddress = orderInfo.getFromfullAddress();
			String toAddress = orderInfo.getToFullAddress();
			String goodsType = orderInfo.getCargoType();

			String priceStr = null;
			float price = 0;
			// If the formatted price cannot be parsed, price stays 0 and a no-price template is
			// used.
			priceStr = StringUtils.formatPrice(orderInfo.getPrice());
			try {
				price = Float.parseFloat(priceStr);
			} catch (Exception e) {
			}

			String settleMode = orderInfo.getSettleMode();

			// A missing dict or an empty code keeps the "01" templates. Only a nonempty code other
			// than "01" selects the _other templates.
			boolean isUnsolidCargo = true;
			GoodsOrderInfo dict = orderInfo.getDicts();
			if (dict != null) {
				String cargoTypeCode = dict.getCargoType();
				if (!TextUtils.isEmpty(cargoTypeCode)) {
					isUnsolidCargo = "01".equals(cargoTypeCode);
				}
			}

			String speakText;

			// Only the priced templates take priceStr. For example, price 0 or an unparsable price
			// with code "01" gives tts_play_format_no_price.
			if (price > 0.0F) {
				if (isUnsolidCargo) {
					speakText = context.getString(R.string.tts_play_format,
							date, fromAddress, toAddress, goodsType,
							priceStr, settleMode);
				} else {
					speakText = context.getString(
							R.string.tts_play_format_other, date, fromAddress,
							toAddress, goodsType, priceStr, settleMode);
				}
			} else {
				if (isUnsolidCargo) {
					speakText = context.getString(
							R.string.tts_play_format_no_price, date,
							fromAddress, toAddress, goodsType, settleMode);
				} else {
					speakText = context.getString(
							R.string.tts_play_format_no_price_other, date,
							fromAddress, toAddress, goodsType, settleMode);
				}
			}

			LogUtils.d(TAG, speakText);
			speak(speakText);
		}
	}

	@Override
	public void onBufferProgressChanged(SpeechSynthesizer synthesizer,
			int progress) {

	}

	@Override
	public void onCancel(SpeechSynthesizer synthesizer) {
		// Cancel, error and finish all end in onDone, so the caller is told whichever way an
		// utterance stops.
		if (null != callback) {
			callback.onDone();
		}
	}

	@Override
	public void onError(SpeechSynthesizer synthesizer, SpeechError error) {
		if (null != callback) {
			callback.onDone();
		}
	}

	@Override
	public void onNewDataArrive(SpeechSynthesizer synthesizer,
			byte[] bufferData, boolean finishedAll) {

	}

	@Override
	public void onSpeechFinish(SpeechSynthesizer synthesizer) {
		LogUtils.d(TAG, "onSpeechFinish : ");
		if (null != callback) {
			callback.onDone();
		}
	}

	@Override
	public void onSpeechPause(SpeechSynthesizer synthesizer) {

	}

	@Override
	public void onSpeechProgressChanged(SpeechSynthesizer synthesizer,
			int progress) {

	}

	@Override
	public void onSpeechResume(SpeechSynthesizer synthesizer) {

	}

	@Override
	public void onSpeechStart(SpeechSynthesizer synthesizer) {
		LogUtils.d(TAG, "speech thread : " + Thread.currentThread().getName());
	}

	@Override
	public void onStartWorking(SpeechSynthesizer synthesizer) {
	}

	/**
	 * Error code 5, for example, becomes the SDK's description followed by "(5)".
	 */
	String describeError(int errNo) {
		return SpeechError.errorDescription(errNo) + "(" + errNo + ")";
	}
}
