/*
 * Runnable that acts only for kind 27: it strips every ForegroundColorSpan from the Editable
 * payload, then colours each match of the HighlightRule array held in the owning
 * EditorTextWatcher's type field.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;

/**
 * A delayed update; kind 27 colours the script editor's text by its watcher's syntax rules,
 * replacing the colours of the previous pass.
 */
public final class PendingUpdate implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PendingUpdate(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.kind != 27) {
            return;
        }
        Editable editable = (Editable) this.payload;
        // Clearing the old colours first keeps text that no longer matches from staying
        // highlighted.
        for (ForegroundColorSpan span : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
            editable.removeSpan(span);
        }
        for (HighlightRule rule : (HighlightRule[]) ((EditorTextWatcher) this.owner).type) {
            Matcher matcher = rule.pattern.matcher(editable);
            // Every match gets its own span, so text matched by several rules carries one span per
            // rule.
            while (matcher.find()) {
                editable.setSpan(new ForegroundColorSpan(rule.color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
