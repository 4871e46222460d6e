/*
 * Makes the back key need a second press within three seconds to finish the activity. The first
 * press sets the static isExit flag, shows a toast and posts a delayed message to the static
 * mHandler, which clears the flag. A press while the flag is still set calls finish.
 */
package com.talbeno.caidi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;

public class ExitActivity extends BaseActivity {	
	
	public Handler handler;
	static boolean isExit = false;
	/**
	 * Static, so isExit and its timed reset are shared by every ExitActivity instance in the
	 * process.
	 */
	protected static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	 /** 
     * 双击退出 
     */  
    private void exit(){
    	
    	if(!isExit){
    		isExit = true;
    		CaidiApplication.getInstance().showToast(getString(R.string.msg_system_exit));
    		// For example, a back press at 0 s arms exit and one at 2 s finishes. A press at 4 s
    		// arrives after the reset and only shows the toast again.
    		mHandler.sendEmptyMessageDelayed(0, 3000);
    	}else{
    		finish();
    	}
    }
	
	/** 
     * 物理按键点击事件捕捉 
     */  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if ( KeyEvent.KEYCODE_BACK == keyCode) {
        	exit();
            // Returning true consumes the back key, so the default back handling does not run.
            return true;  
        }
        return super.onKeyDown(keyCode, event);
    } 
}
