/*
 * Base fragment that builds shared helpers in onCreate: a Jackson ObjectMapper, a loading dialog
 * that stays open on outside touches, and a BitmapUtils tied to the host activity.
 */
package com.talbeno.caidi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talbeno.caidi.R;
import com.talbeno.caidi.util.BitmapUtils;
import com.talbeno.caidi.widget.LoadingDialog;

public class BaseFragment extends Fragment {

	protected ObjectMapper mObjectMapper;

	protected LoadingDialog mLoadingDialog;
	protected BitmapUtils mBitmapUtils;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mObjectMapper = new ObjectMapper();
		mLoadingDialog = new LoadingDialog(getActivity());
		// Touches outside the dialog do not close it, so it stays up until code dismisses it.
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setMessage(getResources().getString(R.string.msg_posting));
		mBitmapUtils = new BitmapUtils(getActivity());
	}

}
