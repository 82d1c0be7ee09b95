package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Assigns the list activity's bound views from the given root view.
 */
public class UserDefinedActionListPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedActionListPreferenceActivity target;

  public UserDefinedActionListPreferenceActivity_ViewBinding(UserDefinedActionListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'recyclerView'", 
    R.id.recycler_view), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewAction = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'fabNewAction'", 
    R.id.fab_new_action), R.id.fab_new_action, "field 'fabNewAction'", FloatingActionButton.class);
    // A plain findViewById is used here rather than a required lookup, so adViewContainer can be
    // null, matching its @Nullable field.
    target.adViewContainer = ViewFinder.castView(source.findViewById(R.id.ad_view_container), 
    R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedActionListPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.verbose("Bindings already cleared.");
      return;
    }

    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewAction = null;
    target.adViewContainer = null;
  }
}
