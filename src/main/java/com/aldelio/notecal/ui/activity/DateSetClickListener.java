/*
 * When OK is pressed, reads the picker's date and formats it with the date format from the
 * settings, or with the custom SimpleDateFormat pattern when CUSTOM is chosen. It then appends the
 * grammar's left-comment symbol, replaces the saved selection in the editor with the result and
 * dismisses the dialog.
 */
package com.aldelio.notecal.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.DatePicker;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * OK of the date picker that INPUT_DATE_COMMENT opens (kind 0): the picked date, in the date format
 * of the settings, goes in as a left comment ("date:") over the selection that was there when the
 * picker opened.
 */
public final class DateSetClickListener implements DialogInterface.OnClickListener {
  public final CalcNoteActivity activity;
  public final DatePickerDialog dialog;
  public final int selectionStart;
  public final int selectionEnd;
  public final int kind;

  public DateSetClickListener(CalcNoteActivity activity, DatePickerDialog dialog, int selectionStart, int selectionEnd, int kind) {
    this.activity = activity;
    this.dialog = dialog;
    this.selectionStart = selectionStart;
    this.selectionEnd = selectionEnd;
    this.kind = kind;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    DatePicker picker = dialog.getDatePicker();
    Calendar calendar = Calendar.getInstance();
    // Only year, month and day are set, so the time of day stays the current one from getInstance;
    // DatePicker months are 0-based like Calendar's.
    calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    DateFormat dateFormat = (DateFormat) PreferenceStore.getValue(PreferenceKey.COMPUTATION_DATE_FORMAT);
    String date;
    if (dateFormat == DateFormat.CUSTOM) {
      date = new SimpleDateFormat(PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM)).format(calendar.getTime());
    } else {
      date = dateFormat.format(calendar.getTime());
    }
    ExecutionContext context = activity.getExecutionContext();
    // Without an execution context the bare date is inserted, with no comment symbol.
    String comment = context != null ? date + context.getGrammarDefinition().leftComment.getSymbol() : date;
    Editable editable = activity.editFormulas.getText();
    // Both bounds are put in order and clamped to the current length, since the text may have
    // shrunk while the picker was open. For example, start 12 and end 5 on an 8-character text
    // give replace(5, 8).
    int start = Math.min(Math.min(selectionStart, selectionEnd), editable.length());
    int end = Math.min(Math.max(selectionStart, selectionEnd), editable.length());
    editable.replace(start, end, comment);
    dialogInterface.dismiss();
  }
}
