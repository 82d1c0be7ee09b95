/*
 * Sizes the grammar screen's preview scroll view on each global layout, so that it fits the space
 * left below the toolbar.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import unnamed.DisplayUtils2;

public final class PreviewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final GrammarPreferenceActivity activity;
  public final View rootView;

  public PreviewHeightListener(GrammarPreferenceActivity activity, View rootView) {
    this.activity = activity;
    this.rootView = rootView;
  }

  @Override
  public void onGlobalLayout() {
    int currentRootHeight = rootView.getHeight() - rootView.getPaddingTop() - rootView.getPaddingBottom();
    int availableHeight = currentRootHeight - activity.toolbar.getHeight();

    // A result of zero or less means the root has not been measured yet, so nothing is changed.
    if (availableHeight <= 0) {
      return;
    }

    int previewHeight = DisplayUtils2.dpToPx(activity, 275.0F);
    // If the space cannot hold 275dp of preview plus 160dp more, the preview shrinks to a third of
    // it. At density 2, 800px is under 870px and gives 266px.
    if (availableHeight < previewHeight + DisplayUtils2.dpToPx(activity, 160.0F)) {
      previewHeight = Math.max(1, availableHeight / 3);
    }

    // requestLayout fires this listener again, so the height is set only when it changes; this
    // ends the loop.
    if (activity.scrollViewPreview.getLayoutParams().height != previewHeight) {
      activity.scrollViewPreview.getLayoutParams().height = previewHeight;
      activity.scrollViewPreview.requestLayout();
    }
  }
}
