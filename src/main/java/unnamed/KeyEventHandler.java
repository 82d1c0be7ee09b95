/*
 * Callback with separate preview and key-down handlers for a KeyEvent, each returning a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler extends BaseCallback {
    boolean onKeyDown(KeyEvent event);

    boolean onPreviewKeyEvent(KeyEvent event);
}
