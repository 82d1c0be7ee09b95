/*
 * Fills SelectActionCommandDialog's listView from the inflated dialog view and nulls it again on
 * unbind. A second unbind goes to Logger3.illegalState and leaves the fields alone.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class SelectActionCommandDialog_ViewBinding implements Unbinder {
  public SelectActionCommandDialog target;

  public SelectActionCommandDialog_ViewBinding(SelectActionCommandDialog target, View source) {
    this.target = target;

    // The view must exist under list_view and be a ListView; the description string names the
    // field in the error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectActionCommandDialog target = this.target;
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Cleared before the field, so a repeated unbind takes the early return.
    this.target = null;

    target.listView = null;
  }
}
