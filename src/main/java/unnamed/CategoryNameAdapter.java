package unnamed;

import android.content.Context;

import com.aldelio.notecal.R;

/**
 * The folder names of the file name dialog's drop-down, one text row each.
 */
public final class CategoryNameAdapter extends ButtonActionAdapter2 {
    public CategoryNameAdapter(Context context) {
        super(context, R.layout.spinner_text_item);
    }
}
