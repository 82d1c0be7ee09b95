/*
 * Runnable for CalcNoteActivity whose kind selects one action. Kind 0 sizes the navigation drawer
 * once. Kinds 1 and 2 repost themselves on the shared main handler every 1200 ms, toggling the
 * drawer or cycling keypad pages until the runnable is removed from that handler. Kinds outside 0
 * to 2 match no case and do nothing.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.Point;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ScreenType;

import unnamed.DisplayUtils2;

public class ActivityTask implements Runnable {

	public final int kind;

	public final Object target;

	public ActivityTask(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public void run() {
		// kind picks the action. The KeypadHeightUpdater case (any other kind) waits in
		// ActivityTaskOther until that class's main-screen case (KeypadHeightUpdaterOther) is in the build.
		switch(this.kind) {
		case 0:
			CalcNoteActivity activity1 = (CalcNoteActivity)this.target;
			Point size = DisplayUtils2.getDisplaySize(activity1.getWindowManager().getDefaultDisplay());
			int maxWidth;
			switch(ScreenType.fromString(activity1.getString(R.string.screen_type_from_resource)).ordinal()) {
			case 1:
			case 2:
				maxWidth = 330;
				break;
			default:
				maxWidth = 310;
			}

			ViewGroup.MarginLayoutParams params = (DrawerLayout.LayoutParams)activity1.drawerMenuLayout.getLayoutParams();
			// Drawer width is 90% of the display width, capped at maxWidth dp. On a 1080 px
			// display at density 3, 972 px is over 930 px (310 dp), so 930 is used.
			int innerWidth = (int)((double)size.x * 0.9D);
			params.width = innerWidth > DisplayUtils2.dpToPx(activity1, (float)maxWidth)?
				DisplayUtils2.dpToPx(activity1, (float)maxWidth) : innerWidth;
			activity1.drawerMenuLayout.setLayoutParams(params);
			break;
		case 1:
			CalcNoteActivity activity2 = (CalcNoteActivity)this.target;
			boolean drawerOpen = activity2.drawerLayout.isOpen();
			if (drawerOpen) {
				activity2.drawerLayout.close();
			} else {
				activity2.drawerLayout.open();
			}

			CalcNoteActivity.mainHandler.postDelayed(this, 1200L);
			break;
		case 2:
			CalcNoteActivity activity = (CalcNoteActivity)this.target;
			int nextPosition;
			// Wraps past the last page: with 3 pages, item 2 goes back to 0.
			if ((nextPosition = activity.viewPager.getCurrentItem() + 1) >= activity.keypadPagerAdapter.getItemCount()) {
				nextPosition = 0;
			}

			activity.viewPager.setCurrentItem(nextPosition);
			CalcNoteActivity.mainHandler.postDelayed(this, 1200L);
		}
	}
}
