/*
 * On confirm, converts the star score to a percentage, passes it with the comment to the result
 * listener if one is set, then closes the popup.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final StarRatingDialog owner;

	SubmitClickListener(StarRatingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.resultListener != null) {
			String content = this.owner.contentEdit.getEditableText().toString();
			// 星级满分为5，换算成百分制
			int score = (int) (owner.starMark.getStarScore() / 5F * 100);
			this.owner.resultListener.handleResult(content, score);
		}
		owner.dismiss();
	}

}
