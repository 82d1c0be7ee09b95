/*
 * An edit text that shows a clear icon as its right compound drawable while it is focused and
 * holds text, and empties itself when that icon area is touched. The icon's state lives in
 * clearIconVisible. Text changes, focus changes and touches update it, and it is saved in instance
 * state as a SavedBooleanState only while the icon is shown.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldelio.notecal.R;

import unnamed.SavedBooleanState;

public class ClearableEditText extends AppCompatEditText implements TextWatcher {

  public boolean clearIconVisible;

  /**
   * This constructor does not register the text watcher, so the icon then follows only focus
   * changes and touches.
   */
  public ClearableEditText(Context context) {
    super(context);
  }

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.clearIconVisible = false;
    this.addTextChangedListener(this);
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Text edits toggle the icon only while focused, so text set without focus never shows it.
    if (hasFocus()) {
      this.setClearIconVisible(!TextUtils.isEmpty(s));
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) { }

  public final void setClearIconVisible(boolean visible) {
    if (visible) {
      this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_clear_daynight_24dp, 0);
    }
    else {
      // Passing all nulls also removes any left, top or bottom compound drawables.
      this.setCompoundDrawables(null, null, null, null);
    }
    this.clearIconVisible = visible;
  }

  @Override
  public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    // Losing focus always hides the icon; gaining focus shows it only if there is text.
    this.setClearIconVisible(focused && !TextUtils.isEmpty(this.getText().toString()));
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedBooleanState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    SavedBooleanState savedState = (SavedBooleanState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    this.clearIconVisible = savedState.expanded;
    this.setClearIconVisible(savedState.expanded);
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    if (this.clearIconVisible) {
      // State is wrapped only while the icon shows; otherwise the plain superState is returned and
      // restore takes the non-wrapped path.
      return new SavedBooleanState(superState);
    }
    return superState;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // A touch counts as hitting the icon when x lies within the right compound padding: on a 1000
    // px wide view with 60 px of padding, that is x >= 940.
    if (this.clearIconVisible && (int) event.getX() >= this.getWidth() - this.getCompoundPaddingRight()) {
      this.setText(null);
      // The touch becomes a cancel and is reported as not consumed, so the tap does not also reach
      // normal text handling.
      event.setAction(MotionEvent.ACTION_CANCEL);
      this.setClearIconVisible(false);
      return false;
    }
    return super.onTouchEvent(event);
  }
}
