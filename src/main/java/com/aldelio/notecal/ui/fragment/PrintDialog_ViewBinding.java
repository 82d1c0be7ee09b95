/*
 * ButterKnife binding for PrintDialog: the constructor finds each of the eleven required views in
 * the inflated source view by ID and assigns it to the matching field on the dialog. unbind nulls
 * all those fields and drops the target, so the dialog holds no views after its view is destroyed.
 * The constructor must run before the fields are used.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class PrintDialog_ViewBinding implements Unbinder
{
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  public PrintDialog target;

  public PrintDialog_ViewBinding(final PrintDialog target, final View source) 
  {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast that the lines below do in two
    // steps. In both forms, a missing view or a wrong type throws IllegalStateException, with the
    // description string in the message.
    target.checkIsFormatting = Utils.findRequiredViewAsType(source, R.id.check_is_formatting, "field 'checkIsFormatting'", CheckBox.class);
    target.checkIsOutputTotal = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_total, "field 'checkIsOutputTotal'"), R.id.check_is_output_total, "field 'checkIsOutputTotal'", CheckBox.class);
    target.checkIsOutputRuledLine = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_ruled_line, "field 'checkIsOutputRuledLine'"), R.id.check_is_output_ruled_line, "field 'checkIsOutputRuledLine'", CheckBox.class);
    target.checkIsOutputLineNo = Utils.castView(Utils.findRequiredView(source, R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'"), R.id.check_is_output_line_no, "field 'checkIsOutputLineNo'", CheckBox.class);
    target.checkIsReplaceLineReference = Utils.castView(Utils.findRequiredView(source, R.id.check_is_replace_line_reference, "field 'checkIsReplaceLineReference'"), R.id.check_is_replace_line_reference, "field 'checkIsReplaceLineReference'", CheckBox.class);
    target.textFontSize = Utils.castView(Utils.findRequiredView(source, R.id.text_font_size, "field 'textFontSize'"), R.id.text_font_size, "field 'textFontSize'", TextView.class);
    target.textEditorWidth = Utils.castView(Utils.findRequiredView(source, R.id.text_editor_width, "field 'textEditorWidth'"), R.id.text_editor_width, "field 'textEditorWidth'", TextView.class);
    target.textPageMargin = Utils.castView(Utils.findRequiredView(source, R.id.text_page_margin, "field 'textPageMargin'"), R.id.text_page_margin, "field 'textPageMargin'", TextView.class);
    target.seekFontSize = Utils.castView(Utils.findRequiredView(source, R.id.seek_font_size, "field 'seekFontSize'"), R.id.seek_font_size, "field 'seekFontSize'", SeekBar.class);
    target.seekEditorWidth = Utils.castView(Utils.findRequiredView(source, R.id.seek_editor_width, "field 'seekEditorWidth'"), R.id.seek_editor_width, "field 'seekEditorWidth'", SeekBar.class);
    target.seekPageMargin = Utils.castView(Utils.findRequiredView(source, R.id.seek_page_margin, "field 'seekPageMargin'"), R.id.seek_page_margin, "field 'seekPageMargin'", SeekBar.class);
  }

  @Override
  public final void unbind()
  {
    final PrintDialog target = this.target;
    // A second unbind finds the target null and only logs a warning.
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
    } else {
      // The target is cleared before the fields, so any later unbind call takes the warning path.
      this.target = null;

      target.checkIsFormatting = null;
      target.checkIsOutputTotal = null;
      target.checkIsOutputRuledLine = null;
      target.checkIsOutputLineNo = null;
      target.checkIsReplaceLineReference = null;
      target.textFontSize = null;
      target.textEditorWidth = null;
      target.textPageMargin = null;
      target.seekFontSize = null;
      target.seekEditorWidth = null;
      target.seekPageMargin = null;
    }
  }
}
