package unnamed;

import android.view.KeyEvent;

/** Gets the editor's keys before the input method; true consumes the key. */
public interface PreImeKeyListener {
  boolean onPreImeKey(KeyEvent event);
}
