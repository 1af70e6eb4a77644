/* Stand-in for the Baidu speech synthesizer on the platform's TextToSpeech: speak(text) queues the
 * text (held until the engine is ready), setParam maps volume, speed and pitch, setAudioStreamType
 * the output stream, and the listener hears how each text went and when cancel() stopped them. */
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.speechsynthesizer.publicutility.SpeechError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechSynthesizer {
	private final SpeechSynthesizerListener listener;
	private final TextToSpeech tts;
	private final Bundle params = new Bundle();
	/** Texts given before the engine is ready. */
	private final List<String> pending = new ArrayList<String>();
	/** Null until the engine has started, then whether it did. */
	private Boolean ready;
	private int utterances;

	public SpeechSynthesizer(Context context, String holder, SpeechSynthesizerListener listener) {
		this.listener = listener;
		tts = new TextToSpeech(context, this::onInit);
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				SpeechSynthesizer.this.listener.onSpeechStart(SpeechSynthesizer.this);
			}

			@Override
			public void onDone(String utteranceId) {
				SpeechSynthesizer.this.listener.onSpeechFinish(SpeechSynthesizer.this);
			}

			@Override
			public void onError(String utteranceId) {
				onError(utteranceId, TextToSpeech.ERROR);
			}

			@Override
			public void onError(String utteranceId, int errorCode) {
				SpeechSynthesizer.this.listener.onError(SpeechSynthesizer.this, new SpeechError(errorCode));
			}
		});
	}

	private synchronized void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		if (ready && tts.setLanguage(Locale.SIMPLIFIED_CHINESE) < TextToSpeech.LANG_AVAILABLE) {
			tts.setLanguage(Locale.getDefault());
		}
		for (String text : pending) {
			if (say(text) != TextToSpeech.SUCCESS) {
				listener.onError(this, new SpeechError(TextToSpeech.ERROR));
			}
		}
		pending.clear();
	}

	/** The platform engine needs no keys. */
	public void setApiKey(String apiKey, String secretKey) {
	}

	public void setAudioStreamType(int streamType) {
		params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
	}

	/** Levels 0 to 9 for "vol", "spd" and "pit"; the speaker and audio format keys have no platform counterpart. */
	public void setParam(String key, String value) {
		switch (key) {
		case "vol":
			params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(value) / 9f);
			break;
		case "spd":
			tts.setSpeechRate(0.5f + Integer.parseInt(value) / 10f);
			break;
		case "pit":
			tts.setPitch(0.5f + Integer.parseInt(value) / 10f);
			break;
		default:
			break;
		}
	}

	/** Queues text; 0 when taken, else a TextToSpeech error code. */
	public synchronized int speak(String text) {
		if (ready == null) {
			pending.add(text);
			return TextToSpeech.SUCCESS;
		}
		return say(text);
	}

	private int say(String text) {
		return ready ? tts.speak(text, TextToSpeech.QUEUE_ADD, params, String.valueOf(++utterances))
				: TextToSpeech.ERROR;
	}

	/** Stops speaking, drops the queued texts and reports onCancel. */
	public synchronized void cancel() {
		pending.clear();
		tts.stop();
		listener.onCancel(this);
	}
}
