/*
 * Runs a ViewPager over a LoopPagerAdapter that wraps the adapter the caller supplies, while
 * keeping the public API in real page indices. setAdapter builds the wrapper, getAdapter and
 * getRealCount expose the wrapped adapter, and setCurrentItem and getCurrentItem shift between
 * real and raw indices. Touch handling is turned off when there is exactly one page, and listeners
 * passed to setOnPageChangeListener are only stored, since the constructor installs a
 * LoopPageChangeListener on the superclass itself.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelio.notecal.firebase.WarningException;

import java.lang.reflect.Field;
import java.util.ArrayList;

import pager.LoopPageChangeListener;
import pager.LoopPagerAdapter;

import reporting.CrashReporter;

public class LoopViewPager extends ViewPager
{

	/**
	 * Real page shown when a new adapter is set.
	 */
	public static final int DEFAULT_INDEX = 0;

	public boolean boundaryCaching = false;

	public LoopPagerAdapter loopAdapter;

	public ViewPager.OnPageChangeListener pageChangeListener;

	public boolean touchEnabled = true;

	public LoopViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		super.setOnPageChangeListener(new LoopPageChangeListener(this));
	}

	/** Returns the raw item index of the underlying ViewPager, bypassing the loop mapping. */
	public static int getSuperCurrentItem(LoopViewPager pager)
	{
		return pager.superCurrentItem();
	}

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		// boundaryCaching is copied here because setBoundaryCaching only updates an adapter that
		// already exists.
		loopAdapter = new LoopPagerAdapter(adapter);
		loopAdapter.boundaryCaching = boundaryCaching;
		super.setAdapter(loopAdapter);

		setCurrentItem(DEFAULT_INDEX, false);

		// A single real page turns off swiping entirely; any other count, zero included, leaves
		// touch on.
		touchEnabled = adapter.getCount() != 1;
	}

	/**
	 * Clears the private mItems list and mRestoredAdapterState of the superclass by reflection;
	 * each failure is only recorded as a warning, and the other step still runs.
	 */
	public final void resetAdapterState()
	{
		try
		{
			// getSuperclass() is ViewPager only while the runtime class is LoopViewPager itself.
			Field mItems = getClass().getSuperclass().getDeclaredField("mItems");
			try
			{
				mItems.setAccessible(true);
				ArrayList<Object> mItemsSuperClassField = (ArrayList<Object>) mItems.get(this);
				mItemsSuperClassField.clear();
			}
			finally
			{
				mItems.setAccessible(false);
			}
		}
		catch (Exception e)
		{
			CrashReporter.recordException(new WarningException("Unable to get mFragments by reflection", e));
		}


		try
		{
			Field mRestoredAdapterState = getClass().getSuperclass().getDeclaredField("mRestoredAdapterState");
			try
			{
				mRestoredAdapterState.setAccessible(true);
				mRestoredAdapterState.set(this, null);
			}
			finally
			{
				mRestoredAdapterState.setAccessible(false);
			}
		}
		catch (Exception e)
		{
			CrashReporter.recordException(new WarningException("Unable to get mRestoredAdapterState by reflection", e));
		}
	}

	@Override
	public PagerAdapter getAdapter()
  {
		// Callers get the wrapped adapter, not the LoopPagerAdapter that the superclass actually
		// holds.
		return loopAdapter != null ? loopAdapter.realAdapter : null;
	}

	public int getRealCount()
  {
		return loopAdapter != null ? loopAdapter.realAdapter.getCount() : 0;
	}

	@Override
	public void setCurrentItem(int item)
  {
		// Smooth-scrolls only when the real index differs from the current one.
		if (getCurrentItem() != item)
    {
			setCurrentItem(item, true);
		}
	}

	public void setBoundaryCaching(boolean flag)
  {
		boundaryCaching = flag;
		if (loopAdapter != null)
    {
			loopAdapter.boundaryCaching = flag;
		}
	}

	@Override
	public final void setCurrentItem(int item, boolean smoothScroll)
  {
		// Throws NullPointerException when no adapter has been set yet.
		loopAdapter.getClass();
		// Real index 0 becomes raw item 1 on the superclass; getCurrentItem maps raw items back
		// with toRealPosition.
		item = item + 1;
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public int getCurrentItem()
  {
		return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener)
  {
		// Only stores the listener; it does not reach the superclass.
		pageChangeListener = onPageChangeListener;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
  {
		if (touchEnabled)
    {
			try
      {
				// An IllegalArgumentException from the superclass is treated as an unhandled event
				// instead of crashing.
				return super.onInterceptTouchEvent(ev);
			}
      catch (IllegalArgumentException ex)
      {
				return false;
			}
		}
    else
    {
			return false;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev)
  {
		if (touchEnabled)
    {
			try
      {
				return super.onTouchEvent(ev);
			}
      catch (IllegalArgumentException ex)
      {
				return false;
			}
		}
    else
    {
			return false;
		}
	}

	private int superCurrentItem()
	{
		return super.getCurrentItem();
	}
}
