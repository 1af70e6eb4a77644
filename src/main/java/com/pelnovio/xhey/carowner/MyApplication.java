/*
 * Initialises the Baidu map SDK when the application starts and keeps a repeating alarm that sends
 * the position-report action to BGService every ten minutes. onAppStop cancels that alarm.
 * Scheduling and cancelling build the same service intent, with the same component, action and
 * request code 1, so the cancel matches the alarm set at start.
 */
package com.pelnovio.xhey.carowner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.carowner.service.BGService;

public class MyApplication extends BaseApplication {
	private static final String appKey = "YOUR_APP_KEY";
	static final String TAG = "MyApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		// 触发后台定时任务。
		schedulePositionReport();
	}

	@Override
	public void onAppStop() {
		super.onAppStop();
		cancelPositionReport();
	}

	/**
	 * 取消每10分钟触发一次的上报位置任务
	 * */
	public void cancelPositionReport() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(getBaseContext(), BGService.class);
		// This action must stay identical to the one in schedulePositionReport, or the cancel
		// would not match the scheduled alarm.
		intent.setAction("com.pelnovio.action.report.position");
		PendingIntent pendingIntent = PendingIntent.getService(this, 1, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pendingIntent);
	}

	/**
	 * 设置每10分钟触发一次的上报位置任务
	 * */
	public void schedulePositionReport() {
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent reportIntent = new Intent(getBaseContext(),
				BGService.class);
		reportIntent.setAction("com.pelnovio.action.report.position");
		PendingIntent pendingReportIntent = PendingIntent.getService(
				this, 1, reportIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// A trigger time of 0 on the elapsed-realtime clock is already past, so the first report
		// fires at once and can wake the device. The interval is 10 × 60 × 1000 = 600000 ms.
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0L, 600000L, pendingReportIntent);
	}

	@Override
	public String getAppKey() {
		return appKey;
	}
}
