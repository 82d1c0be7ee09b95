/*
 * Consumer bound to an EditorTextWatcher2 that writes each received CharSequence into one of the
 * watcher's two text views, chosen by kind.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewUpdater implements ValueConsumer {
    public final int kind;
    public final EditorTextWatcher2 owner;

    public TextViewUpdater(EditorTextWatcher2 watcher, int i) {
        this.kind = i;
        this.owner = watcher;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        EditorTextWatcher2 watcher = this.owner;
        // Kind 0 targets the editor view; any other kind targets the line-number view. When the
        // reference yields null the value is dropped. A non-CharSequence value throws
        // ClassCastException.
        switch (i) {
            case 0:
                CharSequence text = (CharSequence) obj;
                TextView textView = watcher.editorViewRef.get();
                if (textView != null) {
                    textView.setText(text);
                    return;
                }
                return;
            default:
                CharSequence lineText = (CharSequence) obj;
                TextView lineTextView = watcher.lineNumberViewRef.get();
                if (lineTextView != null) {
                    lineTextView.setText(lineText);
                    return;
                }
                return;
        }
    }
}
