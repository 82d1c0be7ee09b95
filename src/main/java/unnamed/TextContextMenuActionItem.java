/*
 * A context menu action item that carries a TextClassification and an index, with its target
 * passed to ActionItem. toString prints the inherited key along with both fields.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuActionItem extends ActionItem {

    public final TextClassification textClassification;
    
    public final int index;

    public TextContextMenuActionItem(
            Object target,
            TextClassification textClassification,
            int index) {
        super(target);
        this.textClassification = textClassification;
        this.index = index;
    }

    @Override
    public final String toString() {
        return "TextContextMenuRemoteActionItem(key=" + key +
                ", textClassification=" + this.textClassification +
                ", index=" + this.index + ')';
    }
}
