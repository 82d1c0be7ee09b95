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
 * Binds the activity's views from the inflated layout; unbind() reverses this once.
 */
public class ResultsDialogItemListPreferenceActivity_ViewBinding implements Unbinder {
  public ResultsDialogItemListPreferenceActivity target;

  public ResultsDialogItemListPreferenceActivity_ViewBinding(
      ResultsDialogItemListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'recyclerView'", R.id.recycler_view)
            ,R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewResult = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'fabNewResult'", R.id.fab_new_result)
            ,R.id.fab_new_result, "field 'fabNewResult'", FloatingActionButton.class);
    // Looked up with plain findViewById rather than the required lookup, because adViewContainer
    // is @Nullable and not every layout contains it.
    target.adViewContainer = ViewFinder.castView(source.findViewById(R.id.ad_view_container)
            ,R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemListPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.reportIllegalState("Bindings already cleared.");
      return;
    }
    // Cleared before the fields, so a second unbind() stops at the guard above instead of running
    // again.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewResult = null;
    target.adViewContainer = null;
  }
}
