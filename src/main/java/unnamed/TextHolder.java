package unnamed;

import android.widget.TextView;

/**
 * Holds one TextView reference in a public, mutable field.
 */
public final class TextHolder {
    public TextView textView;
}
