package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.preference.PreferenceViewHolder;

import com.aldelio.notecal.R;

import unnamed.NativeAdLoader;

/**
 * Settings row that holds a native ad. The screens show it only when ads are on and consent is
 * given; PreferenceBaseFragment.onDestroy releases its loader.
 */
public class NativeAdPreference extends androidx.preference.Preference {
  public NativeAdLoader nativeAdLoader;

  public NativeAdPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutResource(R.layout.native_ad_container);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    if (nativeAdLoader == null) {
      nativeAdLoader = new NativeAdLoader();
    }
    nativeAdLoader.bindAd((FrameLayout) holder.itemView);
  }
}
