package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.aldelio.notecal.R;

/**
 * The values of a list placeholder in the template input dialog's drop-down, one text row each.
 */
public final class PlaceholderValueAdapter extends ArrayAdapter<String> {
    public final int kind;

    public PlaceholderValueAdapter(Context context, String[] values, int kind) {
        super(context, R.layout.spinner_text_item, R.id.text_label, values);
        this.kind = kind;
    }
}
