/*
 * Assigns the view fields of the list-of-lists screen and clears them in unbind. The toolbar, list
 * and button are required, while the ad container may be missing. unbind clears the fields on its
 * first call only.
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

public class UserDefinedListListPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which blocks a second clear.
   */
  public UserDefinedListListPreferenceActivity target;

  public UserDefinedListListPreferenceActivity_ViewBinding(UserDefinedListListPreferenceActivity target, View source) {
    this.target = target;

    // Throws if the toolbar id is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewList = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_list, "field 'fabNewList'"), R.id.fab_new_list, "field 'fabNewList'", FloatingActionButton.class);
    // findViewById returns null when the layout has no ad container, and the null passes through
    // the cast into the @Nullable field.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedListListPreferenceActivity target = this.target;
    // A repeated call only logs.
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    // Cleared before the fields, so unbind never runs its clearing twice.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewList = null;
    target.adViewContainer = null;
  }
}
