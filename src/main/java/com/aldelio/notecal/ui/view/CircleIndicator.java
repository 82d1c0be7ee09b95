/*
 * Draws one small dot per page of a ViewPager as a horizontal, centred row inside this
 * LinearLayout, marking the current page with a distinct drawable and animation. Sizes, margins,
 * animators and drawables come from XML attributes with fallbacks, and are fixed once the
 * constructor ends. setViewPager must be called first: it counts pages, builds the dots through
 * createIndicators and addIndicator, and registers the page-change listener and data-set observer
 * that share this view's position fields. When the pager's adapter is a LoopPagerAdapter, counts
 * and positions are taken from its real adapter.
 */
package com.aldelio.notecal.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.o2_2;
import androidx.viewpager.widget.ViewPager;

import anim.ReverseInterpolator;

import attrs.CircleIndicatorAttrs;

import com.aldelio.notecal.R;

import pager.IndicatorPageChangeListener;
import pager.LoopPagerAdapter;

public class CircleIndicator extends LinearLayout
{

	public int indicatorWidth;
	public int indicatorHeight;
	public int indicatorMargin;

	public int animatorResId;
	public int reverseAnimatorResId;
	public int selectedDrawableResId;
	public int unselectedDrawableResId;

	public final Animator animatorIn;
	public final Animator animatorOut;

	public final Animator selectedAnimator;
	public final Animator unselectedAnimator;

	/**
	 * Stays negative until a position has been selected; setViewPager checks it to decide whether
	 * to select the pager's current item.
	 */
	public int lastPosition = -1;

	public ViewPager viewPager;

	public final IndicatorPageChangeListener pageChangeListener = new IndicatorPageChangeListener(this);

	public final o2_2 dataSetObserver = new o2_2(this, 2);


	public int itemCount = 0;
	public int currentPosition = -1;

	public CircleIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.indicatorWidth = -1;
		this.indicatorHeight = -1;
		this.indicatorMargin = -1;

		this.animatorResId = R.animator.scale_with_alpha;
    	this.reverseAnimatorResId = 0;

    	this.selectedDrawableResId = R.drawable.white_radius;
	    this.unselectedDrawableResId = R.drawable.white_radius;

	    this.setOrientation(HORIZONTAL);
	    this.setGravity(Gravity.CENTER);

		if (attrs != null)
		{

			// Attribute values are read by their index within CircleIndicatorAttrs.ATTRS, so each
			// index must match that array's order.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, CircleIndicatorAttrs.ATTRS);
			indicatorWidth = typedArray.getDimensionPixelSize(6, -1);
			indicatorHeight = typedArray.getDimensionPixelSize(4, -1);
			indicatorMargin = typedArray.getDimensionPixelSize(5, -1);

			animatorResId = typedArray.getResourceId(0, R.animator.scale_with_alpha);
			reverseAnimatorResId = typedArray.getResourceId(1, 0);

			selectedDrawableResId = typedArray.getResourceId(2, R.drawable.white_radius);
			// An unselected drawable that is not set falls back to the selected one, so every dot
			// looks alike unless both are given.
			unselectedDrawableResId = typedArray.getResourceId(3, selectedDrawableResId);

			typedArray.recycle();
		}

		// Missing sizes become 5dp rounded to pixels; at density 2.0 that is 5 * 2.0 + 0.5 = 10.5,
		// truncated to 10 px.
		indicatorWidth = (indicatorWidth < 0) ? (int) (5 * getResources().getDisplayMetrics().density + 0.5f) : indicatorWidth;
		indicatorHeight = (indicatorHeight < 0) ? (int) (5 * getResources().getDisplayMetrics().density + 0.5f) : indicatorHeight;
		indicatorMargin = (indicatorMargin < 0) ? (int) (5 * getResources().getDisplayMetrics().density + 0.5f) : indicatorMargin;

		animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;

		animatorIn = AnimatorInflater.loadAnimator(context, animatorResId);

		selectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
		// A zero duration makes the dots built by createIndicators show the selected state at once
		// instead of animating in.
		selectedAnimator.setDuration(0);

