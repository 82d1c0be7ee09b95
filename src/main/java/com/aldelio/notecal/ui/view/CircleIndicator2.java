/*
 * Shows one small dot view per keypad page for a ViewPager2 whose adapter is a KeypadPagerAdapter,
 * and marks the selected page with its own drawable and animator. The constructor reads size,
 * margin, animator and drawable resources from XML attributes. Unset sizes become 5dp and zero
 * resources fall back to defaults. It then inflates a selection animator and a reversed one, each
 * also as a zero-duration copy. setViewPager takes the dot count from the adapter's
 * keypadDefinitions, builds the dots, and registers pageChangeCallback and dataObserver, both of
 * which hold this view. rebuildIndicators recreates every dot from the pager's current item.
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

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.R;


import unnamed.ErrorReporter3;
import unnamed.IndicatorDataObserver;
import unnamed.IndicatorPageCallback;
import unnamed.KeypadPagerAdapter;
import unnamed.ReverseInterpolator;

/**
 * A circle indicator to be used with a {@link ViewPager2} to show dots as an indication
 * of ViewPager2's pages.
 */
public class CircleIndicator2 extends LinearLayout {

  /**
   * Dot size and spacing in pixels; -1 until the constructor resolves it to the attribute value or
   * 5dp.
   */
  public int indicatorWidth;
  public int indicatorHeight;
  public int indicatorMargin;

  /**
   * When the reverse resource is 0, the reverse animators replay the selection resource through a
   * ReverseInterpolator.
   */
  public int animatorResId;
  public int animatorReverseResId;
  public int selectedDrawableResId;
  public int unselectedDrawableResId;


  /**
   * Starts at -1; while it is negative, setViewPager passes the current item to the callback's
   * onPageSelected.
   */
  public int lastPosition;
  /**
   * Number of dots, taken from the adapter's keypadDefinitions; at 0, rebuildIndicators adds no
   * dots.
   */
  public int indicatorCount;

  public int previousPosition;


  public ViewPager2 viewPager;
  public final Animator initialAnimator;
  public final Animator scaleAnimator;
  /**
   * These zero-duration copies let rebuildIndicators show dots in their final state without
   * visible animation.
   */
  public final Animator immediateAnimator;
  public final Animator immediateReverseAnimator;
  public KeypadPagerAdapter adapter;
  public final IndicatorPageCallback pageChangeCallback;
  public final IndicatorDataObserver dataObserver;

