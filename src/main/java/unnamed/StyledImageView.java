/*
 * An AppCompat image view that only stores the style and source objects it was built with.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class StyledImageView extends AppCompatImageView {
    public final ImageStyle style;
    public final ImageObject source;

    public StyledImageView(Context context, ImageStyle style, ImageObject source) {
        super(context);
        this.style = style;
        this.source = source;
    }
}
