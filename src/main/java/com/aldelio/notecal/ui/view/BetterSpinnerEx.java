/*
 * A drop-down spinner that starts with no selection (position -1), handles its own item clicks,
 * and does nothing when filtering completes.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DropDownSpinner;

public class BetterSpinnerEx extends DropDownSpinner {

  public BetterSpinnerEx(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    selectedPosition = -1;
    this.setOnItemClickListener(this);
  }

  @Override
  public final void onFilterComplete(int count) {
    // Intentionally left empty
  }
}
