package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * Text size list (values are sizes in sp); FontSizePreferenceDialog shows each entry at its size.
 */
public class FontSizePreference extends ListPreference {

  public FontSizePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