		// Without a reverse animator resource, the forward animator is reused and played backwards
		// through ReverseInterpolator.
		animatorOut = (reverseAnimatorResId == 0) ? AnimatorInflater.loadAnimator(context, animatorResId) : AnimatorInflater.loadAnimator(context, reverseAnimatorResId);
		if (reverseAnimatorResId == 0)
		{
			animatorOut.setInterpolator(new ReverseInterpolator());
		}

		unselectedAnimator = (reverseAnimatorResId == 0) ? AnimatorInflater.loadAnimator(context, animatorResId) : AnimatorInflater.loadAnimator(context, reverseAnimatorResId);
		if (reverseAnimatorResId == 0)
		{
			unselectedAnimator.setInterpolator(new ReverseInterpolator());
		}
		unselectedAnimator.setDuration(0);

		selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.white_radius : selectedDrawableResId;
		unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
	}

	/**
	 * One animator instance is shared by every dot of the same kind, so it is retargeted to each
	 * new dot in turn.
	 */
	public final void addIndicator(int backgroundDrawableId, Animator animator)
	{
		if (animator.isRunning())
		{
			// end() first jumps the running animation to its final values on its previous target
			// before it is moved to the new view.
			animator.end();
			animator.cancel();
		}

		View Indicator = new View(getContext());
		Indicator.setBackgroundResource(backgroundDrawableId);
		addView(Indicator, indicatorWidth, indicatorHeight);
		LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
		params.leftMargin = indicatorMargin;
		params.rightMargin = indicatorMargin;
		Indicator.setLayoutParams(params);

		animator.setTarget(Indicator);
		animator.start();
	}

	public final void createIndicators()
	{
		removeAllViews();
		// Needs viewPager and its adapter to be non-null; both the count and the current item are
		// mapped to real positions for a LoopPagerAdapter.
		int count = (viewPager.getAdapter() instanceof LoopPagerAdapter) ? ((LoopPagerAdapter) viewPager.getAdapter()).realAdapter.getCount() : viewPager.getAdapter().getCount();
		// With no pages the row is left empty after removeAllViews.
		if (count <= 0)
		{
			return;
		}
		int currentItem = (viewPager.getAdapter() instanceof LoopPagerAdapter) ? ((LoopPagerAdapter) viewPager.getAdapter()).toRealPosition(viewPager.getCurrentItem()) : viewPager.getCurrentItem();

		for (int i = 0; i < count; i++)
		{
			if (currentItem == i)
			{
				addIndicator(selectedDrawableResId, selectedAnimator);
			}
			else
			{
				addIndicator(unselectedDrawableResId, unselectedAnimator);
			}
		}
	}

	@Override
	public final boolean hasOverlappingRendering()
	{
		return false;
	}

	@Override
	public final boolean onSetAlpha(int alpha)
	{
		super.onSetAlpha(alpha);
		// Returning true tells the framework this view applies alpha itself.
		return true;
	}

	@Deprecated
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener)
  {
		if (viewPager == null)
    {
			throw new NullPointerException("can not find Viewpager , setViewPager first");
		}
		// Removing before adding keeps the same listener from being registered twice.
		viewPager.removeOnPageChangeListener(onPageChangeListener);
		viewPager.addOnPageChangeListener(onPageChangeListener);
	}

	public void setViewPager(ViewPager view)
  {
		viewPager = view;
		// A null pager or one without an adapter is only stored, and no dots or listeners are set
		// up.
		if (viewPager != null && viewPager.getAdapter() != null)
    {
		    if (viewPager.getAdapter() instanceof LoopPagerAdapter)
        {
			    itemCount = ((LoopPagerAdapter) viewPager.getAdapter()).realAdapter.getCount();
		    }
        else
        {
			    itemCount = viewPager.getAdapter().getCount();
		    }
		    createIndicators();
		    viewPager.removeOnPageChangeListener(pageChangeListener);
		    viewPager.addOnPageChangeListener(pageChangeListener);
        try
        {
          // The observer is registered on the adapter returned by getAdapter; a second
          // registration of the same observer throws IllegalStateException, which is swallowed so
          // repeated setViewPager calls go on working.
          viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        catch (IllegalStateException ignore)
        {
        }
		    if (lastPosition < 0)
        {
			    pageChangeListener.selectPosition(viewPager.getCurrentItem());
		    }
		}
	}

}
