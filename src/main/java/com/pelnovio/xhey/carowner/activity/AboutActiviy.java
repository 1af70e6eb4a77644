/*
 * Screen that shows the about layout under the about title. It loads no data.
 */
package com.pelnovio.xhey.carowner.activity;

import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;

public class AboutActiviy extends BaseActivity {

	@Override
	public void onCreateUI() {
		setContentView(R.layout.about);
		setTitle(R.string.setting_about);
	}

	@Override
	public void onInitData() {
		
	}

}