  public CircleIndicator2(Context context, AttributeSet attrs) throws Exception {
    super(context, attrs);
    lastPosition = -1;
    indicatorCount = 0;
    previousPosition = -1;
    this.pageChangeCallback = new IndicatorPageCallback(this, 0);
    this.dataObserver = new IndicatorDataObserver(this, 0);

    indicatorMargin = -1;
    indicatorWidth = -1;
    indicatorHeight = -1;
    animatorResId = R.animator.scale_with_alpha;
    // Fallback used if the configured animator resource resolves to 0.
    int defaultAnimatorResId = R.animator.scale_with_alpha;
    animatorReverseResId = 0;
    selectedDrawableResId = R.drawable.white_radius;
    unselectedDrawableResId = R.drawable.white_radius;

    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    if (attrs != null) {
      // -1 means unset and 0 means no resource.
      try (final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator2)) {
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator2_ci_width, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator2_ci_height, -1);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator2_ci_margin, -1);
        animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator2_ci_animator, R.animator.scale_with_alpha);
        animatorReverseResId = typedArray.getResourceId(R.styleable.CircleIndicator2_ci_animator_reverse, 0);
        selectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator2_ci_drawable, R.drawable.white_radius);
        // The unselected drawable defaults to the selected one, so a single attribute can style
        // both.
        unselectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator2_ci_drawable_unselected, selectedDrawableResId);
      }
    }
    int width = this.indicatorWidth;
    if (width < 0) {
      // 5dp rounded to the nearest pixel: density 2.75 gives 13.75 + 0.5 = 14.25, which truncates
      // to 14 px.
      width = (int) (getResources().getDisplayMetrics().density * 5.0f + 0.5f);
    }
    this.indicatorWidth = width;
    int height = this.indicatorHeight;
    if (height < 0) {
      height = (int) (getResources().getDisplayMetrics().density * 5.0f + 0.5f);
    }
    this.indicatorHeight = height;
    int margin = this.indicatorMargin;
    if (margin < 0) {
      margin = (int) (getResources().getDisplayMetrics().density * 5.0f + 0.5f);
    }
    this.indicatorMargin = margin;
    int configuredAnimatorResId = this.animatorResId;
    // An animator attribute that resolves to 0 (no resource) falls back to the default scale
    // animator.
    if (configuredAnimatorResId != 0) {
      defaultAnimatorResId = configuredAnimatorResId;
    }
    this.animatorResId = defaultAnimatorResId;
    this.initialAnimator = AnimatorInflater.loadAnimator(context, defaultAnimatorResId);
    // The resource is inflated again so that setting duration 0 here leaves initialAnimator's
    // duration unchanged.
    this.immediateAnimator = AnimatorInflater.loadAnimator(context, this.animatorResId);
    this.immediateAnimator.setDuration(0);
    int reverseResId = this.animatorReverseResId;
    if (reverseResId == 0) {
      this.scaleAnimator = AnimatorInflater.loadAnimator(context, this.animatorResId);
      this.scaleAnimator.setInterpolator(new ReverseInterpolator(0));
    } else {
      this.scaleAnimator = AnimatorInflater.loadAnimator(context, reverseResId);
    }
    int immediateReverseResId = this.animatorReverseResId;
    if (immediateReverseResId == 0) {
      this.immediateReverseAnimator = AnimatorInflater.loadAnimator(context, this.animatorResId);
      this.immediateReverseAnimator.setInterpolator(new ReverseInterpolator(0));
    } else {
      this.immediateReverseAnimator = AnimatorInflater.loadAnimator(context, immediateReverseResId);
    }
    this.immediateReverseAnimator.setDuration(0);
    int selectedResId = this.selectedDrawableResId;
    // A zero drawable resource falls back to the default drawable; for the unselected one, it
    // falls back to the resolved selected drawable.
    if (selectedResId == 0) {
      selectedResId = R.drawable.white_radius;
    }
    this.selectedDrawableResId = selectedResId;
    int unselectedResId = this.unselectedDrawableResId;
    if (unselectedResId == 0) {
      unselectedResId = selectedResId;
    }
    this.unselectedDrawableResId = unselectedResId;

  }

  /**
   * Adds a dot of the configured size with the given background and equal left and right margins,
   * then points the passed animator at that dot and starts it. Callers pass a shared animator, so
   * each call retargets it to the newest dot.
   */
  public final void addIndicator(Animator animator, int i) {
    if (animator.isRunning()) {
      // end() first jumps the running animation to its final values on the old target.
      animator.end();
      animator.cancel();
    }
    final View view = new View(getContext());
    view.setBackgroundResource(i);
    addView(view, this.indicatorWidth, this.indicatorHeight);
    // The params are read back after addView so the margins can be set on the LinearLayout params
    // that addView created.
    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    layoutParams.leftMargin = this.indicatorMargin;
    layoutParams.rightMargin = this.indicatorMargin;
    view.setLayoutParams(layoutParams);
    animator.setTarget(view);
    animator.start();
  }

  public final void rebuildIndicators() {
    this.removeAllViews();

    if (this.indicatorCount > 0) {
      int currentItem = viewPager.getCurrentItem();
      // The adapter's real position minus 1 is the selected dot index: a real position of 3
      // selects index 2, the third dot. A result outside 0..indicatorCount-1 selects no dot.
      int positionBySlot = ((KeypadPagerAdapter)viewPager.getAdapter()).toRealPosition(currentItem) - 1;
      int index = 0;
      for (index = 0; index < this.indicatorCount; index++) {
        if (positionBySlot == index) {
          addIndicator(this.immediateAnimator, this.selectedDrawableResId);
        } else {
          addIndicator(this.immediateReverseAnimator, this.unselectedDrawableResId);
        }
      }
    }
  }

  @Override
  public final boolean onSetAlpha(int i) {
    // Returning true reports that this view applies the alpha itself.
    super.onSetAlpha(i);
    return true;
  }

  public void setViewPager(ViewPager2 viewPager2) {
    // Any other adapter only triggers an error report, and the indicator keeps its current state.
    if (viewPager2.getAdapter() instanceof KeypadPagerAdapter) {
      this.viewPager = viewPager2;
      adapter = (KeypadPagerAdapter) viewPager2.getAdapter();
      this.indicatorCount = ((KeypadPagerAdapter) viewPager.getAdapter()).keypadDefinitions.size();
      this.rebuildIndicators();

      // Unregistering first keeps repeated calls from adding the same callback twice.
      this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
      this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);

      try {
        this.viewPager.getAdapter().registerAdapterDataObserver(dataObserver);
      } catch (IllegalStateException e) {
        // The observer is already registered
      }

      // lastPosition is -1 until set elsewhere; while negative, the current item is passed to the
      // callback's onPageSelected.
      if (this.lastPosition < 0) {
        this.pageChangeCallback.onPageSelected(viewPager.getCurrentItem());
      }
      return;
    }
    ErrorReporter3.reportError("setViewPager must be set with a ViewPager2 that has a KeypadViewPagerAdapter");
  }

  @Override
  public final boolean hasOverlappingRendering() {
    // Returning false lets the framework apply alpha to this view without an offscreen buffer.
    return false;
  }
}
