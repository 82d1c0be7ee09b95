/*
 * Fills the toolbar and recyclerView fields of a CurrencyKeypadEditorPreferenceActivity from its
 * layout, throwing when either id is missing, and clears them on unbind; no click listeners are
 * attached.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class CurrencyKeypadEditorPreferenceActivity_ViewBinding implements Unbinder {
  public CurrencyKeypadEditorPreferenceActivity target;

  public CurrencyKeypadEditorPreferenceActivity_ViewBinding(CurrencyKeypadEditorPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    CurrencyKeypadEditorPreferenceActivity target = this.target;
    // A second unbind finds target already null, reports through Logger3 and returns without
    // touching the fields.
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

  }
}
