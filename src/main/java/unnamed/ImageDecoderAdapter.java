/*
 * A decoder whose behaviour depends on decoderType. Types 0 and 1 decode a ByteBuffer or an
 * InputStream as an animated image through AnimatedImageLoader. canHandle accepts these only when
 * the header shows animated WebP, or animated AVIF on API 31 and above. Any other type, including
 * the 2 set by the no-arg constructor, turns the input into an ImageDecoder source through
 * Logger3.toImageSource and decodes a Bitmap. For that case canHandle accepts every input it can
 * convert.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderAdapter implements ResourceDecoder {
    public final int decoderType;
    /**
     * Holds the AnimatedImageLoader for types 0 and 1, and a PlatformAdapter for the no-arg
     * constructor.
     */
    public final Object decoderArgs;

    public ImageDecoderAdapter(AnimatedImageLoader loader, int decoderType) {
        this.decoderType = decoderType;
        this.decoderArgs = loader;
    }

    public ImageDecoderAdapter() {
        this.decoderType = 2;
        this.decoderArgs = new PlatformAdapter(17);
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, LoadOptions loadOptions) {
        switch (this.decoderType) {
            case 0:
                return AnimatedImageLoader.decodeAnimated(ImageDecoder.createSource((ByteBuffer) obj), i, i2, loadOptions);
            case 1:
                // The stream is first turned into a ByteBuffer by StreamUtils, and the
                // ImageDecoder source is made from that buffer.
                return AnimatedImageLoader.decodeAnimated(ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) obj)), i, i2, loadOptions);
            default:
                return decodeBitmap(Logger3.toImageSource(obj), i, i2, loadOptions);
        }
    }

    public BitmapResult decodeBitmap(ImageDecoder.Source source, int i, int i2, LoadOptions loadOptions) {
        Object args = this.decoderArgs;

        try {
            // The listener gets the requested width, height and options and applies them when the
            // image header is decoded.
            ImageDecoder.OnHeaderDecodedListener listener = new SizedHeaderListener(i, i2, loadOptions);
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
            if (Log.isLoggable("BitmapImageDecoder", 2)) {
                bitmap.getWidth();
                bitmap.getHeight();
            }
            // The decoded bitmap is wrapped together with the PlatformAdapter from decoderArgs.
            return new BitmapResult((PlatformAdapter) args, bitmap);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked IOException from ImageDecoder, leaves unchanged
            // and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final boolean canHandle(Object obj, LoadOptions loadOptions) {
        Object args = this.decoderArgs;
        switch (this.decoderType) {
            case 0: {
                AnimatedImageLoader loader = (AnimatedImageLoader) args;
                ByteBuffer buffer = (ByteBuffer) obj;
                // Only the format found in the buffer through loader.frames decides the answer.
                ImageHeaderParser$ImageType type = ResultMapper.getTypeFromBuffer(loader.frames, buffer);
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
            case 1: {
                AnimatedImageLoader loader = (AnimatedImageLoader) args;
                InputStream stream = (InputStream) obj;
                // The stream form also passes loader.callback to the type check.
                ImageHeaderParser$ImageType type = ResultMapper.getTypeFromStream(loader.frames, stream, loader.callback);
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
            default: {
                // The converted source is discarded; true is returned for any input the conversion
                // accepts without throwing.
                Logger3.toImageSource(obj);
                return true;
            }
        }
    }

    // Rethrows checked decoding failures without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked exception passes the
        // compiler. The cast is erased at runtime and the method never returns normally, which is
        // why callers can write "throw" in front of it.
        throw (T) thrown;
    }
}
