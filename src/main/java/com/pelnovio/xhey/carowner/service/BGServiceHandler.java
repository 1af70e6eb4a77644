/*
 * Handles messages that bound clients send through the service's Messenger. Each one changes
 * BGService state: it interrupts the announcer, stops speech, sets the busy flag, stores the reply
 * Messenger or drops queued orders. Unknown codes are ignored.
 */
package com.pelnovio.xhey.carowner.service;

import android.os.Handler;
import android.os.Message;

class BGServiceHandler extends Handler {
	final BGService service;

	BGServiceHandler(BGService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BGService.MSG_INTERRUPT_TTS:
			service.ttsThread.interrupt();
			break;
		case BGService.MSG_STOP_PLAYER:
			service.ttsPlayer.stop();
			break;
		case BGService.MSG_SET_BUSY:
			// msg.obj must carry a Boolean.
			service.ttsBusy = (Boolean) msg.obj;
			break;
		case BGService.MSG_SET_REPLY_TO:
			service.replyMessenger = msg.replyTo;
			break;
		case BGService.MSG_CLEAR_ORDERS:
			if (service.orderQueue != null) {
				service.orderQueue.clear();
			}
			break;
		default:
			break;
		}
	}
}
