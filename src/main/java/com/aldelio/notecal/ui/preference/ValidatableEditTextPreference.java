/*
 * Edit-text preference that binds like the standard one but lets its title wrap to two lines when
 * there is no summary. It also holds a weak-reference slot for a validator.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.EditTextPreference;

import java.lang.ref.WeakReference;

import androidx.preference.PreferenceViewHolder;

public class ValidatableEditTextPreference extends EditTextPreference {

  public ValidatableEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ValidatableEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public ValidatableEditTextPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ValidatableEditTextPreference(Context context) {
    super(context, null);
  }

  @Override
  public final void onBindViewHolder(final PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    final TextView titleView = (AppCompatTextView) holder.findViewById(android.R.id.title);
    final TextView summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // Uses the same rule as the category and Preference classes: a missing or empty summary allows
    // up to two title lines.
    if (titleView != null && (summaryView == null || TextUtils.isEmpty(summaryView.getText()) == true)) {
      titleView.setSingleLine(false);
      titleView.setMaxLines(2);
    }
  }

  /**
   * Untyped and null by default, and this class never reads it. Because the reference is weak,
   * whatever supplies the validator must keep its own strong reference or the validator may be
   * collected.
   */
  public WeakReference validatorRef = null;
}
