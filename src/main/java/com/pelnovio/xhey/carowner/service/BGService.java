/*
 * Runs the app's background work in one long-lived service. Start commands queue pushed orders,
 * play sounds, report the position and upload driver or car details, while bound clients send
 * messages through a Messenger that BGServiceHandler handles on the main thread. A single-thread
 * executor runs sound loading, location processing, point uploads and profile uploads one after
 * another. TtsThread alone drains the order queue: it announces each order, saves it, then either
 * notifies or replies to the client. Pending driver and car details are kept in fields after a
 * failed upload and retried on each position report.
 */
package com.pelnovio.xhey.carowner.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelnovio.push.PushManager;
import com.pelnovio.util.AppStateUtils;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.util.LogoffUtils;
import com.pelnovio.util.SoundPlayer;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.DetectorHelper;
import com.pelnovio.xhey.api.WebApi;
import com.pelnovio.xhey.carowner.helper.LocationHelper;
import com.pelnovio.xhey.carowner.helper.SpeechPlayer;
import com.pelnovio.xhey.entity.CarOwnerInfo;
import com.pelnovio.xhey.entity.GoodsOrderInfo;
import com.pelnovio.xhey.entity.LatLngInfo;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalDb;

/**
 * 后台任务服务
 */
public class BGService extends Service {
	static final String TAG = BGService.class.getSimpleName();
	public static final String ACTION_REPORT_POSITION = "com.pelnovio.action.report.position";
	public static final String ACTION_TTS_PLAY = "com.pelnovio.action.tts.play";
	public static final String ACTION_PLAY_SOUND = "com.pelnovio.action.playsound";
	public static final String ACTION_POST_USERINFO = "com.pelnovio.action.post.userinfo";
	public static final String ACTION_POST_CARINFO = "com.pelnovio.action.post.carinfo";
	public static final String EXTRA_DATA = "extra.data";
	
	/**
	 * Starts equal to NOTIFICATION_ID_COUNT, so the first id is 6 % 6 = 0. Ids then run 1 to 5 and
	 * wrap, so at most six order notifications are kept and the seventh replaces the first.
	 */
	private int notifyIndex = 6;
	private static final int NOTIFICATION_ID_COUNT = 6;

	public static final int MSG_SET_REPLY_TO = 100;
	public static final int MSG_INTERRUPT_TTS = 101;
	public static final int MSG_TTS_DONE = 102;
	public static final int MSG_STOP_PLAYER = 103;
	public static final int MSG_CLEAR_ORDERS = 104;

	public static final int MSG_SET_BUSY = 200;
	/**
	 * Set by a bound client through MSG_SET_BUSY. While true, announced orders go to
	 * replyMessenger instead of the status bar, and TtsInterruptListener skips its early wake-up.
	 */
	boolean ttsBusy = false;

	/**
	 * The service is constructed on the main thread, so this handler processes client messages on
	 * the main looper.
	 */
	Handler handler = new BGServiceHandler(this);
	Messenger replyMessenger;
	private Messenger messenger = new Messenger(handler);
	WebApi apiClient;
	FinalDb database;
	BaseApplication application;

	private LocationHelper positionTracker;
	WebApi locationClient;
	private LatLng lastLocation;
	CarOwnerInfo pendingUserInfo;
	CarOwnerInfo pendingCarInfo;

	/**
	 * Holds at most 100 orders. offer() in onStartCommand returns false and drops the order when
	 * the queue is full.
	 */
	BlockingQueue<GoodsOrderInfo> orderQueue = new ArrayBlockingQueue<GoodsOrderInfo>(
			100);
	/**
	 * A single worker thread runs tasks strictly in submission order. LoadSoundsTask, queued first
	 * in onCreate, therefore finishes before any later sound task starts.
	 */
	Executor executor = Executors.newFixedThreadPool(1);
	SpeechPlayer ttsPlayer;
	SoundPlayer soundPlayer;
	TtsThread ttsThread;

