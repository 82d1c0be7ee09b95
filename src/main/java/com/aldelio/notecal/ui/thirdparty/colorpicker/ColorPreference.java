package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Colour setting, an ARGB int read and stored through PreferenceStore (which knows each colour's
 * default). PreferenceBaseFragment opens ColorPreferenceDialog for it.
 */
public class ColorPreference extends DialogPreference {

  public ColorPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getColor() {
    return PreferenceStore.getInt(PreferenceKey.fromKey(getKey()));
  }

  public void setColor(int color) {
    PreferenceStore.put(PreferenceKey.fromKey(getKey()), color);
    notifyChanged();
  }
}
