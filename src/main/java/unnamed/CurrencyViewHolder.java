package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one currency in the currency converter pad's drop-down.
 */
public final class CurrencyViewHolder {
    public LinearLayout rootView;
    public TextView labelView;
}
