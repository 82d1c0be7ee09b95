package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import unnamed.Logger3;
import unnamed.ViewFinder;

public class ToolbarPreferenceActivity_ViewBinding implements Unbinder {
  public ToolbarPreferenceActivity target;

  public ToolbarPreferenceActivity_ViewBinding(ToolbarPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'recyclerView'", R.id.recycler_view), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.adViewContainer = ViewFinder.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    ToolbarPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.fail("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.adViewContainer = null;
  }
}
