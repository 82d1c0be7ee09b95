/*
 * Binds the placeholder picker's toolbar and list view, both as required views, so a layout
 * lacking either id fails at bind time. unbind clears the target reference first and then both
 * fields, so a second call finds target null and returns early.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class TemplatePlaceholderActivity_ViewBinding implements Unbinder {
  public TemplatePlaceholderActivity target;

  public TemplatePlaceholderActivity_ViewBinding(TemplatePlaceholderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public final void unbind() {
    TemplatePlaceholderActivity target = this.target;
    if (target == null) {
      Logger3.fail("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
