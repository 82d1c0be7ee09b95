package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * Background image setting: the value is the path of the chosen image copied into the app's files,
 * set and cleared in ImagePreferenceDialogFragmentCompat.
 */
public class ImagePreference extends DialogPreference {

  public ImagePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
