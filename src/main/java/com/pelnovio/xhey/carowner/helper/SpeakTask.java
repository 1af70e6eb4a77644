/*
 * Runs on SpeechPlayer's TTS thread. It speaks the text with every literal "null" removed and logs
 * the described error when the synthesizer returns a nonzero code.
 */
package com.pelnovio.xhey.carowner.helper;

import com.pelnovio.util.LogUtils;

class SpeakTask implements Runnable {
	final SpeechPlayer player;
	final String text;

	SpeakTask(SpeechPlayer player, String text) {
		this.player = player;
		this.text = text;
	}

	@Override
	public void run() {
		int result = player.synthesizer.speak(text.replace("null", ""));
		if (result != 0) {
			LogUtils.d(SpeechPlayer.TAG, "开始合成器失败："
					+ player.describeError(result));
		}
	}
}
