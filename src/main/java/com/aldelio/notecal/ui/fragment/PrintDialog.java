/*
 * Print-options dialog with three seek bars (font size, editor width, page margin) and five
 * checkboxes, all filled from PreferenceStore. onCreateDialog binds the views through ButterKnife,
 * attaches one SeekBarListener per bar (tags 0, 1, 2) and hands the argument title and formulas to
 * a PrintShowListener that runs when the dialog is shown. onDestroyView releases the bindings
 * through the stored Unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class PrintDialog extends DialogFragment
{
  /**
   * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView.
   */
  public Unbinder unbinder;

  /**
   * The bound fields are package-private so that PrintDialog_ViewBinding can assign and clear
   * them.
   */
  @BindView(R.id.text_font_size)
  TextView textFontSize;
  @BindView(R.id.text_editor_width)
  TextView textEditorWidth;
  @BindView(R.id.text_page_margin)
  TextView textPageMargin;

  @BindView(R.id.check_is_formatting)
  CheckBox checkIsFormatting;
  @BindView(R.id.check_is_output_total)
  CheckBox checkIsOutputTotal;
  @BindView(R.id.check_is_output_ruled_line)
  CheckBox checkIsOutputRuledLine;
  @BindView(R.id.check_is_output_line_no)
  CheckBox checkIsOutputLineNo;
  @BindView(R.id.check_is_replace_line_reference)
  CheckBox checkIsReplaceLineReference;

  @BindView(R.id.seek_font_size)
  SeekBar seekFontSize;
  @BindView(R.id.seek_editor_width)
  SeekBar seekEditorWidth;
  @BindView(R.id.seek_page_margin)
  SeekBar seekPageMargin;

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    // The dialog requires arguments; getArguments returning null would throw, and a missing key
    // gives a null string.
    final String title = this.getArguments().getString("PrintDialog.TITLE");
    final String formulas = this.getArguments().getString("PrintDialog.FORMULAS");
    final LayoutInflater inflater = this.getActivity().getLayoutInflater();
    // Inflated with no parent, since the AlertDialog supplies the container through setView.
    final View view = inflater.inflate(R.layout.fragment_print_dialog, null, false);
    this.unbinder = ButterKnife.bind(this, view);

    final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

    // Each listener is attached before setProgress, so its onProgressChanged fires for the loaded
    // value whenever that value differs from the bar's current progress.
    this.seekFontSize.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    final String fontSize = PreferenceStore.getString(PreferenceKey.PRINT_OPTION_FONT_SIZE);
    // Font size is stored as a string; "12" parses to 12, while an empty or non-numeric value
    // makes parseInt throw NumberFormatException.
    this.seekFontSize.setProgress(Integer.parseInt(fontSize));
    this.checkIsFormatting.setChecked(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_FORMATTING));
    this.checkIsOutputTotal.setChecked(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_TOTAL));
    this.checkIsOutputRuledLine.setChecked(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_RULED_LINE));
    this.checkIsOutputLineNo.setChecked(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_OUTPUT_LINE_NO));
    this.checkIsReplaceLineReference.setChecked(PreferenceStore.getBoolean(PreferenceKey.PRINT_OPTION_IS_REPLACE_LINE_REFERENCE));

    this.seekEditorWidth.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
    final int editorAreaWidth = PreferenceStore.getInt(PreferenceKey.PRINT_OPTION_EDITOR_AREA_WIDTH);
    this.seekEditorWidth.setProgress(editorAreaWidth);

    this.seekPageMargin.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    final int pageMargin = PreferenceStore.getInt(PreferenceKey.PRINT_OPTION_PAGE_MARGIN_MM);
    this.seekPageMargin.setProgress(pageMargin);
    // The label reads back getProgress, so it shows the value after the bar clamps it to its
    // range; for example, 10 gives "10mm".
    this.textPageMargin.setText(this.seekPageMargin.getProgress() + "mm");

    builder.setView(view);
    // With a null listener, the button closes the dialog when clicked.
    builder.setPositiveButton(R.string.button_print, null);
    builder.setNegativeButton(R.string.button_cancel, null);

    final Dialog dialog = builder.create();
    // The show listener receives the title and formulas read from the arguments.
    dialog.setOnShowListener(new PrintShowListener(this, title, formulas));
    return dialog;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Null if onCreateDialog never reached the bind call.
    final Unbinder unbinder = this.unbinder;
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
