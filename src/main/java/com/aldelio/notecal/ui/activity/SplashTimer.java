/*
 * Five-second splash countdown ticking every 50 ms that drives a progress bar and a seconds label.
 * On finish it hands the activity to the application's splash controller, with itself as the
 * dismiss listener, so the main screen opens once that step is dismissed.
 */
package com.aldelio.notecal.ui.activity;

import android.os.CountDownTimer;

import com.aldelio.notecal.CalcNoteApplication;

import unnamed.DismissListener;

public final class SplashTimer extends CountDownTimer implements DismissListener {

	public final SplashActivity activity;

	public final CalcNoteApplication application;

	public SplashTimer(SplashActivity activity, CalcNoteApplication application) {
		super(5000, 50);
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Elapsed share in percent: with 3750 ms left, (1250 * 100) / 5000 = 25, and the label
		// shows ceil(3.75) = 4.
		int progress = (int) ((5000 - millisUntilFinished) * 100 / 5000);
		this.activity.progressTimer.setProgressCompat(progress, true);
		int count = (int) Math.ceil(millisUntilFinished / 1000d);
		if (count < 0) { count = 0; }
		this.activity.textTimer.setText(count >= 1 ? String.valueOf(count) : "");
	}

	@Override
	public void onFinish() {
		SplashActivity currentActivity = this.activity;
		currentActivity.textTimer.setText("");
		if (null != currentActivity.timer) {
			currentActivity.timer.cancel();
		}
		this.application.splashController.finishSplash(currentActivity, this);
	}

	/** The app-open ad after the countdown is gone: the launch goes on to the main screen. */
	@Override
	public void onDismissed() {
		this.activity.launchCalcNote();
	}
}
