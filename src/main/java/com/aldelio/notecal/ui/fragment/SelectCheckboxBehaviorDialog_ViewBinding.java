/*
 * Looks up both behavior spinners of SelectCheckboxBehaviorDialog in the inflated view and assigns
 * them, then nulls them on unbind. Once the target has been cleared, any further unbind only
 * reports to Logger3.illegalState.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import unnamed.Logger3;

public class SelectCheckboxBehaviorDialog_ViewBinding implements Unbinder {
  public SelectCheckboxBehaviorDialog target;

  public SelectCheckboxBehaviorDialog_ViewBinding(SelectCheckboxBehaviorDialog target, View source) {
    this.target = target;

    // Each view must exist under its id and be a BetterSpinnerEx. The second lookup finds and
    // casts in two separate steps, using the same id and field description.
    target.spinnerCheckedBehavior = Utils.findRequiredViewAsType(source, R.id.spinner_checked_behavior, "field 'spinnerCheckedBehavior'", BetterSpinnerEx.class);
    target.spinnerUncheckedBehavior = Utils.castView(Utils.findRequiredView(source, R.id.spinner_unchecked_behavior, "field 'spinnerUncheckedBehavior'"), R.id.spinner_unchecked_behavior, "field 'spinnerUncheckedBehavior'", BetterSpinnerEx.class);
  }

  @Override
  public void unbind() {
    SelectCheckboxBehaviorDialog target = this.target;
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Cleared before the fields, so a repeated unbind hits the early return instead of touching a
    // released target.
    this.target = null;

    target.spinnerCheckedBehavior = null;
    target.spinnerUncheckedBehavior = null;
  }
}
