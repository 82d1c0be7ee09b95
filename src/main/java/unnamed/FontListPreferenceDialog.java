package unnamed;

import android.widget.TextView;

import com.aldelio.notecal.model.FontType;

/**
 * Font list dialog: each entry is drawn in the typeface it stands for.
 */
public class FontListPreferenceDialog extends StyledListPreferenceDialog {
    @Override
    public final void styleRow(TextView row, String value) {
        row.setTypeface(FontType.valueOf(value).getTypeface());
    }
}
