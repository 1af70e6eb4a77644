/*
 * Builds the service's SoundPlayer from six raw sounds. It is queued first on the single executor,
 * so later PlaySoundTask jobs find soundPlayer assigned.
 */
package com.pelnovio.xhey.carowner.service;

import com.pelnovio.util.SoundPlayer;
import com.pelnovio.xhey.carowner.R;

class LoadSoundsTask implements Runnable {
	final BGService service;

	LoadSoundsTask(BGService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.soundPlayer = new SoundPlayer(
				this.service.getBaseContext(), new int[] { R.raw.welcome,
						R.raw.grab_failed, R.raw.grab_success,
						R.raw.run_model_busy, R.raw.run_model_idle,
						R.raw.tomorrow_run_order });
	}
}
