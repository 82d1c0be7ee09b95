/*
 * Binds the find dialog's keyword input and note list from the inflated layout, and nulls both on
 * unbind().
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class FindFileDialog_ViewBinding implements Unbinder {
  public FindFileDialog target;

  public FindFileDialog_ViewBinding(FindFileDialog target, View source) {
    this.target = target;

    // Required lookups fail with the named field when an id is absent or the view has the wrong
    // type.
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public final void unbind() {
    // this.target is cleared first, so only the first unbind() nulls the dialog's fields and later
    // calls just log.
    FindFileDialog target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.editKeyword = null;
    target.listView = null;
  }
}
