/*
 * Assigns the list editor's view fields from a root view and clears them in unbind. The
 * constructor looks up every view as required, so a layout missing any of these ids fails at bind
 * time instead of at a later use. unbind clears the fields on its first call only, and later calls
 * only log.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class UserDefinedListEditorPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is the guard against clearing twice.
   */
  public UserDefinedListEditorPreferenceActivity target;

  public UserDefinedListEditorPreferenceActivity_ViewBinding(UserDefinedListEditorPreferenceActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, and the quoted text
    // identifies the field in the error.
    target.container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'container'", RelativeLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerEmptyView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_empty_view, "field 'recyclerEmptyView'"), R.id.recycler_empty_view, "field 'recyclerEmptyView'", TextView.class);
    // Unlike the list screens, this layout has no optional view, so every lookup here is required.
    target.fabNewValue = Utils.castView(Utils.findRequiredView(source, R.id.fab_new_value, "field 'fabNewValue'"), R.id.fab_new_value, "field 'fabNewValue'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    UserDefinedListEditorPreferenceActivity target = this.target;
    // A repeated unbind logs "Bindings already cleared." and returns without touching the
    // activity.
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    // Clearing every field drops the activity's references to the views.
    target.container = null;
    target.toolbar = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.recyclerView = null;
    target.recyclerEmptyView = null;
    target.fabNewValue = null;
  }
}
