/*
 * Assigns the activity's three bound view fields from the given root view when constructed, and
 * sets them back to null in unbind.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import unnamed.ErrorUtils;
import unnamed.ViewBindingUtils;

public class SelectStringsResourcesActivity_ViewBinding implements Unbinder {
  public SelectStringsResourcesActivity target;

  public SelectStringsResourcesActivity_ViewBinding(SelectStringsResourcesActivity target, View source) {
    this.target = target;

    // Each lookup takes the view id and a field description; recyclerView and progressBar are
    // found first and then cast to their types.
    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'recyclerView'", R.id.recycler_view), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'progressBar'", R.id.progress_bar), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectStringsResourcesActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a repeated
    // call takes this branch.
    if (target == null) {
      ErrorUtils.throwIllegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
