package unnamed;

import android.widget.TextView;

/**
 * Views of a theme row (ItemListAdapter's themes list).
 */
public final class ThemeHolder {
    public TextView actionBar;
    public TextView editor;
    public TextView primaryButton;
    public TextView secondaryButton;
    public TextView themeName;
}
