package unnamed;

import android.widget.TextView;

/** The two texts of a user-defined list row, kept as the row's tag so a recycled row skips the lookups. */
public final class ItemRowHolder {
  public TextView valueText;
  public TextView descriptionText;
}
