package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * Colour setting stored as an ARGB int. PreferenceBaseFragment opens ColorPreferenceDialog for it.
 */
public class ColorPreference extends DialogPreference {
  public int color;

  public ColorPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
    persistInt(color);
    notifyChanged();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getColor(index, 0);
  }

  @Override
  protected void onSetInitialValue(Object defaultValue) {
    color = getPersistedInt(defaultValue == null ? 0 : (Integer) defaultValue);
  }
}
