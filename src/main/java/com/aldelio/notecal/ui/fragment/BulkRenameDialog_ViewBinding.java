/*
 * Assigns the dialog's linearContainer from the inflated view, and clears it again on unbind.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class BulkRenameDialog_ViewBinding implements Unbinder {
  public BulkRenameDialog target;

  public BulkRenameDialog_ViewBinding(BulkRenameDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks linear_container, and names the field in
    // its message.
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BulkRenameDialog target = this.target;
    // A second unbind only logs, because the target was nulled the first time.
    if (target == null) {
      Logger3.v("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.linearContainer = null;
  }
}
