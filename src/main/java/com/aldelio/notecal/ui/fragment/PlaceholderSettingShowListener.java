/*
 * Replaces the default click of the placeholder dialog's positive button with its own handler, so
 * the dialog stays open when a check fails. onShow attaches the handler after the dialog is shown.
 * onClick checks the name, then the values in list mode, and builds the placeholder. It returns
 * the placeholder's tag string and the activity's selection as the placeholder activity's result.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.ui.activity.TemplatePlaceholderActivity;

import unnamed.ResourceStrings;

/**
 * The placeholder setting dialog's save button (kind 0): a named text placeholder, or a list
 * placeholder with its values, goes back to the template editor as its tag, as a system
 * placeholder does from the list; an empty field shows the required error.
 */
public final class PlaceholderSettingShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
  public final PlaceholderSettingDialog dialog;
  public final int kind;

  public PlaceholderSettingShowListener(PlaceholderSettingDialog dialog, int kind) {
    this.dialog = dialog;
    this.kind = kind;
  }

  /**
   * The positive button is fetched here, after the dialog has been shown, so that getButton
   * returns it.
   */
  @Override
  public void onShow(DialogInterface shown) {
    ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    String name = this.dialog.editName.getText().toString();
    String values = this.dialog.editValues.getText().toString();
    // An empty name stops here and leaves the dialog open, so the values are checked only once a
    // name is set.
    if (TextUtils.isEmpty(name)) {
      this.dialog.textInputName.setError(ResourceStrings.getString(R.string.input_error_field_required));
      return;
    }
    // Values are required only when showValues is set, and the same flag picks a list placeholder
    // over a text placeholder below.
    if (this.dialog.showValues && TextUtils.isEmpty(values)) {
      this.dialog.textInputValues.setError(ResourceStrings.getString(R.string.input_error_field_required));
      return;
    }
    TemplatePlaceholder placeholder = this.dialog.showValues
        ? new TemplateListPlaceholder(name, values) : new TemplateTextPlaceholder(name);
    // A null or cleared reference skips the result, but the dialog is still dismissed below.
    TemplatePlaceholderActivity activity = this.dialog.listenerRef == null ? null : this.dialog.listenerRef.get();
    if (activity != null) {
      Intent data = new Intent();
      data.putExtra(TemplatePlaceholderActivity.EXTRA_PLACEHOLDER, placeholder.toTagString());
      // The selection bounds stored on the activity travel back unchanged with the tag.
      data.putExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_START, activity.selectionStart);
      data.putExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_END, activity.selectionEnd);
      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
    }
    this.dialog.dismiss();
  }
}
