/*
 * Binds the side-menu preference screen's views onto its activity's fields and clears them again.
 * The toolbar and recyclerView lookups are required and fail on a missing id. adViewContainer is
 * looked up with a plain findViewById, so the same class works for layouts with or without that
 * container.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class SideMenuPreferenceActivity_ViewBinding implements Unbinder {
  public SideMenuPreferenceActivity target;

  public SideMenuPreferenceActivity_ViewBinding(SideMenuPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A missing ad_view_container gives null from findViewById, and castView passes that null
    // through, so the field stays null instead of failing.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    SideMenuPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.fail("Bindings already cleared.");
      return;
    }
    // target is dropped before the fields are cleared, so any later unbind takes the
    // already-cleared branch and returns early.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.adViewContainer = null;
  }
}
