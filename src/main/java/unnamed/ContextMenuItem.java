/*
 * A context-menu entry that adds a label, a leading icon id and a click callback to the key kept
 * by ActionItem; toString shows the key, the quoted label and the icon.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContextMenuItem extends ActionItem {

    public final String label;
    public final int leadingIcon;
    public final Function1 onClick;

    public ContextMenuItem(Object obj, String str, int i, Function1 function1) {
        super(obj);
        this.label = str;
        this.leadingIcon = i;
        this.onClick = function1;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TextContextMenuItem(key=");
        sb.append(this.key);
        sb.append(", label=\"");
        sb.append(this.label);
        sb.append("\", leadingIcon=");
        // The icon value and the closing ')' are added through BitFlags.appendAndClose; onClick is
        // not part of the text.
        return BitFlags.appendAndClose(sb, this.leadingIcon, ')');
    }
}
