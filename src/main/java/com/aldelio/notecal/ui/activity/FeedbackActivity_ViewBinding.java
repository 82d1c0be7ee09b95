/*
 * Binds FeedbackActivity's toolbar, feedback type spinner and send button from its layout, and
 * routes send button clicks through a ButtonClickListener built with the activity and index 0.
 * unbind clears those fields and removes the listener, and a repeat call does nothing more.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ButtonClickListener;
import unnamed.Logger3;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  /**
   * Keeps the send button apart from target.fabSend so unbind can still remove its listener after
   * clearing the activity's fields.
   */
  public View viewFabSend;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerFeedbackType = Utils.castView(Utils.findRequiredView(source, R.id.spinner_feedback_type, "field 'spinnerFeedbackType'"), R.id.spinner_feedback_type, "field 'spinnerFeedbackType'", BetterSpinnerEx.class);
    view = Utils.findRequiredView(source, R.id.fab_send_action, "field 'fabSend' and method 'onClickSend'");
    target.fabSend = Utils.castView(view, R.id.fab_send_action, "field 'fabSend'", FloatingActionButton.class);
    viewFabSend = view;
    // Index 0 is the only listener index used in this binding.
    view.setOnClickListener(new ButtonClickListener(target, 0));
  }

  @Override
  public final void unbind() {
    FeedbackActivity target = this.target;
    // The first call nulls target, so a repeat call ends here without touching the button.
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.toolbar = null;
    target.spinnerFeedbackType = null;
    target.fabSend = null;

    viewFabSend.setOnClickListener(null);
    viewFabSend = null;
  }
}
