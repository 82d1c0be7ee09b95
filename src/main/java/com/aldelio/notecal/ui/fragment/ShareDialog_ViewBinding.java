/*
 * Connects ShareDialog's view fields to the views in an inflated layout and disconnects them
 * again. The constructor looks up each id in the source view and casts it to the field's type; a
 * required lookup throws if the layout lacks that view. unbind clears the target reference and all
 * the fields, so a second call only logs a warning.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import unnamed.Logger3;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value marks this binding as
   * already cleared.
   */
  public ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.radioOutputText = Utils.findRequiredViewAsType(source, R.id.radio_output_text, "field 'radioOutputText'", RadioButton.class);
    // The two-step findRequiredView plus castView does the same lookup and cast as
    // findRequiredViewAsType on the previous line.
    target.radioOutputImage = Utils.castView(Utils.findRequiredView(source, R.id.radio_output_image, "field 'radioOutputImage'"), R.id.radio_output_image, "field 'radioOutputImage'", RadioButton.class);
    target.checkIsFormatting = Utils.castView(Utils.findRequiredView(source, R.id.check_is_formatting, "field 'checkIsFormatting'"), R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputAnswer = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_answer, "field 'checkIsOutputAnswer'"), R.id.check_is_output_answer, "field 'checkIsOutputAnswer'", CheckBox.class);
    target.checkIsOutputTotal = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_total, "field 'checkIsOutputTotal'"), R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
    target.checkIsOutputLineNo = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'"), R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'", CheckBox.class);
    target.textSeparator = Utils.castView(Utils.findRequiredView(source, R.id.text_separator, "field 'textSeparator'"), R.id.text_separator, "field 'textSeparator'", TextView.class);
    target.spinnerSeparator = Utils.castView(Utils.findRequiredView(source, R.id.spinner_separator, "field 'spinnerSeparator'"), R.id.spinner_separator, "field 'spinnerSeparator'", BetterSpinnerEx.class);
  }

  @Override
  public final void unbind() {
    ShareDialog target = this.target;
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    // The target reference is cleared before the fields, so any later unbind returns early at the
    // null check above.
    this.target = null;
    target.radioOutputText = null;
    target.radioOutputImage = null;
    target.checkIsFormatting = null;
    target.checkIsOutputAnswer = null;
    target.checkIsOutputTotal = null;
    target.checkIsOutputLineNo = null;
    target.textSeparator = null;
    target.spinnerSeparator = null;
  }
}
