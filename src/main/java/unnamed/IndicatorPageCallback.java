/*
 * Moves the highlight to the dot of the newly selected page. The previous dot gets the unselected
 * background and the scale animation, and the new dot gets the selected background and the initial
 * animation. lastPosition is shared with IndicatorDataObserver, which sets it to -1 after a
 * rebuild.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.ui.view.CircleIndicator2;

/** Moves the selected dot of a CircleIndicator2 to the keypad page that the pager shows. */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
  public final CircleIndicator2 indicator;
  public final int kind;

  public IndicatorPageCallback(CircleIndicator2 indicator, int kind) {
    this.indicator = indicator;
    this.kind = kind;
  }

  @Override
  public void onPageSelected(int position) {
    CircleIndicator2 indicator = this.indicator;
    // With no dots built yet, there is nothing to highlight.
    if (indicator.viewPager == null || indicator.adapter == null || indicator.indicatorCount <= 0) {
      return;
    }
    // Dots count keypads, not pager pages: the adapter maps a page to its keypad number (from 1).
    int dot = indicator.adapter.toRealPosition(position) - 1;
    // A page that maps to keypad 0 gives dot -1 and is ignored. Reselecting the current dot is
    // also ignored, so it does not animate again.
    if (dot == indicator.lastPosition || dot < 0 || dot >= indicator.getChildCount()) {
      return;
    }
    // A running animator is finished at its end state and stopped before it is given a new target
    // below.
    if (indicator.scaleAnimator.isRunning()) {
      indicator.scaleAnimator.end();
      indicator.scaleAnimator.cancel();
    }
    if (indicator.initialAnimator.isRunning()) {
      indicator.initialAnimator.end();
      indicator.initialAnimator.cancel();
    }
    int last = indicator.lastPosition;
    // When lastPosition is -1, as at the start or after a rebuild, no earlier dot is restored.
    if (last >= 0 && last < indicator.getChildCount()) {
      View previous = indicator.getChildAt(last);
      previous.setBackgroundResource(indicator.unselectedDrawableResId);
      indicator.scaleAnimator.setTarget(previous);
      indicator.scaleAnimator.start();
    }
    View selected = indicator.getChildAt(dot);
    selected.setBackgroundResource(indicator.selectedDrawableResId);
    indicator.initialAnimator.setTarget(selected);
    indicator.initialAnimator.start();
    indicator.lastPosition = dot;
  }
}
