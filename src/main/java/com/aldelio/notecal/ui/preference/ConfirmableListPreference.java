package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * List whose new value is asked for confirmation in ConfirmableListPreferenceDialog before it is stored.
 */
public class ConfirmableListPreference extends ListPreference {

  public ConfirmableListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
