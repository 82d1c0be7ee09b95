/*
 * Once the root view is about to draw, schedules a TaskRunner with kind 8 after 500 ms, then
 * unregisters so this happens only once; returning true lets the frame draw.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

import unnamed.TaskRunner;

public final class RootPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	public final CalcNoteActivity activity;

	public RootPreDrawListener(CalcNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		CalcNoteActivity.mainHandler.postDelayed(new TaskRunner(this, 8), 500);
		this.activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
