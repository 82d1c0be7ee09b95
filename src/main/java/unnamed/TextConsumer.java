package unnamed;

import android.widget.TextView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Puts a throttled column text of the editor watcher on screen: kind 0 the line numbers, kind 1
 * the results.
 */
public final class TextConsumer implements Consumer<CharSequence> {
  public final EditorTextWatcher2 watcher;
  public final int kind;

  public TextConsumer(EditorTextWatcher2 watcher, int kind) {
    this.watcher = watcher;
    this.kind = kind;
  }

  @Override
  public void accept(CharSequence text) {
    TextView view = kind == 0 ? watcher.editorViewRef.get() : watcher.lineNumberViewRef.get();
    if (view != null) {
      view.setText(text);
    }
  }
}
