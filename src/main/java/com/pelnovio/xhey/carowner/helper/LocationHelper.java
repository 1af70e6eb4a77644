/*
 * Lazily created process-wide wrapper around one Baidu LocationClient, set up for high-accuracy
 * GPS fixes with full addresses in bd09ll coordinates. requestLocation registers a
 * OneShotLocationListener and starts the client. That listener caches the fix in lastLocation,
 * forwards it, and stops the client. getLastLocation returns the cached fix or the SDK's own last
 * known one.
 */
package com.pelnovio.xhey.carowner.helper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/** 单例模式实例 */
	private static LocationHelper instance = null;

	/** 上下文 */
	private Context context;

	/** Baidu定位客户端 */
	LocationClient client;

	/** 存储最后一次的地址位置 */
	BDLocation lastLocation;

	/**
	 * 获取LocationHelper实例
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static LocationHelper getInstance(Context context) {
		// The application context is stored, so the singleton does not hold on to the calling
		// activity.
		if (instance == null) {
			instance = new LocationHelper(context.getApplicationContext());
		}
		return instance;
	}

	private LocationHelper(Context context) {
		this.context = context;
		initClient();
	}

	/**
	 * 请求获取当前位置
	 * 
	 * @param listener
	 */
	public void requestLocation(final BDLocationListener listener) {
		// A new one-shot wrapper is registered on every call. The first fix delivered stops the
		// shared client.
		client.registerLocationListener(new OneShotLocationListener(this, listener));
		client.start();
	}

	/**
	 * 返回最后的位置。如果最后的位置为空，则返回百度SDK上次存储的位置
	 * 
	 * @return
	 */
	public BDLocation getLastLocation() {
		// Before any request has delivered a fix, this falls back to the SDK's cache.
		return lastLocation == null ? client.getLastKnownLocation()
				: lastLocation;
	}

	private void initClient() {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all"); // 设置全地址
		// A 5000 ms scan span would give periodic updates, but the one-shot listener stops the
		// client after its first fix.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		client.setLocOption(option);
	}
}