	@Override
	public void onCreate() {
		super.onCreate();
		// Obtained through getInstance with the app key and started here. It carries the driver
		// and car uploads; UploadCarOwnerTask copies apiClient's token to it first.
		this.locationClient = WebApi.getInstance(this, ((BaseApplication) this
				.getApplication()).getAppKey());
		this.locationClient.setScanSpan(120000);
		this.locationClient.start();
		this.ttsPlayer = new SpeechPlayer(this);
		this.ttsPlayer.setCallback(new TtsInterruptListener(this));
		BaseApplication app = (BaseApplication) this.getApplication();
		this.apiClient = app.getWebApi();
		this.database = app.getDatabase();
		this.positionTracker = LocationHelper.getInstance(this);
		this.application = (BaseApplication) this.getApplication();
		this.executor.execute(new LoadSoundsTask(this));
		this.ttsThread = new TtsThread();
		this.ttsThread.start();
		DetectorHelper.getInstance(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When the intent is null the action is empty, so no branch matches.
		String action = intent == null ? "" : intent.getAction();
		Logger.info(TAG, "onStartCommand " + action);
		if (ACTION_PLAY_SOUND.equals(action)) {
			int soundId = intent.getIntExtra(EXTRA_DATA, 0);
			this.executor.execute(new PlaySoundTask(this, soundId));
		} else if (ACTION_REPORT_POSITION.equals(action)) {
			PushManager.refresh(this);
			this.positionTracker.requestLocation(new LocationReceiver(this));
			// 重试之前未成功提交的资料
			if (pendingUserInfo != null) {
				// The task gets the current object. Later merges replace the field with a clone
				// instead of editing it, so the object a running upload holds does not change.
				CarOwnerInfo info = pendingUserInfo;
				executor.execute(new UploadCarOwnerTask(this, info));
			}
			if (pendingCarInfo != null) {
				CarOwnerInfo info = pendingCarInfo;
				executor.execute(new CarOwnerSyncTask(this, info));
			}
		} else if (ACTION_TTS_PLAY.equals(action)) {
			GoodsOrderInfo order = (GoodsOrderInfo) intent
					.getSerializableExtra(EXTRA_DATA);
			if (order != null) {
				// offer() does not block, so when the queue is full the order is dropped without
				// notice.
				this.orderQueue.offer(order);
			}
		} else if (ACTION_POST_USERINFO.equals(action)) {
			CarOwnerInfo info = (CarOwnerInfo) intent
					.getSerializableExtra(EXTRA_DATA);
			if (info != null) {
				// A request with all three driver fields empty is ignored.
				if (this.hasDriverInfo(info)) {
					this.mergeUserInfo(info);
					// The merged pending object is uploaded rather than the incoming one, so
					// fields left over from earlier failed attempts go along.
					CarOwnerInfo pending = this.pendingUserInfo;
					this.executor.execute(new CarOwnerUpdateTask(this, pending));
				}
			}
		} else if (ACTION_POST_CARINFO.equals(action)) {
			CarOwnerInfo info = (CarOwnerInfo) intent
					.getSerializableExtra(EXTRA_DATA);
			if (info != null) {
				if (this.hasCarInfo(info)) {
					this.mergeCarInfo(info);
					CarOwnerInfo pending = this.pendingCarInfo;
					this.executor
							.execute(new CarOwnerSyncTask(this, pending));
				}
			}
		}
		// START_NOT_STICKY: if the process is killed, the service is not restarted just to receive
		// a null intent.
		return Service.START_NOT_STICKY;
	}

	/**
	 * True when any of the eight car fields is non-empty.
	 */
	private boolean hasCarInfo(CarOwnerInfo info) {
		return !TextUtils.isEmpty(info.getBuyDate())
				|| !TextUtils.isEmpty(info.getCarBrand())
				|| !TextUtils.isEmpty(info.getCarLength())
				|| !TextUtils.isEmpty(info.getCarLicenceNo())
				|| !TextUtils.isEmpty(info.getCarNoProvince())
				|| !TextUtils.isEmpty(info.getCarType())
				|| !TextUtils.isEmpty(info.getLoad())
				|| !TextUtils.isEmpty(info.getDrivingLicensePic());
	}

	private boolean hasDriverInfo(CarOwnerInfo info) {
		return !TextUtils.isEmpty(info.getDriverLicensePic())
				|| !TextUtils.isEmpty(info.getMemberName())
				|| !TextUtils.isEmpty(info.getHeadPic());
	}

	/**
	 * The first request is kept as it is. Later ones overlay only their non-empty fields on a
	 * clone. Example: pending {memberName=A} plus {headPic=p} gives a new object with both, while
	 * an upload still holding the old object keeps {memberName=A}.
	 */
	void mergeUserInfo(CarOwnerInfo newInfo) {
		if (this.pendingUserInfo == null) {
			this.pendingUserInfo = newInfo;
		} else {
			this.pendingUserInfo = this.pendingUserInfo.clone();
			if (!TextUtils.isEmpty(newInfo.getDriverLicensePic()))
				this.pendingUserInfo.setDriverLicensePic(newInfo
						.getDriverLicensePic());
			if (!TextUtils.isEmpty(newInfo.getMemberName()))
				this.pendingUserInfo.setMemberName(newInfo.getMemberName());
			if (!TextUtils.isEmpty(newInfo.getHeadPic()))
				this.pendingUserInfo.setHeadPic(newInfo.getHeadPic());
		}
	}

	/**
	 * Applies the same overlay as mergeUserInfo to the eight car fields. An empty incoming value
	 * never clears a stored one.
	 */
	void mergeCarInfo(CarOwnerInfo newInfo) {
		if (this.pendingCarInfo == null) {
			this.pendingCarInfo = newInfo;
		} else {
			this.pendingCarInfo = this.pendingCarInfo.clone();
			if (!TextUtils.isEmpty(newInfo.getBuyDate()))
				this.pendingCarInfo.setBuyDate(newInfo.getBuyDate());
			if (!TextUtils.isEmpty(newInfo.getCarBrand()))
				this.pendingCarInfo.setCarBrand(newInfo.getCarBrand());
			if (!TextUtils.isEmpty(newInfo.getCarLength()))
				this.pendingCarInfo.setCarLength(newInfo.getCarLength());
			if (!TextUtils.isEmpty(newInfo.getCarLicenceNo()))
				this.pendingCarInfo.setCarLicenceNo(newInfo.getCarLicenceNo());
			if (!TextUtils.isEmpty(newInfo.getCarNoProvince()))
				this.pendingCarInfo.setCarNoProvince(newInfo.getCarNoProvince());
			if (!TextUtils.isEmpty(newInfo.getCarType()))
				this.pendingCarInfo.setCarType(newInfo.getCarType());
			if (!TextUtils.isEmpty(newInfo.getLoad()))
				this.pendingCarInfo.setLoad(newInfo.getLoad());
			if (!TextUtils.isEmpty(newInfo.getDrivingLicensePic()))
				this.pendingCarInfo.setDrivingLicensePic(newInfo
						.getDrivingLicensePic());
		}
	}

	/**
	 * Coordinates are stored as strings. A row stays until a report that sent it has its response
	 * parsed, or the table passes 100 rows.
	 */
	void saveLocation(BDLocation location) {
		LatLngInfo loc = new LatLngInfo();
		loc.setLatitude(String.valueOf(location.getLatitude()));
		loc.setLongitude(String.valueOf(location.getLongitude()));
		loc.setUploadTime(location.getTime());
		loc.setAddress(location.getAddrStr());
		loc.setCity(location.getCity());
		loc.setProvince(location.getProvince());
		loc.setCounty(location.getDistrict());
		this.database.save(loc);
	}

	/**
	 * 与上次记录的位置相距不足50米（或没有位置）时视为未移动
	 */
	boolean isStationary(BDLocation location) {
		if (location != null) {
			LatLng newLocation = new LatLng(location.getLatitude(),
					location.getLongitude());
			// The first fix becomes the reference and counts as movement. The reference moves only
			// when a fix is at least 50 m away, so drift is measured from the last accepted point.
			// Example: two 30 m steps in a line measure 30 (stationary), then 60 (moved).
			if (lastLocation == null) {
				this.lastLocation = newLocation;
			} else {
				double distance = DistanceUtil.getDistance(lastLocation,
						newLocation);
				Logger.debug(TAG, "distance " + distance);
				if (distance < 50) {
					return true;
				} else {
					this.lastLocation = newLocation;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Ringing and off-hook both count as being in a call.
	 */
	private boolean isPhoneInCall() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the announcer, which would otherwise wait for orders for good and keep this service.
		this.ttsThread.running = false;
		this.ttsThread.interrupt();
	}

	/**
	 * Takes one order at a time, then sleeps 40 s, so announcements come at most about every 40 s.
	 * take() blocks, so the busy check runs only between orders. While run.model is "busy", the
	 * thread takes no order and checks again after the wait. An interrupt cuts the wait short and
	 * is caught. The thread ends once onDestroy clears running.
	 */
	class TtsThread extends Thread {
		volatile boolean running = true;

		@Override
		public void run() {
			while (running) {
				Logger.info(TAG, " tts thread.....................run");
				try {
					String runModel = application.getPreferences().getString(
							"run.model", "");
					if ("busy".equals(runModel)) {
						Thread.sleep(40000);
						continue;
					}
					// While the queue is empty, take() waits here. An interrupt from onDestroy or
					// MSG_INTERRUPT_TTS throws into the catch below, and the loop then goes on to
					// the 40 s sleep.
					GoodsOrderInfo order = orderQueue.take();
					if (order == null) {
						break;
					}
					// 通话中不播报
					if (!isPhoneInCall())
					ttsPlayer.announceOrder(order);
					// The order is still saved and forwarded when a call has suppressed the
					// speech.
					Message msg = Message.obtain();
					msg.what = MSG_TTS_DONE;
					Bundle data = new Bundle();
					data.putSerializable(EXTRA_DATA, order);
					msg.setData(data);
					// When ttsBusy is set, the order goes to the bound client as MSG_TTS_DONE
					// instead of a notification. With no client registered, neither happens. The
					// order is kept first, so a failed send does not lose it.
					saveOrder(order);
					if (ttsBusy) {
						if (replyMessenger != null)
							replyMessenger.send(msg);
					} else {
						showOrderNotification(order);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (running)
						Thread.sleep(40000);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * A tap broadcasts "com.pelnovio.message.click" with the order, and PushMsgReceiver routes it to
	 * the pushed order list. A null address part appears as "null" in the text.
	 */
	private void showOrderNotification(GoodsOrderInfo order) {
		Intent linkIntent = new Intent(
				"com.pelnovio.message.click");
		linkIntent.putExtra("msg.value", order);
		linkIntent.setPackage(this.getPackageName());
		// The request code equals the notification id, so FLAG_UPDATE_CURRENT replaces the extras
		// only of the pending intent in the same slot.
		int id = notifyIndex++ % NOTIFICATION_ID_COUNT;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				this.getBaseContext(), id, linkIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String title = this.getBaseContext().getString(
				com.pelnovio.xhey.carowner.R.string.from);
		String fromCity = order.getFromCity();
		String fromCountry = order.getFromCountry();
		String fromAddress = order.getFromAddress();
		String toTitle = this.getBaseContext().getString(
				com.pelnovio.xhey.carowner.R.string.to);
		String toCity = order.getToCity();
		String toCountry = order.getToCountry();
		String toAddress = order.getToAddress();
		LogoffUtils.showNotification(
				this.getBaseContext(),
				id,
				com.pelnovio.xhey.carowner.R.drawable.ic_notify,
				this.getBaseContext().getString(
						com.pelnovio.xhey.carowner.R.string.order_comming), title
						+ fromCity + fromCountry + fromAddress + toTitle
						+ toCity + toCountry + toAddress, pendingIntent);
	}

	/**
	 * With more than 100 stored points, all are discarded and an empty list is sent. Rows are
	 * otherwise removed only after ReportPositionCallback parses the response to the report that
	 * sent them.
	 */
	final void uploadLocations() {
		List<LatLngInfo> locations = this.database.findAll(LatLngInfo.class);
		if (locations == null || locations.isEmpty()) {
			return;
		}
		if (locations.size() > 100) {
			this.database.deleteAll(LatLngInfo.class);
			locations.clear();
		}
		// Reached only from LocationTask after an isLoggedIn check.
		String carOwnerId = this.apiClient.getToken().getUserInfo()
				.getUserId();
		// The callback receives this same list and deletes exactly these rows once the response is
		// parsed.
		this.apiClient.uploadLocations(carOwnerId, locations,
				new ReportPositionCallback(this, locations));
	}

	/**
	 * Keeps pushed orders for the current calendar day only, and replaces any earlier row with the
	 * same orderId.
	 */
	private void saveOrder(GoodsOrderInfo order) {
		List<GoodsOrderInfo> orders = this.database.findAllByWhere(
				GoodsOrderInfo.class,
				" category = \"order.category.push.receive\"");
		// With more than 200 pushed rows, deleteAll removes every GoodsOrderInfo row, whatever its
		// category.
		if (orders != null && orders.size() > 200) {
			this.database.deleteAll(GoodsOrderInfo.class);
		}
		BaseApplication application = (BaseApplication) this
				.getApplicationContext();
		long timeInMillis = application.getPreferences().getLong(
				"cache.push.order.datetime", 0L);
		Calendar today = Calendar.getInstance();
		// 只保留当天收到的推送订单
		if (timeInMillis > 0) {
			Calendar prevDay = Calendar.getInstance();
			prevDay.setTimeInMillis(timeInMillis);
			// Example: a stamp from 23:50 yesterday and an order at 00:10 today fall on different
			// days, so the pushed rows are deleted and the stamp becomes now. Later orders on the
			// same day leave the stamp unchanged.
			if (!AppStateUtils.isSameDay(today, prevDay)) {
				this.database
						.deleteByWhere(
								GoodsOrderInfo.class,
								" category = \"order.category.push.receive\"");
				application
						.getPreferences()
						.edit()
						.putLong("cache.push.order.datetime",
								today.getTimeInMillis()).commit();
			}
		} else {
			// First stored order: only the day stamp is set.
			application
					.getPreferences()
					.edit()
					.putLong("cache.push.order.datetime",
							today.getTimeInMillis()).commit();
		}
		order.setCategory("order.category.push.receive");
		// The nested user info and dictionaries are stored on the row as JSON strings.
		order.setUserInfoJson(JsonUtils.toJson(order.getUserInfo()));
		order.setDictsJson(JsonUtils.toJson(order.getDicts()));
		// Deleting by the escaped orderId first means a repeated push replaces its row instead of
		// adding a duplicate.
		this.database.deleteByWhere(GoodsOrderInfo.class,
				" orderId = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(order
								.getOrderId())));
		this.database.save(order);
	}

	/**
	 * The result arrives in SaveUserInfoCallback, which clears pendingUserInfo only if it still
	 * equals the object sent here.
	 */
	final void uploadUserInfo(CarOwnerInfo pending) {
		this.locationClient.saveUserInfo(pending, null,
				new SaveUserInfoCallback(this, pending));
	}

	/**
	 * The car-detail counterpart, reporting through SaveCarInfoCallback.
	 */
	final void uploadCarInfo(CarOwnerInfo pending) {
		this.locationClient.saveCarInfo(pending, null, new SaveCarInfoCallback(
				this, pending));
	}

}
