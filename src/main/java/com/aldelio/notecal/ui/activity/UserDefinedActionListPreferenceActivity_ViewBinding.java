/*
 * Fills and clears the list activity's view fields from an inflated hierarchy. The toolbar,
 * recycler view and floating button are required lookups that fail if missing. The ad container
 * uses a plain findViewById, so it stays null when the layout lacks it. unbind nulls every field,
 * and a second call only logs.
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

public class UserDefinedActionListPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedActionListPreferenceActivity target;

  public UserDefinedActionListPreferenceActivity_ViewBinding(UserDefinedActionListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, 
    "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewAction = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_action, 
    "field 'fabNewAction'"), R.id.fab_new_action, "field 'fabNewAction'", FloatingActionButton.class);
    // Class.cast on a null view returns null, so an absent container leaves the field null instead
    // of failing.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), 
    R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedActionListPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.verbose("Bindings already cleared.");
      return;
    }

    // Cleared first so that a repeated unbind returns early.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewAction = null;
    target.adViewContainer = null;
  }
}
