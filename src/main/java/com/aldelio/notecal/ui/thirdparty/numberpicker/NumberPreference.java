package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * Whole-number setting stored as an int, chosen between app:minValue and app:maxValue in
 * NumberPreferenceDialog.
 */
public class NumberPreference extends DialogPreference {
  public final int minValue;
  public final int maxValue;
  public int value;

  public NumberPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    minValue = attrs == null ? 0 : attrs.getAttributeIntValue(null, "minValue", 0);
    maxValue = attrs == null ? 100 : attrs.getAttributeIntValue(null, "maxValue", 100);
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
    persistInt(value);
    notifyChanged();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getInt(index, minValue);
  }

  @Override
  protected void onSetInitialValue(Object defaultValue) {
    value = getPersistedInt(defaultValue == null ? minValue : (Integer) defaultValue);
  }
}
