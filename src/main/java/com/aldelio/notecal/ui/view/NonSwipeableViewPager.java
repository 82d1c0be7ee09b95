/*
 * Makes a ViewPager that users cannot swipe or scroll, so pages change only through code. The
 * constructor swaps the private mScroller for a ViewPagerScroller with a decelerating
 * interpolator; if that reflection fails, the stack trace is printed and the default scroller
 * stays.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import pager.ViewPagerScroller;

public class NonSwipeableViewPager extends ViewPager
{
	public NonSwipeableViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		try
		{
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new ViewPagerScroller(getContext(), new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean canScrollHorizontally(int direction)
	{
		// Reporting no horizontal scroll in either direction keeps parents from treating this view
		// as scrollable.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Touches are neither intercepted nor consumed, so children and parents still receive
		// them.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
}
