/*
 * Category header that, after the standard binding, lets its title wrap to two lines when there is
 * no summary text beneath it.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.preference.PreferenceViewHolder;

public class PreferenceCategory extends androidx.preference.PreferenceCategory {

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public PreferenceCategory(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PreferenceCategory(Context context) {
    super(context, null);
  }

  @Override
  public final void onBindViewHolder(final PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    final TextView titleView   = (AppCompatTextView) holder.findViewById(android.R.id.title);
    final TextView summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // The title becomes multi-line when the summary view is missing or its text is empty, and
    // otherwise this method leaves the line settings untouched. Example: a category with a long
    // title and no summary shows up to two lines instead of one.
    if (titleView != null && (summaryView == null || TextUtils.isEmpty(summaryView.getText()) == true)) {
      titleView.setSingleLine(false);
      titleView.setMaxLines(2);
    }
  }
}
