/*
 * Inserts the date chosen in a DatePickerDialog into the template editor's formula text, replacing
 * the selection captured when the dialog was opened. The date is formatted with the configured
 * date format, or with the custom pattern when CUSTOM is chosen, and followed by a colon.
 */
package com.aldelio.notecal.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.aldelio.notecal.model.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public final class DateInsertClickListener implements DialogInterface.OnClickListener {
  public final UserDefinedTemplateEditorPreferenceActivity activity;
  public final DatePickerDialog datePickerDialog;
  public final int selectionStart;
  public final int selectionEnd;

  public DateInsertClickListener(UserDefinedTemplateEditorPreferenceActivity activity,
                                 DatePickerDialog datePickerDialog,
                                 int selectionStart, int selectionEnd) {
    this.activity = activity;
    this.datePickerDialog = datePickerDialog;
    this.selectionStart = selectionStart;
    this.selectionEnd = selectionEnd;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only the positive button inserts and dismisses; other buttons do nothing here.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      final DatePickerDialog dp = this.datePickerDialog;
      final int year = dp.getDatePicker().getYear();
      final int month = dp.getDatePicker().getMonth();
      final int day = dp.getDatePicker().getDayOfMonth();
      // Calendar starts at the current moment and only year, month and day are replaced, so the
      // time of day stays the present one; DatePicker and Calendar both count months from 0.
      final Calendar cal = Calendar.getInstance();
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DATE, day);
      final DateFormat dateFormat = (DateFormat) PreferenceStore.getValue(PreferenceKey.COMPUTATION_DATE_FORMAT);
      String text;
      if (dateFormat == DateFormat.CUSTOM) {
        final String customDateFormat = PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM);
        final SimpleDateFormat customDateFormatter = new SimpleDateFormat(customDateFormat);
        text = customDateFormatter.format(cal.getTime()) + ":";
      } else {
        text = dateFormat.format(cal.getTime()) + ":";
      }
      // With autoFormat on, a space follows the colon.
      if (this.activity.autoFormat) {
        text += " ";
      }

      final int start = this.selectionStart;
      final int end = this.selectionEnd;
      // The bounds are ordered because a selection can run backwards: start 10 and end 4 replace
      // the range 4 to 10, and equal bounds insert at the cursor.
      final int maxSelection = Math.max(start, end);
      final int minSelection = Math.min(start, end);
      this.activity.editFormulas.getText().replace(minSelection, maxSelection, text);
      dialog.dismiss();
    }
  }
}
