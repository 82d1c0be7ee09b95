/*
 * Mirrors each print slider's progress into its label with a unit, chosen by kind.
 */
package com.aldelio.notecal.ui.fragment;

import android.widget.SeekBar;

/** The print dialog's sliders show their value: kind 0 the font size, 1 the editor width, 2 the page margin. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final PrintDialog dialog;
  public final int kind;

  public SeekBarListener(PrintDialog dialog, int kind) {
    this.dialog = dialog;
    this.kind = kind;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    switch (kind) {
      case 0:
        dialog.textFontSize.setText(progress + "pt");
        break;
      case 1:
        dialog.textEditorWidth.setText(progress + "%");
        break;
      // Any kind other than 0 or 1 writes the margin label: kind 2 with progress 10 shows 10mm.
      default:
        dialog.textPageMargin.setText(progress + "mm");
        break;
    }
  }

  /**
   * Only progress changes are handled, so touch start and stop do nothing.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
