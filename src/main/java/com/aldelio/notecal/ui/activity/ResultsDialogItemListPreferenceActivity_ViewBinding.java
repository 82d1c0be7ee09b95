/*
 * Connects the view fields of ResultsDialogItemListPreferenceActivity to the views of its inflated
 * layout and clears them again on unbind. The constructor looks up the toolbar, list and button as
 * required views and the ad container as an optional one. unbind drops its target reference first,
 * so the clearing can run only once.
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

public class ResultsDialogItemListPreferenceActivity_ViewBinding implements Unbinder {
  public ResultsDialogItemListPreferenceActivity target;

  public ResultsDialogItemListPreferenceActivity_ViewBinding(
      ResultsDialogItemListPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'")
            ,R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewResult = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_result, "field 'fabNewResult'")
            ,R.id.fab_new_result, "field 'fabNewResult'", FloatingActionButton.class);
    // Plain findViewById is used instead of findRequiredView, so a layout without the container
    // yields null here rather than an exception, matching the @Nullable field.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container)
            ,R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemListPreferenceActivity target = this.target;
    // A second unbind finds target already null and only reports the illegal state.
    if (target == null) {
      Logger3.reportIllegalState("Bindings already cleared.");
      return;
    }
    // Nulling target before clearing the fields is what lets the guard above catch a repeated
    // call.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.fabNewResult = null;
    target.adViewContainer = null;
  }
}
