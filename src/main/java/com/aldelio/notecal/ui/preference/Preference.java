/*
 * Preference that can override the title typeface and colour and the summary colour, and forwards
 * long clicks to a listener registered under its key. On each bind it caches the first typeface
 * and text colour seen on each view, in static maps keyed by the view's hash code. A preference
 * without custom values therefore gets the original look back, even on a recycled view that
 * another preference restyled. A title whose summary is missing or empty may wrap to two lines.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.View.OnLongClickListener;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import androidx.preference.PreferenceViewHolder;

public class Preference extends androidx.preference.Preference implements OnLongClickListener {

  public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public Preference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Preference(Context context) {
    super(context, null);
  }

  // original typeface and color per view, used when no custom style is set
  public static final HashMap<Integer, Pair<Typeface, Integer>> titleStyles = new HashMap<>();
  public static final HashMap<Integer, Pair<Typeface, Integer>> summaryStyles = new HashMap<>();

  /**
   * Long-click listeners are held by preference key and only weakly, so an entry whose listener
   * has been collected behaves as if none were registered.
   */
  public static final HashMap<String, WeakReference<OnLongClickListener>> longClickListeners = new HashMap<>();

  /**
   * These three fields default to null, and a null field makes onBindViewHolder fall back to the
   * cached original style of the bound view.
   */
  public Typeface customTypeface;
  public Integer titleColor;
  public Integer summaryColor;

  public AppCompatTextView titleView;
  public AppCompatTextView summaryView;

  @Override
  public final void onBindViewHolder(final PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    this.titleView   = (AppCompatTextView) holder.findViewById(android.R.id.title);
    this.summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // Only the first bind of a given view stores its style, so later binds keep restoring that
    // style even after the view has been restyled.
    Pair<Typeface, Integer> titleStyle = titleStyles.get(this.titleView.hashCode());
    if (titleStyle == null) {
      titleStyle = new Pair<>(this.titleView.getTypeface(), this.titleView.getCurrentTextColor());
      titleStyles.put(this.titleView.hashCode(), titleStyle);
    }

    Pair<Typeface, Integer> summaryStyle = summaryStyles.get(this.summaryView.hashCode());
    if (summaryStyle == null) {
      summaryStyle = new Pair<>(this.summaryView.getTypeface(), this.summaryView.getCurrentTextColor());
      summaryStyles.put(this.summaryView.hashCode(), summaryStyle);
    }

    if (this.titleView != null && (this.summaryView == null || TextUtils.isEmpty(this.summaryView.getText()) == true)) {
      this.titleView.setSingleLine(false);
      this.titleView.setMaxLines(2);
    }

    if (this.titleView != null) {
      if (this.customTypeface != null) {
        this.titleView.setTypeface(this.customTypeface);
      } else {
        this.titleView.setTypeface(titleStyle.first);
      }
      if (this.titleColor != null) {
        this.titleView.setTextColor(this.titleColor);
      } else {
        this.titleView.setTextColor(titleStyle.second);
      }
    }

    if (this.summaryView != null) {
      // The summary typeface always comes from the cache, because customTypeface applies to the
      // title only.
      this.summaryView.setTypeface(summaryStyle.first);
      if (this.summaryColor != null) {
        this.summaryView.setTextColor(this.summaryColor);
      } else {
        this.summaryView.setTextColor(summaryStyle.second);
      }
    }

    // A long press anywhere on the row is routed to onLongClick below.
    holder.itemView.setOnLongClickListener(this);
  }

  @Override
  public final boolean onLongClick(View v) {
    // Looks up this preference's key and returns false, so the press is not consumed, when no
    // listener is registered or it has been collected.
    WeakReference<OnLongClickListener> weakReference = longClickListeners.get(this.getKey());
    if (weakReference != null && weakReference.get() != null) {
      return weakReference.get().onLongClick(v);
    }
    return false;
  }
}
