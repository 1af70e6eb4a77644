/*
 * Closes the owning star-rating popup on click, without calling its result listener.
 */
package com.pelnovio.xhey.picker;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final StarRatingDialog owner;
	CancelClickListener(StarRatingDialog owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
	
}
