/*
 * Shows the launch screen for three seconds, then opens the guide pages on the first start or the
 * main screen on later starts, based on a stored flag.
 */
package com.dalrario.sugeng.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.dalrario.sugeng.MainActivity;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.SharedPreferencesUtil;
import com.framework.app.component.utils.ActivityUtil;

/**
 * 启动页
 * 
 */
public class SplashActivity extends BaseActivity {
	private boolean isFirstStart;
	private Handler mHandler = new Handler();

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Defaults to true when the flag was never written, so a fresh install sees the guide;
		// WelcomeActivity writes false.
		isFirstStart = SharedPreferencesUtil.getInstance().getBoolean("flag_is_first_start", true);
		// Waits 3000 ms before leaving; backing out first cancels it in onDestroy.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toMainActivity();
			}
		}, 3000);
	}

	private void toMainActivity() {
		if (isFirstStart) {
			ActivityUtil.next(this, WelcomeActivity.class, true);
		} else {
			ActivityUtil.next(this, MainActivity.class, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	@Override
	protected void onBtnFinish() {

	}

}
