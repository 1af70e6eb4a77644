/*
 * Routes three broadcasts: pushed messages, boot completion and taps on this app's notifications.
 * A pushed message is JSON in which "type" picks the handler and the "content" string is passed
 * on. New orders and sounds go to BGService as start commands, dictionary categories are marked in
 * shared preferences, and type "10002" raises a notification. That notification, and the order
 * notifications BGService raises, broadcast "com.pelnovio.message.click" back here, and
 * handleMessageClick opens a screen based on the class of the extra.
 */
package com.pelnovio.xhey.carowner.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnovio.util.AppStateUtils;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.util.LogoffUtils;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.carowner.MyApplication;
import com.pelnovio.xhey.carowner.activity.MainActivity;
import com.pelnovio.xhey.carowner.activity.MySupplierActivity;
import com.pelnovio.xhey.carowner.activity.PushedOrderListActivity;
import com.pelnovio.xhey.carowner.activity.WelcomeActivity;
import com.pelnovio.xhey.carowner.service.BGService;
import com.pelnovio.xhey.entity.DataDicSynInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.PushMsgInfo;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送消息
 */
public class PushMsgReceiver extends BroadcastReceiver {

	static final String TAG = PushMsgReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.pelnovio.message.receive".equals(action)) {// 接收到推送消息
			String msg = intent.getStringExtra("msg.value");
			Logger.info(TAG, "receieve " + msg);
			try {
				// optString returns an empty string for a missing key, so a message with no "type"
				// falls to the last branch and is dropped. Text that is not JSON ends in the catch
				// below.
				JSONObject json = new JSONObject(msg);
				String type = json.optString("type");
				String content = json.optString("content");
				if ("10000".equals(type)) {
					this.handleGoodsOrder(context, content);
				} else if ("80001".equals(type)) {
					this.cacheDictSyncCategory(context, content);
				} else if ("10001".equals(type)) {
					// Type "10001" ignores the content and asks the service to play one fixed raw
					// sound on its executor.
					Intent serviceIntent = new Intent(context, BGService.class);
					serviceIntent
							.setAction(BGService.ACTION_PLAY_SOUND);
					serviceIntent
							.putExtra(
									BGService.EXTRA_DATA,
									com.pelnovio.xhey.carowner.R.raw.tomorrow_run_order);
					context.startService(serviceIntent);
				} else {
					// Only "10002" is acted on here. A PushMsgInfo built for any other unknown
					// type is discarded.
					PushMsgInfo info = new PushMsgInfo();
					info.setContent(content);
					info.setType(type);
					if ("10002".equals(type)) {
						this.showNotification(context, info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			// After a reboot, position reporting is scheduled again only when the session is still
			// logged in.
			MyApplication app = (MyApplication) context
					.getApplicationContext();
			if (app.getWebApi().isLoggedIn()) {
				app.schedulePositionReport();
			}
		} else if ("com.pelnovio.message.click".equals(action)) {
			this.handleMessageClick(context, intent);
		}
	}

	private void showNotification(Context context, PushMsgInfo info) {
		// setPackage limits delivery of the click broadcast to this app. Every such notification
		// uses request code 1, so with FLAG_UPDATE_CURRENT the newest message's extras replace
		// those of any earlier pending intent.
		Intent linkIntent = new Intent("com.pelnovio.message.click");
		linkIntent.setPackage(context.getPackageName());
		linkIntent.putExtra("msg.value", info);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				1, linkIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		LogoffUtils.showNotification(context,
				com.pelnovio.xhey.carowner.R.drawable.ic_launcher,
				context.getString(com.pelnovio.xhey.carowner.R.string.app_name),
				info.getContent(), pendingIntent);
	}

	/**
	 * Marks a dictionary category as needing sync. It reads the stored DataDicSynInfo JSON, puts
	 * the category with false and writes the whole object back; with no stored value, the empty
	 * map made first is used. Example: stored map {A=true} and category B give {A=true, B=false},
	 * and pushing A again resets A to false.
	 */
	private void cacheDictSyncCategory(Context context, String category) {
		BaseApplication app = (BaseApplication) context
				.getApplicationContext();
		DataDicSynInfo dicSync = new DataDicSynInfo();
		dicSync.setCategoryCodeList(new HashMap<String, Boolean>());
		String oldValue = app
				.getPreferences()
				.getString("data.dic.syn.info", "");
		if (!TextUtils.isEmpty(oldValue)) {
			dicSync = JsonUtils.fromJson(DataDicSynInfo.class, oldValue);
		}
		dicSync.getCategoryCodeList().put(category, false);
		String value = JsonUtils.toJson(dicSync);
		// commit() writes synchronously, so the new value is saved before the receiver returns.
		app.getPreferences()
				.edit()
				.putString("data.dic.syn.info", value)
				.commit();
	}

	private void handleGoodsOrder(Context context, String msg) {
		BaseApplication app = (BaseApplication) context
				.getApplicationContext();
		// In busy mode the order is dropped here rather than queued, so it is never spoken and
		// never reaches saveOrder.
		String runModel = app.getPreferences().getString(
				"run.model", "");
		// 忙碌模式下不播报新订单
		if (!"busy".equals(runModel)) {
			// The order travels as a Serializable extra, and BGService queues it for its announcer
			// thread.
			GoodsOrderInfo order = JsonUtils.fromJson(GoodsOrderInfo.class,
					msg);
			Intent serviceIntent = new Intent(context, BGService.class);
			serviceIntent.setAction(BGService.ACTION_TTS_PLAY);
			serviceIntent.putExtra(BGService.EXTRA_DATA, order);
			context.startService(serviceIntent);
		}
	}

	/**
	 * The class of the extra picks the screen. A PushMsgInfo of type "10002" opens
	 * MySupplierActivity, any other PushMsgInfo opens MainActivity, and anything else, such as a
	 * GoodsOrderInfo from BGService's order notifications, opens PushedOrderListActivity with the
	 * extra under "extra_data".
	 */
	private void handleMessageClick(Context context, Intent intent) {
		Serializable data = intent
				.getSerializableExtra("msg.value");
		if (data instanceof PushMsgInfo) {
			PushMsgInfo msgInfo = (PushMsgInfo) data;
			if ("10002".equals(msgInfo
					.getType())) {
				AppStateUtils.startActivity(context,
						MySupplierActivity.class, WelcomeActivity.class);
			} else {
				AppStateUtils.startActivity(context, MainActivity.class,
						WelcomeActivity.class);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_data",
					intent.getSerializableExtra("msg.value"));
			Intent listIntent = AppStateUtils.createIntent(context,
					PushedOrderListActivity.class, WelcomeActivity.class,
					bundle);
			context.startActivity(listIntent);
		}
	}

}
