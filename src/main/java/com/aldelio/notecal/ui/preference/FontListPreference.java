package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * Font choice list; FontListPreferenceDialog shows each entry in its own typeface.
 */
public class FontListPreference extends ListPreference {

  public FontListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
