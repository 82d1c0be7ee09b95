package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text size dialog: each entry is drawn at its own size in sp.
 */
public class FontSizePreferenceDialog extends StyledListPreferenceDialog {
    @Override
    public final void styleRow(TextView row, String value) {
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(value));
    }
}
