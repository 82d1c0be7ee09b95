package com.aldelio.notecal.ui.activity;

// ActivityTask's KeypadHeightUpdater case (any kind but 0, 1, 2), moved unchanged out of the build
// until KeypadHeightUpdater's main-screen case (KeypadHeightUpdaterOther, which posts it) compiles.
final class ActivityTaskOther {
	// run
	public void run() {
		switch(this.kind) {
		default:
			KeypadHeightUpdater callback = (KeypadHeightUpdater)this.target;
			CalcNoteActivity owner = (CalcNoteActivity)callback.activity;
			owner.editorLinearLayout.requestLayout();
			owner.editorLinearLayout.invalidate();
			break;
		}
	}
}
