/*
 * A plain FrameLayout subclass that carries two static members: a mutable shared Bitmap field and
 * a lock object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public final class BitmapFrameLayout extends FrameLayout {
    public static Bitmap placeholderBitmap;
    public static final Object lock = new Object();

    public BitmapFrameLayout(Context ctx) {
        super(ctx);
    }
}
