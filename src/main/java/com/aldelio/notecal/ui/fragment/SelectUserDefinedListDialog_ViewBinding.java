/*
 * Fills SelectUserDefinedListDialog's listView from the inflated dialog view and nulls it again on
 * unbind. A second unbind reports to Logger3.illegalState and changes nothing.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class SelectUserDefinedListDialog_ViewBinding implements Unbinder {
  public SelectUserDefinedListDialog target;

  public SelectUserDefinedListDialog_ViewBinding(SelectUserDefinedListDialog target, View source) {
    this.target = target;

    // The view under list_view must exist and be a ListView; the string names the field in the
    // error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectUserDefinedListDialog target = this.target;
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Cleared first, so every later unbind returns early.
    this.target = null;

    target.listView = null;
  }
}
