/*
 * Connects the constant list screen's fields to its views and clears them again. Toolbar, list and
 * button are required and throw when missing, while the ad container uses a plain findViewById, so
 * its field is null in layouts without it. A repeated unbind only logs an error.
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

public class UserDefinedConstantListPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedConstantListPreferenceActivity target;

  public UserDefinedConstantListPreferenceActivity_ViewBinding(UserDefinedConstantListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewConstant = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_constant, "field 'fabNewConstant'"), R.id.fab_new_constant, "field 'fabNewConstant'", FloatingActionButton.class);
    // Unlike the lookups above, an absent ad container is not an error here; findViewById returns
    // null, matching the field's @Nullable.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedConstantListPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      this.target = null;

      target.toolbar = null;
      target.recyclerView = null;
      target.fabNewConstant = null;
      target.adViewContainer = null;
    }
  }
}
