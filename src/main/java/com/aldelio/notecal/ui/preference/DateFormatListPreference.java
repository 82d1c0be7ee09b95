package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * Date format list; DateFormatPreferenceDialog adds the custom pattern entry.
 */
public class DateFormatListPreference extends ListPreference {

  public DateFormatListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
