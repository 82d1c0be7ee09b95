/*
 * Declares reads of image header data from either an InputStream or a ByteBuffer: the orientation,
 * the image type and whether the image has alpha. The orientation and alpha reads take a
 * BufferPool, and the alpha reads may throw ImageReadException.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderReader {

    int getOrientation(InputStream inputStream, BufferPool bufferPool);

    int getOrientation(ByteBuffer byteBuffer, BufferPool bufferPool);

    ImageHeaderParser$ImageType getType(InputStream inputStream);

    ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer);

    boolean hasAlpha(InputStream inputStream, BufferPool bufferPool) throws ImageReadException;

    boolean hasAlpha(ByteBuffer byteBuffer, BufferPool bufferPool) throws ImageReadException;
}
