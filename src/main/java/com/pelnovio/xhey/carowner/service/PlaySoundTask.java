/*
 * Plays one sound by resource id. The default 0 from a missing extra, or any id that is not above
 * zero, plays nothing.
 */
package com.pelnovio.xhey.carowner.service;

class PlaySoundTask implements Runnable {
	final BGService service;
	final int soundId;

	PlaySoundTask(BGService service, int soundId) {
		this.service = service;
		this.soundId = soundId;
	}

	@Override
	public void run() {
		if (this.soundId > 0) {
			this.service.soundPlayer.play(this.soundId);
		}
	}

}
