/*
 * Turns accelerometer shakes into a game round. The sensor listener filters and counts shakes,
 * then calls shake(). shake() pauses detection, vibrates, plays a sound, sends an RPC query and
 * starts the tree animation. A background thread waits on a two-count CountDownLatch, released by
 * the query result and by the end of the first tree animation. It then reads mScore and mScoreMsg,
 * which the callback wrote. A score of zero or less shows a toast and re-arms detection; a
 * positive score shows the big falling image, whose mask tap restarts this activity.
 */
package com.talbeno.caidi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.PlayShakeGameResult;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class ShakeHbActivity extends ReceiverActivity {
	protected SensorManager mSensorManager;

	private ImageView mBack;

	// for debugging
	static final boolean debug = false;

	/**
	 * Adaptive threshold, set to 5 (4 on one model) by reset(). While it is below 9, a per-axis
	 * value of 14 or more raises it straight to 9; otherwise it rises to v - 4. For example, v =
	 * 12 lifts it to 8, and 12 > 8 still counts as shaking.
	 */
	int shakeThreshold = 5;
	/**
	 * mLastShake gates detection: readings count only once 500 ms have passed since it. Setting it
	 * to Long.MAX_VALUE makes now - mLastShake negative, which pauses detection. mLastSensor
	 * throttles readings to one per 50 ms, and mLastShakeSensor is the time of the last counted
	 * shake.
	 */
	long mLastShakeSensor, mLastShake, mLastSensor;

	long mScore;
	String mScoreMsg;
	int count;
	final float axisScales[] = new float[] { 2.0f, 2.5f, 0.5f };
	/**
	 * Previous reading per axis. reset() zeroes it, so the first reading after a reset is compared
	 * against zero.
	 */
	float lastValues[] = new float[] { 0.0f, 0.0f, 0.0f };
	private Vibrator mVibrator;
	private MediaPlayer mPlayer;
	private boolean mDestroyed;

	View iv_tree;
	ViewGroup ly_root;

	/**
	 * Covers the screen with a white mask and a big image one fifth of the root's width, centred
	 * at the top. The width is applied only when the root hands out FrameLayout params and has
	 * been laid out. Once the fall ends, a tap on the mask clears both views, toasts the message
	 * and relaunches this activity without animation, so the next round starts from fresh state.
	 */
	final void fallBigHb(final String scoreMsg) {
		final FrameLayout mask = new FrameLayout(this);
		mask.setBackgroundColor(Color.WHITE);
		ly_root.addView(mask, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final ImageView bigHb = new ImageView(this);
		bigHb.setImageResource(R.mipmap.hb_big);
		ly_root.addView(bigHb, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params = bigHb.getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
			layoutParams.width = ly_root.getWidth() / 5;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		}
		final Animation fallBigHb = AnimationUtils.loadAnimation(this, R.anim.fall_hb_big);
		fallBigHb.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mask.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ly_root.removeView(bigHb);
						ly_root.removeView(mask);
						CaidiApplication.getInstance().showToast(scoreMsg);
						Intent intent = new Intent(ShakeHbActivity.this, ShakeHbActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						ShakeHbActivity.this.startActivity(intent);
						ShakeHbActivity.this.finish();
						overridePendingTransition(0, 0);
					}
				});
			}
		});
		bigHb.startAnimation(fallBigHb);
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.fade_mask);
		mask.startAnimation(fade);
	}

	/**
	 * The image spans the root's full width and is removed when its animation ends, so repeated
	 * rounds do not pile up views.
	 */
	final void fallSmallHb() {
		final ImageView fall_hb = new ImageView(this);
		fall_hb.setImageResource(R.mipmap.fall_hb);
		ly_root.addView(fall_hb, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params = fall_hb.getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
			layoutParams.width = (ly_root.getWidth());
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		}
		final Animation fall_hb_small = AnimationUtils.loadAnimation(this, R.anim.fall_hb_small);
		fall_hb_small.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ly_root.removeView(fall_hb);
			}
		});
		fall_hb.startAnimation(fall_hb_small);
	}

	private SensorEventListener mSensorEventListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
				return;
			}

			long now = SystemClock.uptimeMillis();

			// Example: with the gate open and 50 ms since the last reading, suppose x changes by
			// 10. Then 0.45 * (2.0 * 10) = 9. Threshold 5 stays 5, since 5 < 9 - 4 is false, and 9
			// > 5 marks shaking.
			if ((now - mLastShake) >= 500 && (now - mLastSensor) >= 50) {
				mLastSensor = now;
				float values[] = event.values;
				float[] offsets = new float[3];
				boolean shaking = false;
				for (int i = 0; i < offsets.length; i++) {
					offsets[i] = Math.round(0.45f * (axisScales[i] * (values[i] - lastValues[i])));
					float v = Math.abs(offsets[i]);
					// Adapts only upward and stops at 9, so one strong jolt makes later detection
					// less sensitive until reset() runs.
					if (shakeThreshold < 9) {
						if (v >= 14) {
							shakeThreshold = 9;
						} else {
							if (shakeThreshold < (int) v - 4) {
								shakeThreshold = (int) v - 4;
							}
						}
					}
					if (v > shakeThreshold) {
						shaking = true;
					}
					lastValues[i] = values[i];
				}
				if (shaking) {
					// A gap over 5 s restarts the count. Readings within 300 ms of the last
					// counted shake are not counted again. So two separate shakes at least 300 ms
					// apart within 5 s trigger shake().
					long interval = (now - mLastShakeSensor);
					if (interval > 5000) {
						count = 0;
					}
					if (interval >= 300) {
						count = count + 1;
						mLastShakeSensor = now;
					}
					// count is not cleared here; the pause set inside shake() keeps this from
					// firing again until reset() runs.
					if (count >= 2) {
						shake();
					}
				}
			}
		}
	};

	/**
	 * One count comes from the request result (or a failed send) and one from the end of the first
	 * tree animation; the shake thread waits for both. shake() arms a new one for each round.
	 */
	CountDownLatch mCountDownLatch = new CountDownLatch(2);

	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {

		// Both branches count down exactly once. On a parse failure mScore keeps its earlier value
		// and a retry message is used. Only the success branch sends the local broadcast.
		@Override
		public void runOnUiThread(RPCResponse response) {
			mLoadingDialog.dismiss();

			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				try {
					PlayShakeGameResult result = JSON.parseObject(response.getData(), PlayShakeGameResult.class);
					mScore = result.getCurrentPoint();
					mScoreMsg = result.getMessage();
				} catch (Exception e) {
					e.printStackTrace();
					mScoreMsg = "请稍后重试.";
				}
				mCountDownLatch.countDown();
				
				Intent intent = new Intent();
				intent.setAction(BroadAction.SHAKE_ACTION);
				CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
			}
			else {
				mScore = 0;
				mScoreMsg = response.getResultMessage();
				mCountDownLatch.countDown();
			}
		}
	};

	/**
	 * The first tree animation repeats. On its second repeat it drops the small image, and at its
	 * end it starts the second animation and releases one latch count. repeatCount is zeroed on
	 * start so each run counts afresh.
	 */
	protected void doShake() {
		final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_tree);
		final Animation shakeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.shake_tree_2);
		shakeAnimation.setAnimationListener(new AnimationListener() {
			private int repeatCount = 0;

			@Override
			public void onAnimationStart(Animation animation) {
				repeatCount = 0;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				repeatCount++;
				if (repeatCount == 2) {
					fallSmallHb();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_tree.startAnimation(shakeAnimation2);
				mCountDownLatch.countDown();
			}
		});
		iv_tree.startAnimation(shakeAnimation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_hb);

		iv_tree = findViewById(R.id.iv_tree);
		ly_root = (ViewGroup) findViewById(R.id.ly_root);

		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		mPlayer = MediaPlayer.create(this, R.raw.shake);
		mPlayer.setVolume(1, 1);

		mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

		// Zero delay opens detection 500 ms after creation.
		reset(0);
	}

	@Override
	public void onDestroy() {
		// Checked by the waiting thread's UI runnable so reinit() does not run after destruction.
		mDestroyed = true;
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		// Two countdowns release a waiting thread even if neither the query nor the animation
		// finished. Extra countdowns on a latch already at zero have no effect.
		try {
			mCountDownLatch.countDown();
			mCountDownLatch.countDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public void query() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			// Sends customer id 0 when there is no user; any exception here shows a toast and
			// returns before sending.
			if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
				request.setData(new Object[] { 0L });
			}
			else {
				request.setData(new Object[] { CaidiApplication.getInstance().mUser.getCustomerId().longValue() });
			}
		} catch (Exception e) {
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int result = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST, RequestMethod.shake);
		// Zero means the request went out: the dialog shows and the callback will count down.
		// Otherwise the count is released here with score 0, which leads to the toast-and-reinit
		// path.
		if (result == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		}
		else {
			mScore = 0;
			mScoreMsg = "";
			mCountDownLatch.countDown();
		}
	}

	/**
	 * Re-registers the listener, then delays detection so the end of one round is not read as the
	 * next shake.
	 */
	public void reinit() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}

		mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

		reset(1500);// 结束后1.5秒后恢复
	}

	public void reset(long delay) {
		// The real pause is delay + 500 ms because of the gate in onSensorChanged; reset(1500)
		// gives 2000 ms.
		mLastShake = SystemClock.uptimeMillis() + delay;
		count = 0;
		shakeThreshold = 5;
		if (Build.MODEL.equals("LG-E510")) {
			shakeThreshold = 4;
		}
		lastValues[0] = lastValues[1] = lastValues[2] = 0.0f;
	}

	protected void shake() {
		mLastShake = Long.MAX_VALUE;// 设为最大值，暂停摇一摇检测
		// The pattern alternates wait and vibrate in milliseconds, starting with a wait; -1 plays
		// it once.
		mVibrator.vibrate(new long[] { 100, 100, 100, 500 }, -1);
		mPlayer.start();

		// A new latch is created before query() and doShake() so their countdowns land on this
		// round's latch. The thread is started first so it is already waiting.
		mCountDownLatch = new CountDownLatch(2);
		new Thread() {

			public void run() {
				try {
					mCountDownLatch.await();
					// Zero or negative scores, including failed requests, show the message and
					// re-arm detection. Positive scores show the big fall, whose tap relaunches
					// the activity.
					if (mScore <= 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									CaidiApplication.getInstance().showToast(mScoreMsg);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (!mDestroyed) {
									reinit();
								}
							}
						});
					}
					else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									fallBigHb(mScoreMsg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

		query();

		doShake();
	}
}
