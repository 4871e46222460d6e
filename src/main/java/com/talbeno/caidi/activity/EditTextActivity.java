/*
 * Hides the soft keyboard when the user touches outside the EditText that holds focus.
 * dispatchTouchEvent checks each ACTION_DOWN before normal dispatch. isShouldHideKeyboard compares
 * the touch point with the focused view's window bounds and clears its focus when the touch is
 * outside. hideKeyboard then closes the keyboard for that view's window.
 */
package com.talbeno.caidi.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 
* @FileName:com.talbeno.caidi.activity.EditTextActivity.java
* @ClassName:EditTextActivity
* @Description:点击键盘之外，软键盘自动隐藏事件接口类
*
 */
public class EditTextActivity extends ReceiverActivity {

		/** 隐藏键盘 */
		private void hideKeyboard(IBinder token) {
			if (token != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		/** 判断键盘是否需要隐藏 */
		private boolean isShouldHideKeyboard(View v, MotionEvent event) {
			if (v != null && (v instanceof EditText)) {
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);
				int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
						+ v.getWidth();
				// The bounds checks are strict, so a touch exactly on an edge counts as outside.
				// For example, a view at left 100 and top 200 that is 300 wide and 50 high spans x
				// 100–400 and y 200–250, so a touch at (450, 220) hides the keyboard.
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					// 点击EditText的事件，忽略它。
					return false;
				} else {
					// 使EditText触发一次失去焦点事件
					v.clearFocus();
					return true;
				}
			}
			return false;
		}

		/** 重写dispatchTouchEvent */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isShouldHideKeyboard(v, ev)) {
					hideKeyboard(v.getWindowToken());
				}
			}
			// The event is passed on in every case, so the touched view still receives it after
			// the keyboard closes.
			return super.dispatchTouchEvent(ev);
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
