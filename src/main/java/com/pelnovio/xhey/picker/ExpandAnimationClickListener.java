/*
 * Toggles the address panel between input and select modes. Each click scrolls the panel for 300
 * ms and turns the arrow half a turn, and only select mode shows the up and down buttons.
 */
package com.pelnovio.xhey.picker;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ExpandAnimationClickListener implements View.OnClickListener {
	final AddressPicker panel;
	final View arrow;

	ExpandAnimationClickListener(AddressPicker panel, View arrow) {
		this.panel = panel;
		this.arrow = arrow;
	}

	@Override
	public void onClick(View v) {
		// Saves the scroll offset in savedScrollY once, while it is still 0. Later clicks reuse it.
		if (panel.savedScrollY == 0) {
			panel.savedScrollY = panel.scrollContainer.getScrollY();
		}
		// Cancelling first stops two scroll animations from setting ScrollY at once; the arrow
		// animators are not stored and are not cancelled.
		if (panel.animator != null && panel.animator.isRunning()) {
			panel.animator.cancel();
		}
		switch (panel.mode) {
		case input: {
			// ObjectAnimator finds the "ScrollY" property through a setScrollY(int) method on
			// AddressPicker. Example: with savedScrollY at 240, this scrolls from 240 to 0.
			ObjectAnimator scrollAnim = ObjectAnimator.ofInt(panel, "ScrollY",
					panel.savedScrollY, 0);
			scrollAnim.setEvaluator(new IntEvaluator());
			scrollAnim.setInterpolator(new DecelerateInterpolator(1));
			scrollAnim.setDuration(300);
			scrollAnim.start();
			panel.animator = scrollAnim;

			panel.mode = AddressPicker.InputMode.select;
			ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(arrow,
					"Rotation", 0, 180);
			rotateAnim.setDuration(300);
			rotateAnim.start();

			panel.upButton.setVisibility(View.VISIBLE);
			panel.downButton.setVisibility(View.VISIBLE);
			break;
		}
		case select: {
			ObjectAnimator scrollAnim = ObjectAnimator.ofInt(panel, "ScrollY",
					0, panel.savedScrollY);
			scrollAnim.setEvaluator(new IntEvaluator());
			scrollAnim.setInterpolator(new DecelerateInterpolator(1));
			scrollAnim.setDuration(300);
			scrollAnim.start();
			panel.animator = scrollAnim;

			panel.mode = AddressPicker.InputMode.input;
			panel.upButton.setVisibility(View.INVISIBLE);
			panel.downButton.setVisibility(View.INVISIBLE);

			// Ending at 360, which looks the same as 0, lets the next 0-to-180 rotation start
			// without a jump.
			ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(arrow,
					"Rotation", 180, 360);
			rotateAnim.setDuration(300);
			rotateAnim.start();
			break;
		}
		}
	}
}
