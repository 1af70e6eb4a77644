/*
 * When speech ends and the service is not busy, sends MSG_INTERRUPT_TTS 3 s later. That interrupt
 * cuts short a 40 s wait in TtsThread if one is under way.
 */
package com.pelnovio.xhey.carowner.service;

import android.os.Message;

import com.pelnovio.xhey.carowner.helper.SpeechPlayer;

class TtsInterruptListener implements SpeechPlayer.SpeechCallback {
	final BGService service;

	TtsInterruptListener(BGService service) {
		this.service = service;
	}

	@Override
	public void onDone() {
		if (!this.service.ttsBusy) {
			Message msg = Message.obtain();
			msg.what = BGService.MSG_INTERRUPT_TTS;
			this.service.handler.sendMessageDelayed(msg, 3000L);
		}
	}
}
