/*
 * Assigns SelectThemeDialog's listView from the inflated view and nulls it on unbind. After the
 * first unbind, later calls only report to Logger3.illegalState.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class SelectThemeDialog_ViewBinding implements Unbinder {
  public SelectThemeDialog target;

  public SelectThemeDialog_ViewBinding(SelectThemeDialog target, View source) {
    this.target = target;

    // Requires a ListView under list_view; the string names the field in the error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectThemeDialog target = this.target;
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Nulled before the field, so a second call takes the early return.
    this.target = null;

    target.listView = null;
  }
}
