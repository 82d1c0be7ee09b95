package unnamed;

import android.view.View;

import com.aldelio.notecal.ui.view.KeyboardlessEditText;

/**
 * Long-click listener of the keyboardless editor (kind 0): shows the caret and lets the platform
 * go on with its own long-press handling (word selection and the action mode).
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
  public final Object target;
  public final int kind;

  public LongClickDispatcher(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public boolean onLongClick(View view) {
    ((KeyboardlessEditText) target).setCursorVisible(true);
    return false;
  }
}
