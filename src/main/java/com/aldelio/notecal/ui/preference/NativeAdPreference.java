package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.NativeAdLoader;

/**
 * Settings row that holds a native ad. The screens show it only when ads are on and consent is
 * given; PreferenceBaseFragment.onDestroy releases its loader.
 */
public class NativeAdPreference extends androidx.preference.Preference {
  public NativeAdLoader nativeAdLoader;

  public NativeAdPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
