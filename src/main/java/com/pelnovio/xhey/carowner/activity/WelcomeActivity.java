/*
 * Runs the splash screen. It plays a welcome sound through BGService, then after a delay shows an
 * update dialog, a swipeable guide, or leaves for the main or login screen. onInitData compares a
 * stored version code with the installed one to decide whether the guide is due, creates the
 * UpdateHelper and schedules checkOauthState. The delayed check and the update dialog's cancel
 * callback both end in the same choice between playGuideView and enterApp. The guide slides a
 * ViewFlipper to a ViewPager fed by MyPagerAdapter, with a page indicator and an enter button that
 * appears only on the last page.
 */
package com.pelnovio.xhey.carowner.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelnovio.update.UpdateHelper;
import com.pelnovio.util.AppStateUtils;
import com.pelnovio.widget.PagerNumberView;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.callback.UpgradeListener;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.carowner.service.BGService;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		playWelcomeSound();
	}

	private void playWelcomeSound() {
		Intent intent = new Intent(this, BGService.class);
		// The raw sound resource id travels as an int extra under "extra.data", and the action
		// string selects the play-sound behaviour in the service.
		intent.setAction("com.pelnovio.action.playsound");
		intent.putExtra("extra.data", R.raw.welcome);
		startService(intent);
	}

	/**
	 * Set by onInitData and read later by the delayed runnable and the upgrade-cancel callback, so
	 * those branches see the value computed at init time.
	 */
	boolean isShowGuide = true;

	/**
	 * True when no code is stored (-1) or the stored code is older; for example a stored 3 with an
	 * installed 4 returns true, while a stored 4 returns false.
	 */
	private boolean isShowGuide() {
		int versionCode = mSharePreferences.getInt("KEY_VERSION_CODE",
				-1);
		if (versionCode == -1) {
			return true;
		} else if (versionCode < AppStateUtils.getVersionCode(this)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// As long as started, mark version as code
		int versionCode = mSharePreferences.getInt("KEY_VERSION_CODE",
				-1);
		// Writes only when nothing was stored yet, so a code already saved by onInitData is never
		// overwritten here.
		if (versionCode == -1) {
			mSharePreferences.edit().putInt("KEY_VERSION_CODE",
					AppStateUtils.getVersionCode(this)).apply();
		}
	}

	/**
	 * An empty body keeps the back key from closing the splash screen during the wait or the
	 * guide.
	 */
	@Override
	public void onBackPressed() {
		// Do not response back pressed key.
	};

	PagerNumberView mPagerNumberView;
	private ViewPager mViewPager;
	private ViewFlipper mViewFippler;
	TextView mTxtViewEnterNow;
	MyPagerAdapter mPagerAdapter;

	/**
	 * A logged-in user goes to MainActivity with this activity's launch extras forwarded;
	 * otherwise LoginActivity opens with no extras, and this screen finishes in both cases.
	 */
	final void enterApp() {
		 if (mWebApi.isLoggedIn()) {
			 startActivity(MainActivity.class, true, getIntent().getExtras());
		 } else {
			 startActivity(LoginActivity.class, true);
		 }
		finish();
	}

	UpdateHelper updateHelper;

	/**
	 * Delay in milliseconds before checkOauthState acts; onInitData raises it to 5000 when the
	 * guide will be shown.
	 */
	private int waitingTime = 2000;
	private void checkOauthState() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The update dialog appears only when version info exists, reports an update, and
				// the "alert_update_dialog" preference is not turned off (it defaults to true).
				if (mApp.getVersionInfo() != null
						&& mApp.getVersionInfo().isUpdate(mApp)
						&& mApp.getPreferences().getBoolean(
								"alert_update_dialog", true)) {
					updateHelper.showUpdateDialog(mApp.getVersionInfo());
				} else {
					if (isShowGuide) {
						playGuideView();
					} else {
						enterApp();
					}
				}
			}

		}, waitingTime);
	}

	/**
	 * Builds an explicit intent for cls and copies the extras only when the bundle is non-null.
	 */
	@Override
	protected void startActivity(Class<?> cls, boolean isFinish, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void onCreateUI() {
		setContentView(R.layout.welcome);
		mTxtViewEnterNow = findViewById(R.id.txtViewEnterNow);
		mTxtViewEnterNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				enterApp();
			}
		});
		// Starts GONE; onPageSelected later switches it between VISIBLE and INVISIBLE.
		mTxtViewEnterNow.setVisibility(View.GONE);
		mPagerNumberView = findViewById(R.id.pageNumView1);
		mPagerNumberView.setVisibility(View.INVISIBLE);
		mViewPager = findViewById(R.id.myViewPager1);
		mViewFippler = findViewById(R.id.viewFlipper);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int pageIndex) {
				// With three guide images the count is 3, so only page index 2 shows the enter
				// button.
				if (pageIndex == mPagerAdapter.getCount() - 1) {
					// Can enter now!
					mTxtViewEnterNow.setVisibility(View.VISIBLE);
				} else {
					mTxtViewEnterNow.setVisibility(View.INVISIBLE);
				}
				// mPagerNumberView Move
				mPagerNumberView.move(pageIndex);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onInitData() {
		mPagerAdapter = new MyPagerAdapter();
		// Version code is written right after the check when the guide is due, so the next launch
		// of the same version skips it.
		isShowGuide = isShowGuide();
		if (isShowGuide) {
			waitingTime = 5000;
		}
		if (isShowGuide) {
			mSharePreferences.edit()
					.putInt("KEY_VERSION_CODE", AppStateUtils.getVersionCode(this)).apply();
		}
		updateHelper = new UpdateHelper(this, true, mWebApi);
		updateHelper.setUpgradeListener(new UpgradeListener() {

			@Override
			public void onUpgradeCancel() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (isShowGuide) {
							playGuideView();
						} else {
							enterApp();
						}
					}
				});
			}
		});
		// The update check starts before the delayed decision is scheduled, so version info can
		// arrive during the wait.
		updateHelper.checkUpdate();
		checkOauthState();
	}

	final void playGuideView() {
		// Runnables call this, so the views from onCreateUI must already exist by the time they
		// run.
		mViewFippler.setOutAnimation(mApp, R.anim.slide_left_exit);
		mViewFippler.setInAnimation(mApp, R.anim.slide_right_enter);
		mViewFippler.showNext();
		// pager view will be visibility.
		mPagerNumberView.setVisibility(View.VISIBLE);

		mViewPager.setAdapter(mPagerAdapter);
		mPagerNumberView.setNumCount(mPagerAdapter.getCount());
		mPagerNumberView.move(0);
	}

	class MyPagerAdapter extends PagerAdapter {
		/**
		 * The image and both title arrays are read by the same position, so each title array needs
		 * at least as many entries as the image array.
		 */
		int image[] = getIntArray(R.array.guide_pic);
		String title1[] = getResources().getStringArray(R.array.guide_title1);
		String title2[] = getResources().getStringArray(R.array.guide_title2);

		public MyPagerAdapter() {
		}

		@Override
		public int getCount() {
			return image == null ? 0 : image.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates with no parent and then adds the view to the container itself; the view is
			// returned as the page key that isViewFromObject compares by identity.
			View itemView = mLayoutInflater.inflate(R.layout.guide_child, null);
			TextView txtView1 = itemView.findViewById(R.id.txtView1);
			txtView1.setText(title1[position]);
			TextView txtView2 = itemView.findViewById(R.id.txtView2);
			txtView2.setText(title2[position]);
			ImageView guideImageView = itemView
					.findViewById(R.id.imgViewGuide);
			guideImageView.setImageResource(image[position]);
			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private int[] getIntArray(int resId) {
		// Collects each entry's resource id, with 0 for entries that are not resources, and
		// recycles the TypedArray after copying.
		TypedArray typedArray = getResources().obtainTypedArray(resId);
		int array[] = new int[typedArray.length()];
		for (int i = 0; i < array.length; i++) {
			array[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		return array;
	}
}
