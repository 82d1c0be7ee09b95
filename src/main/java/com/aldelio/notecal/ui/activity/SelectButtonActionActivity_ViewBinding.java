/*
 * Connects the view fields of SelectButtonActionActivity and its two click handlers to the
 * inflated layout, then undoes both on unbind. All six views are looked up as required. The
 * unassign view feeds both a field and a click listener, while the cancel view only gets a
 * listener. Each view that has a listener is also kept on this binding, so unbind can detach it.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;
import unnamed.SelectButtonActionClickListener;

public class SelectButtonActionActivity_ViewBinding implements Unbinder {
  public SelectButtonActionActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  public View cancelButtonView;

  public View buttonUnassignView;

  public SelectButtonActionActivity_ViewBinding(SelectButtonActionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'rootView'"),
        R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.linearBottomButtons = Utils.castView(Utils.findRequiredView(source, R.id.liner_bottom_buttons,
        "field 'linearBottomButtons'"), R.id.liner_bottom_buttons, "field 'linearBottomButtons'", LinearLayout.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'listView'"),
        R.id.list_view, "field 'listView'", ListView.class);

    View buttonUnassign;
    // One lookup serves both the field and the click handler, as the description string for a
    // missing view names both.
    buttonUnassign = Utils.findRequiredView(source, R.id.button_unassign, "field 'buttonUnassign' and method 'onClickUnassign'");
    target.buttonUnassign = Utils.castView(buttonUnassign, R.id.button_unassign, "field 'buttonUnassign'", Button.class);
    this.buttonUnassignView = buttonUnassign;
    // The listener is built around the activity, so it keeps a reference to it until unbind
    // removes the listener.
    buttonUnassign.setOnClickListener(new SelectButtonActionClickListener(target, 0));

    View cancelButton = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickCancel'");
    this.cancelButtonView = cancelButton;
    // The cancel view gets no activity field; this binding's cancelButtonView is its only
    // reference.
    cancelButton.setOnClickListener(new SelectButtonActionClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    SelectButtonActionActivity target = this.target;
    if (target == null) {
      Logger3.reportIllegalState("Bindings already cleared.");
      return;
    }
    // Nulling target first means a repeated unbind hits the guard above instead of running again.
    this.target = null;

    target.toolbar = null;
    target.rootView = null;
    target.linearBottomButtons = null;
    target.listView = null;
    target.buttonUnassign = null;

    // Listeners are removed as well as fields cleared, because the views would otherwise still
    // hold listeners that reference the activity.
    this.buttonUnassignView.setOnClickListener(null);
    this.buttonUnassignView = null;

    this.cancelButtonView.setOnClickListener(null);
    this.cancelButtonView = null;
  }
}
