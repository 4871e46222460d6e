/*
 * Splash screen that decides where the app goes next. onCreate injects the presenter, asks it to
 * rebind push services, and builds a network dialog. If the network is reachable, it checks for an
 * app update and moves to the main screen after one second. If not, it shows the dialog: confirm
 * opens system settings, and cancel moves to the main screen anyway. It also installs the default
 * push notification layout, and onDestroy cancels any pending move.
 */
package com.talbeno.caidi.ui.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.util.VersionChecker;

import javax.inject.Inject;

public class WelcomeActivity extends BaseActivity implements WelcomeView {
	
	@Inject
	WelcomePresenter presenter;
	
	private DialogPlus networkDialog;
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Created only when the network is reachable, so it stays null when the dialog is shown; hence
	 * the null check in onDestroy.
	 */
	private Handler navigateHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivityComponent().inject(this);
		setContentView(R.layout.welcome_activity);
		ButterKnife.bind(this);
		
		presenter.bindServices(getApplicationContext());
		
		setupDialog();
	}

	/**
	 * The view callbacks do nothing on this screen.
	 */
	@Override
	public void onFinishEvent() {
		
	}

	@Override
	public void onReloadEvent() {
		
	}
	
	@Override
	public void onRefreshEvent() {
		
	}

	@Override
	public void handleDialog() {
		
	}
	
	private void setupDialog() {
		networkDialog = DialogPlus.newDialog(this)
				.setContentHolder(new ViewHolder(R.layout.dialog_content))
				.setCancelable(false)
				.setGravity(Gravity.CENTER)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(DialogPlus dialog, View view) {
						// The button IDs come from dialog_content, and clicks on any other view
						// are ignored.
						switch (view.getId()) {
							case R.id.bu_confirm:
								dialog.dismiss();
								// Finishes before launching settings, so returning from settings
								// does not come back to this screen.
								finish();
								Intent intent;
		                        // Example: SDK 10 uses the wireless settings action, and any
		                        // higher version uses the general settings action.
		                        if (Build.VERSION.SDK_INT > 10) {
		                            intent = new Intent("android.settings.SETTINGS");
		                        } else {
		                            intent = new Intent("android.settings.WIRELESS_SETTINGS");
		                        }
		    					startActivity(intent);
								break;
							case R.id.bu_cancel:
								dialog.dismiss();
								navigateToMain();
								break;
						}
					}
				})
				.setExpanded(false)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setInAnimation(R.anim.fade_in_center)
				.setOutAnimation(R.anim.fade_out_center)
				.create();
		titleView = (TextView) networkDialog.findViewById(R.id.title);
		// Texts are set after create, because the content views exist only once the dialog is
		// built.
		titleView.setText(getString(R.string.error_network_unfind));
		confirmButton = (Button) networkDialog.findViewById(R.id.bu_confirm);
		confirmButton.setText("设置网络");
		cancelButton = (Button) networkDialog.findViewById(R.id.bu_cancel);
		cancelButton.setText("稍后再说");
		
		// The dialog cannot be cancelled, so without a network the user must pick one of its two
		// buttons to leave it.
		if (CaiDiApplication.getInstance().isNetworkReachable()) {
			new VersionChecker(getApplicationContext(), false).checkForUpdate();
			scheduleNavigateToMain();
		} else {
			networkDialog.show();
		}
		
		// Runs every time this screen is created and replaces the default notification builder
		// with the custom layout and icons.
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,  
		                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);  
		builder.statusBarDrawable = R.mipmap.ic_launcher;  
		builder.layoutIconDrawable = R.mipmap.splash_carrot;  
		JPushInterface.setDefaultPushNotificationBuilder(builder);  
	}
	
	private void scheduleNavigateToMain() {
        navigateHandler = new Handler();
        // Waits 1000 ms before leaving the splash screen.
        navigateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	navigateToMain();
            }
        }, 1000);
    }

    private void navigateToMain() {
    	startActivity(MainActivity.createIntent(this));
		// Finishing removes the splash screen from the back stack, so pressing back on the main
		// screen does not return here.
		finish();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (navigateHandler != null) {
			// Passing null removes every pending message and callback, so a destroyed splash
			// screen never starts the main screen.
			navigateHandler.removeCallbacksAndMessages(null);
		}
		presenter.detachView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
