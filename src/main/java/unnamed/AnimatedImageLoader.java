/*
 * Decodes an ImageDecoder source into an animated drawable resource, using a header listener built
 * from the requested width, height and options. The frames list and pool given to the constructor
 * are only stored here.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class AnimatedImageLoader {
    public final ArrayList frames;
    public final ArrayPool callback;

    public AnimatedImageLoader(ArrayList frames, ArrayPool callback) {
        this.frames = frames;
        this.callback = callback;
    }

    public static AnimatedImageResource decodeAnimated(ImageDecoder.Source source, int width, int height, LoadOptions options) {
        try {
            HeaderDecodedListener listener = new HeaderDecodedListener(width, height, options);
            Drawable drawable = ImageDecoder.decodeDrawable(source, listener);
            // A result that is not an AnimatedImageDrawable, such as a still image, is reported
            // and yields null instead of a resource.
            if (drawable instanceof AnimatedImageDrawable) {
                return (new AnimatedImageResource((AnimatedImageDrawable) drawable));
            } else {
                Assertions.reportUnexpected(drawable, "Received unexpected drawable type for animated image, failing: ");
                return null;
            }

        } catch (Throwable thrown) {
            // Any throwable from decoding, checked ones such as IOException included, reaches the
            // caller as is with no throws clause; the throw keyword only ends the method, since
            // the helper never returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
