/*
 * Base activity that sets up helpers shared by the app's screens. onCreate hides the title bar and
 * builds a loading dialog, a Jackson ObjectMapper and a BitmapUtils instance, which subclasses use
 * through protected fields. Each of the three check methods (storage, camera, memory) returns
 * false and shows a toast through CaidiApplication when its check fails, so callers only need to
 * test the result.
 */
package com.talbeno.caidi.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.util.ImageFileUtil;
import com.talbeno.caidi.util.LogUtil;
import com.talbeno.caidi.util.BitmapUtils;
import com.talbeno.caidi.widget.LoadingDialog;

public class BaseActivity extends FragmentActivity {

	protected final String TAG = LogUtil.makeTag(getClass());
	protected Context mContext;
	protected LoadingDialog mLoadingDialog;
	protected ObjectMapper mObjectMapper;
	protected BitmapUtils mBitmapUtils;

	/**
	 * Treats the returned space as bytes and truncates it to whole megabytes. For example,
	 * 15,728,640 bytes gives 15 and passes, while anything under 10 MB fails with a toast.
	 */
	public boolean externalDiskSpaceAvailable() {
		long sc = ImageFileUtil.getAvailableSpace(ImageFileUtil.getStorageDir(getApplicationContext()));
		long scMb = sc / 1024 / 1024;
		Log.i(TAG, "avilable space -" + scMb + "MB.");
		if (scMb < 10) {
			CaidiApplication.getInstance().showToast(
					getString(R.string.error_diskspace_available));
			return false;
		}
		return true;
	}

	public boolean hasCameraHardware() {
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			CaidiApplication.getInstance().showToast(
					getString(R.string.error_has_cameraHardware));
			return false;
		}
	}

	/**
	 * 判断RAM的可用空间是否足够.
	 * 
	 * @return true,可用 false,不可用
	 */
	public boolean isRAMAvailable() {
		// Fails only when available memory is strictly below the app's own memory figure from
		// CaidiApplication; equal values pass.
		long avail = CaidiApplication.getAvailMem(this.getApplicationContext());
		long size = CaidiApplication.getAppMem(this.getApplicationContext());
		if (avail < size) {
			CaidiApplication.getInstance().showToast(
					getString(R.string.msg_low_ram));
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any setContentView call, which is why subclasses such as
		// ConsumeActivity set their layout only after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is the application context, not the activity, so it outlives this screen; the
		// loading dialog below is given the activity itself.
		mContext = getApplicationContext();
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setLoadingText(getResources().getString(R.string.msg_posting));
		mObjectMapper = new ObjectMapper();
		mBitmapUtils = new BitmapUtils(this);
	}
}
