package unnamed;

import android.view.ViewTreeObserver;

import com.aldelio.notecal.ui.view.KeyboardlessEditText;

/**
 * Pre-draw listener of the keyboardless editor (kind 0), registered below API 30 only: the
 * platform may bring up the keyboard on focus there, so each frame hides it again.
 */
public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
  public final Object target;
  public final int kind;

  public PreDrawDispatcher(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public boolean onPreDraw() {
    KeyboardlessEditText editText = (KeyboardlessEditText) target;
    if (editText.inputFocused) {
      editText.hideSoftInput();
    }
    return true;
  }
}
