package com.aldelio.notecal.ui.thirdparty.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Whole-number setting, chosen between the minValue and maxValue attributes in
 * NumberPreferenceDialog. It is read and stored through PreferenceStore, as its key's type (text
 * for the accuracy keys, a number for the others).
 */
public class NumberPreference extends DialogPreference {
  public final int minValue;
  public final int maxValue;

  public NumberPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    minValue = attrs == null ? 0 : attrs.getAttributeIntValue(null, "minValue", 0);
    maxValue = attrs == null ? 100 : attrs.getAttributeIntValue(null, "maxValue", 100);
  }

  public int getValue() {
    return PreferenceStore.getInt(PreferenceKey.fromKey(getKey()));
  }

  public void setValue(int value) {
    PreferenceStore.put(PreferenceKey.fromKey(getKey()), value);
    notifyChanged();
  }
}
