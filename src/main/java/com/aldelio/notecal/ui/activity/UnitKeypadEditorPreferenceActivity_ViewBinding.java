package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

/**
 * Binds the unit keypad editor's toolbar and recycler view as required views, failing at bind time
 * if either id is missing. unbind drops target before clearing both fields, so a repeated call
 * takes the already-cleared branch.
 */
public class UnitKeypadEditorPreferenceActivity_ViewBinding implements Unbinder {
  public UnitKeypadEditorPreferenceActivity target;

  public UnitKeypadEditorPreferenceActivity_ViewBinding(UnitKeypadEditorPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    UnitKeypadEditorPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.fail("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
