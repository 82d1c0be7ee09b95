/*
 * A scroll view that fills its viewport and measures its child at exactly the visible height less
 * paddings and margins, but never less than the child's minimum height.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class EditorViewport extends ScrollView {

  public EditorViewport(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setFillViewport(true);
  }

  @Override
  public final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
    final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

    final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight()
        + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
    // Height spec is EXACTLY: a parent height of 800 with 16 px top and bottom padding, no margins
    // and a minimum of 0 gives 768. A larger child minimum height wins, and that taller content
    // can scroll.
    final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
        Math.max(child.getMinimumHeight(), Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom()
            - lp.topMargin - lp.bottomMargin - heightUsed)), MeasureSpec.EXACTLY);

    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
  }
}
