package unnamed;

import android.widget.TextView;

/**
 * Views of a feedback type row.
 */
public final class FeedbackHolder {
    public TextView textView;
}
