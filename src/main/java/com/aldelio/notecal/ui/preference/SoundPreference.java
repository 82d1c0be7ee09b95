/*
 * List preference with no behaviour of its own. Its constructors pass straight to ListPreference,
 * the one-argument form with null attributes and the three-argument form with a zero style
 * resource.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class SoundPreference extends ListPreference {

  public SoundPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SoundPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public SoundPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SoundPreference(Context context) {
    super(context, null);
  }
}
