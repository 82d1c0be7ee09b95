/*
 * Fills and clears the linearContainer field of PlaceholderInputDialog; ButterKnife.bind creates
 * it and returns it as the dialog's unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class PlaceholderInputDialog_ViewBinding implements Unbinder {
  public PlaceholderInputDialog target;

  public PlaceholderInputDialog_ViewBinding(PlaceholderInputDialog target, View source) {
    this.target = target;

    // Fails if the layout has no linear_container view or that view is not a LinearLayout.
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    final PlaceholderInputDialog target = this.target;
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    // Nulling target first means a second unbind only logs a warning.
    this.target = null;

    target.linearContainer = null;
  }
}
