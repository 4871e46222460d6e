/*
 * Reads this app's own version name and code, builds a map of device and version parameters, and
 * downloads an update package to local storage while driving a progress dialog. getAppParams takes
 * its app version from getVersionInfo, so both rely on the same map keys. downloadApk streams the
 * response body into a versioned file through one connection, and its finally block closes every
 * stream and disconnects whether the copy succeeds or throws.
 */
package com.talbeno.caidi.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talbeno.caidi.CaiDiApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateUtils {

	/**
	 * Map key under which getVersionInfo stores the version name; getAppParams reads the name back
	 * by this key, so changing it affects both.
	 */
	public static String keyVersionName = "name";

	public static String keyVersionCode = "code";

	/**
	 * Returns an empty map if the lookup throws; the version code is stored as text, e.g. 12
	 * becomes "12".
	 */
	public static Map<String, String> getVersionInfo(Context context) {
		Map<String, String> versionInfo = new HashMap<String, String>(2);

		PackageManager pkgManager = context.getPackageManager();
		try {
			PackageInfo packInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
			versionInfo.put(keyVersionName, packInfo.versionName);
			versionInfo.put(keyVersionCode, String.valueOf(packInfo.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			// 查询的是自身包名，不会走到该流程
		}
		return versionInfo;
	}

	public static Map<String, Object> getAppParams(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", Build.MODEL);// 机型
		params.put("osVersion", Build.VERSION.RELEASE);// 操作系统版本
		params.put("type", 2);// 操作系统类型,手机,安卓2
		params.put("appVersion", getVersionInfo(context).get(keyVersionName));// 当前应用版本
		return params;
	}

	public static File downloadApk(Context context, String apkUrl, String latestVersion, ProgressDialog dialog) throws Exception {
		// apkUrl is passed through CaiDiApplication.getAPPAddress before the connection is opened;
		// the connect timeout is 5000 ms.
		HttpURLConnection conn = (HttpURLConnection) new URL(CaiDiApplication.getInstance().getAPPAddress(apkUrl)).openConnection();
		conn.setConnectTimeout(5000);
		InputStream inStream = null;
		FileOutputStream outStream = null;
		BufferedInputStream input = null;
		try {
		// Progress is counted in whole kilobytes: a 2,500,000-byte body gives a max of 2441.
		// getContentLength returns -1 when the length is unknown, which makes the max 0.
		dialog.setMax(conn.getContentLength() / 1024);
		inStream = conn.getInputStream();
		// The version is part of the name, e.g. latestVersion "1.2" gives cd_1.2.apk in the
		// "upgrade" directory.
		File file = StorageUtils.getFileInDir(context, "upgrade", "cd_" + latestVersion + ".apk");
		outStream = new FileOutputStream(file);
		int prog = 0;
		input = new BufferedInputStream(inStream);
		byte buffer[] = new byte[1024];
		int count = 0;
		while ((count = input.read(buffer)) != -1) {
			outStream.write(buffer, 0, count);
			prog += count;
			dialog.setProgress(prog / 1024);
		}
		// Streams are closed here on success and again in finally; closing an already closed
		// stream has no further effect.
		outStream.close();
		input.close();
		inStream.close();
		return file;
		} finally {
			closeQuietly(outStream);
			closeQuietly(input);
			closeQuietly(inStream);
			conn.disconnect();
		}
	}

	/**
	 * Accepts null and drops any IOException, so cleanup in a finally block cannot replace an
	 * exception already thrown by the try body.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

}
