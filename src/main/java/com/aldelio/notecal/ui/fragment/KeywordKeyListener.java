/*
 * Handles key events on the find dialog's keyword field: Enter never reaches the field and only
 * hides the soft keyboard.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Enter in the find-note dialog's keyword field closes the keyboard so the results show.
 */
public final class KeywordKeyListener implements View.OnKeyListener {
  public final FindFileDialog dialog;

  public KeywordKeyListener(FindFileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Returning false lets every other key reach the field as usual.
    if (keyCode != KeyEvent.KEYCODE_ENTER) {
      return false;
    }
    // Enter's down and up events are both consumed, but the keyboard is hidden only once, on the
    // up event.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    return true;
  }
}
