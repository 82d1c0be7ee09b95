/*
 * Connects ToggleCommentsDialog's recycler view to the inflated layout and clears it on unbind.
 * The target is set to null first, so a second unbind only logs a warning.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class ToggleCommentsDialog_ViewBinding implements Unbinder {
  public ToggleCommentsDialog target;

  public ToggleCommentsDialog_ViewBinding(ToggleCommentsDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ToggleCommentsDialog target = this.target;
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    this.target = null;
    target.recyclerView = null;
  }
}
