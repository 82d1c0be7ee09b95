/*
 * Binds PreferenceActivity's ad container field to the layout view with id ad_view_container when
 * constructed, and clears that field again on unbind.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

public class PreferenceActivity_ViewBinding implements Unbinder {
  public PreferenceActivity target;

  public PreferenceActivity_ViewBinding(PreferenceActivity target, View source) {
    this.target = target;

    // The view found under the given id is cast to LinearLayout and stored straight into the
    // activity's field.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    PreferenceActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewContainer = null;
  }
}
