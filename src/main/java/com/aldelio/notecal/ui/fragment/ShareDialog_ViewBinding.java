package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Fills ShareDialog's view fields from the inflated layout and nulls them again on unbind, so the
 * fragment keeps no views after its view is destroyed.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view type is expected to fail here, and
    // the quoted field name identifies which one.
    target.radioOutputText = ViewFinder.findRequiredViewAsType(source, R.id.radio_output_text, "field 'radioOutputText'", RadioButton.class);
    target.radioOutputImage = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'radioOutputImage'", R.id.radio_output_image), R.id.radio_output_image, "field 'radioOutputImage'", RadioButton.class);
    target.checkIsFormatting = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'checkIsFormatting'", R.id.check_is_formatting), R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputAnswer = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'checkIsOutputAnswer'", R.id.check_is_output_answer), R.id.check_is_output_answer, "field 'checkIsOutputAnswer'", CheckBox.class);
    target.checkIsOutputTotal = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'checkIsOutputTotal'", R.id.check_is_output_total), R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
    target.checkIsOutputLineNo = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'checkIsOutputLineNo'", R.id.check_is_output_line_no), R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'", CheckBox.class);
    target.textSeparator = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textSeparator'", R.id.text_separator), R.id.text_separator, "field 'textSeparator'", TextView.class);
    target.spinnerSeparator = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'spinnerSeparator'", R.id.spinner_separator), R.id.spinner_separator, "field 'spinnerSeparator'", BetterSpinnerEx.class);
  }

  @Override
  public final void unbind() {
    ShareDialog target = this.target;
    // A repeated unbind only logs a warning; it does not throw.
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    // Clearing the target first makes any later call take the guard above.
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
