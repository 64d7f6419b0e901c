/*
 * Runs the splash screen on a given activity: show locks the orientation, sets the SplashLayout
 * view and starts a 3-second timer, and startNextActivity ends the splash by launching the
 * activity named in meta-data. Three paths reach startNextActivity: the timer finishing, the
 * agreement dialog closing after the link was tapped (which cancels the timer first), and any
 * exception in show. The startedNext flag lets only the first of these launch, and show resets it.
 */
package com.unicom.xiaowo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.tools.SdkLogger;
import com.unicom.xiaowo.ui.base.DebouncedClickListener;

import java.lang.ref.WeakReference;

public class SplashManager {
	/**
	 * Double-checked locking; volatile makes other threads see the fully built instance.
	 */
	private volatile static SplashManager instance;
	private View view;
	private SkipTimer timer;
	private boolean startedNext = false;

	private SplashManager() {
	}

	public static SplashManager getInstance() {
        if (instance == null) {
            synchronized (SplashManager.class) {
                if (instance == null) {
                	instance = new SplashManager();
                }
            }
        }
        return instance;
    }

	/**
	 * 配置文件配置欢迎页
	 * @param context context
	 */
	public void show(final Context context) {
		// Reset so that each show call can open the next activity once.
		startedNext=false;
		try {
			if (DeviceUtil.isPortrait(context)) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				// The sensor-landscape constant exists only from API 9 (Gingerbread), so older
				// versions get fixed landscape.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}


			SplashLayout layout = new SplashLayout(context);
			view = layout.buildLayout(context);
			((Activity) context).setContentView(view);
			layout.getAgreementView().setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onSingleClick(View v) {
					// Cancelling the timer keeps it from leaving the splash while the agreement
					// dialog is open.
					if (timer !=null){
						timer.cancel();
						timer = null;
					}
					AgreementDialog dialog = new AgreementDialog(context, 1, new AgreementDialog.AgreementCallback() {
						@Override
						public void onAgreed() {
							startNextActivity(context);
						}
					});
					dialog.show();
				}
			});
			startTimer(context);
		} catch (Exception e) {
			startNextActivity(context);
		}
	}

	private void startTimer(final Context context) {
		// Counts down 3000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
		timer = new SkipTimer(new WeakReference<>((Activity) context), 3000, 1000);
		timer.start();
	}

	public void startNextActivity(Context context) {
		// 这里不影响背景，手动置空
		if (view != null) {
			view = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The view and timer are cleared before this check, so repeated calls still cancel any
		// running timer.
		if (startedNext) {
			SdkLogger.logInfoWithTag(SplashManager.class.getSimpleName(), "has start next activity");
			return;
		}
		startedNext=true;
		try {
			// Reads the target activity's class name from the UNICOM_DIST_ACTIVITY meta-data entry
			// of the current activity's manifest declaration.
			String act = context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(),
					PackageManager.GET_META_DATA).metaData.getString(
					"UNICOM_DIST_ACTIVITY");
			Intent intent = new Intent();
			intent.setClassName(context, act);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 注意本行的FLAG设置
			intent.setAction(Intent.ACTION_VIEW);
			// Starts the target, then sets a fade transition and finishes the splash activity so
			// it leaves the back stack.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			((Activity) context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SkipTimer extends CountDownTimer {
		private final WeakReference<Activity> activityRef;

		public SkipTimer(WeakReference<Activity> activityRef, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.activityRef = activityRef;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			if (activityRef != null) {
				// 从 WeakReference 中获取真实对象
				Activity safeActivity = activityRef.get();
				startNextActivity(safeActivity);
			}
			timer = null;
		}
	}
}
