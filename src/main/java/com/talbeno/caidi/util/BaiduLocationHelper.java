package com.talbeno.caidi.util;

import android.content.Context;

import com.baidu.location.LocationClientOption;
import com.baidu.location.b_2;
import com.baidu.location.e_2;

public class BaiduLocationHelper {

	private Object lock;
	private e_2 locationClient = null;
	private LocationClientOption option;
	private LocationClientOption defaultOption;

	public BaiduLocationHelper(Context context) {
		lock = new Object();
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new e_2(context);
				locationClient.a(getDefaultOption());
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
	public boolean registerListener(b_2 listener) {
		boolean result = false;
		if (listener != null) {
			locationClient.b(listener);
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
	public void unregisterListener(b_2 listener) {
		if (listener != null) {
			locationClient.c(listener);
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
			if (locationClient.b()) {
				locationClient.d();
			}
			this.option = option;
			locationClient.a(option);
			result = true;
		}
		return result;
	}

	public LocationClientOption getDefaultOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();

			// 定位模式：高精度
			defaultOption.a(LocationClientOption.LocationMode.Hight_Accuracy);

			// 返回的定位结果坐标系类型
			// bd09ll：百度经纬度坐标
			defaultOption.a("bd09ll");

			defaultOption.a(0);

			defaultOption.a(true);

			defaultOption.d(true);

			defaultOption.c(false);

			defaultOption.b(false);

			defaultOption.h(true);

			defaultOption.d(true);

			defaultOption.f(true);

			defaultOption.g(false);

			defaultOption.e(false);

		}
		return defaultOption;
	}

	/** 开始定位 */
	public void startLocation() {
		synchronized (lock) {
			if (locationClient != null && !locationClient.b()) {
				locationClient.c();
			}
		}
	}

	/** 停止定位 */
	public void stopLocation() {
		synchronized (lock) {
			if (locationClient != null && locationClient.b()) {
				locationClient.d();
			}
		}
	}
}
