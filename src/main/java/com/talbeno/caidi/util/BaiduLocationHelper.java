/*
 * Wraps one Baidu LocationClient per helper: the constructor creates it with the cached default
 * option, callers register result listeners, then start and stop location requests. The lock
 * object guards client creation, startLocation and stopLocation; registerListener,
 * unregisterListener and setOption do not take it. The option fields hold the last option passed
 * in and the lazily built default.
 */
package com.talbeno.caidi.util;

import android.content.Context;

import com.baidu.location.LocationClientOption;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

public class BaiduLocationHelper {

	/**
	 * A new lock per instance, so it only orders calls made on the same helper.
	 */
	private Object lock;
	private LocationClient locationClient = null;
	private LocationClientOption option;
	private LocationClientOption defaultOption;

	/**
	 * locationClient is still null when the constructor runs, so the client is created here
	 * exactly once per helper.
	 */
	public BaiduLocationHelper(Context context) {
		lock = new Object();
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new LocationClient(context);
				locationClient.setLocOption(getDefaultOption());
			}
		}
	}

	/**
	 * 注册定位结果回调
	 * 
	 * @param listener
	 *            - 定位结果回调对象
	 * @return - true : 注册成功 ; false : 注册失败
	 */
	public boolean registerListener(BDLocationListener listener) {
		// Returns false only for a null listener; a non-null one is always handed to the client.
		boolean result = false;
		if (listener != null) {
			locationClient.registerLocationListener(listener);
			result = true;
		}
		return result;
	}

	/**
	 * 注销定位结果回调
	 * 
	 * @param listener
	 *            - 定位结果回调对象
	 */
	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			locationClient.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 设置定位参数，若定位已开始则先停止
	 * 
	 * @see LocationClientOption
	 * @param option
	 *            - 设置的定位参数
	 * @return - true : 设置定位参数成功; false : 设置定位参数失败
	 */
	public boolean setOption(LocationClientOption option) {
		boolean result = false;
		if (option != null) {
			// Stopping first keeps a running client from carrying on with the old option; the
			// caller must call startLocation again to resume.
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			this.option = option;
			locationClient.setLocOption(option);
			result = true;
		}
		return result;
	}

	/**
	 * Builds the option on the first call and returns the same object afterwards, so changes made
	 * to the returned object reach every later caller.
	 */
	public LocationClientOption getDefaultOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();

			// 定位模式：高精度
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

			// 返回的定位结果坐标系类型
			// bd09ll：百度经纬度坐标
			defaultOption.setCoorType("bd09ll");

			defaultOption.setScanSpan(0);

			defaultOption.setIsNeedAddress(true);

			defaultOption.setIsNeedLocationDescribe(true);

			defaultOption.setNeedDeviceDirect(false);

			defaultOption.setLocationNotify(false);

			defaultOption.setIgnoreKillProcess(true);

			defaultOption.setIsNeedLocationDescribe(true);

			defaultOption.setIsNeedLocationPoiList(true);

			defaultOption.SetIgnoreCacheException(false);

			defaultOption.setIsNeedAltitude(false);

		}
		return defaultOption;
	}

	/** 开始定位 */
	public void startLocation() {
		synchronized (lock) {
			// Starts only when not already started, so a second call does nothing.
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();
			}
		}
	}

	/** 停止定位 */
	public void stopLocation() {
		synchronized (lock) {
			// Stops only a started client, so calling it while idle does nothing.
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}
}
