/*
 * Assigns the activity's view fields from a root view and clears them again in unbind. The
 * constructor looks up every view once per bind. unbind clears the fields on its first call only,
 * and later calls log an error and return.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.Logger3;

public class UserDefinedFunctionListPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public UserDefinedFunctionListPreferenceActivity target;

  public UserDefinedFunctionListPreferenceActivity_ViewBinding(UserDefinedFunctionListPreferenceActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout, and the quoted field text names
    // the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewFunction = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_function, "field 'fabNewFunction'"), R.id.fab_new_function, "field 'fabNewFunction'", FloatingActionButton.class);
    // Uses plain findViewById, so a layout without the ad container yields null, which matches the
    // @Nullable field in the activity.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionListPreferenceActivity target = this.target;
    // A second unbind does nothing apart from logging.
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    // The target is cleared before its fields, so even if a later step fails, unbind is not
    // repeated.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewFunction = null;
    target.adViewContainer = null;
  }
}
