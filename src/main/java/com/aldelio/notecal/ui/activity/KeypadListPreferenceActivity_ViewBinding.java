/*
 * Binds the views of a keypad-list screen to fields of its activity, and later clears them. The
 * constructor looks up each view by id under the given root view and casts it to the field's type.
 * unbind then nulls the same fields so the activity stops holding those views.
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

public class KeypadListPreferenceActivity_ViewBinding implements Unbinder {
  public KeypadListPreferenceActivity target;

  public KeypadListPreferenceActivity_ViewBinding(KeypadListPreferenceActivity target,
      View source) {
    this.target = target;

    // Required lookups fail when the id is absent, and the quoted field name goes into the error
    // message. The lines below split the same work into a find step and a cast step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabNewKeypad = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_keypad, "field 'fabNewKeypad'"), R.id.fab_new_keypad, "field 'fabNewKeypad'", FloatingActionButton.class);
    target.fabNewKeypadLandscape = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_keypad_landscape, "field 'fabNewKeypadLandscape'"), R.id.fab_new_keypad_landscape, "field 'fabNewKeypadLandscape'", FloatingActionButton.class);
    target.fabNewKeypadPortrait = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_keypad_portrait, "field 'fabNewKeypadPortrait'"), R.id.fab_new_keypad_portrait, "field 'fabNewKeypadPortrait'", FloatingActionButton.class);
    // The ad container is optional, so it is looked up without the required-view check
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    KeypadListPreferenceActivity target = this.target;
    // A repeated unbind only logs a warning, because the first call already set target to null.
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
    } else {
      this.target = null;

      target.toolbar = null;
      target.recyclerView = null;
      target.fabNewKeypad = null;
      target.fabNewKeypadLandscape = null;
      target.fabNewKeypadPortrait = null;
      // This field is cleared even when the optional lookup found nothing and it was already null.
      target.adViewContainer = null;
    }
  }
}
