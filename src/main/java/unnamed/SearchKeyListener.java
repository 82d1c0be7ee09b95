/*
 * On the search field, Enter's key-down runs the panel's next-match search and consumes the key.
 * Every other key, and Enter's key-up, passes through unhandled, so one press finds one match.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

/** Key listener of the search keyword (kind 1): Enter finds the next match. */
public final class SearchKeyListener implements View.OnKeyListener {
  public final SearchReplacePanel panel;
  public final int kind;

  public SearchKeyListener(SearchReplacePanel panel, int kind) {
    this.panel = panel;
    this.kind = kind;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
      panel.findMatch(true);
      return true;
    }
    return false;
  }
}
