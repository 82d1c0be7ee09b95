/*
 * Applies a bitmap transformation to an animated GIF drawable for Glide. It transforms the GIF's
 * first frame, gives the frame loader both the transformation and the transformed frame, and
 * returns the original resource unchanged. Equality, hashing and the disk cache key all defer to
 * the wrapped transformation, so wrappers of equal transformations compare and cache alike.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class GifDrawableTransformation implements ImageTransformation {
  public final ImageTransformation transformation;

  public GifDrawableTransformation(ImageTransformation transformation) {
    ArgumentChecks.checkNotNull(transformation, "Argument must not be null");
    this.transformation = transformation;
  }

  @Override
  public ResourceHandle transform(Context context, ResourceHandle resource, int outWidth, int outHeight) {
    AnimatedGifDrawable gifDrawable = (AnimatedGifDrawable) resource.get();

    Bitmap firstFrame = ((GifFrameSource) gifDrawable.state.frameLoader).firstFrame;
    BitmapRecycler bitmapPool = com.bumptech.glide.a.a(context).a;
    // The first frame is wrapped in a pooled resource only so the wrapped transformation can
    // accept it; the frame stays owned by the frame loader.
    PooledBitmapResource bitmapResource = new PooledBitmapResource(bitmapPool, firstFrame);

    ResourceHandle transformed = transformation.transform(context, bitmapResource, outWidth, outHeight);

    // The temporary wrapper is recycled only when the transformation returned a different
    // resource; recycling the returned one would release the bitmap that is handed to the frame
    // loader next.
    if (bitmapResource != transformed) {
      bitmapResource.recycle();
    }

    ((GifFrameSource) gifDrawable.state.frameLoader).setFrameTransformation(transformation, (Bitmap) transformed.get());
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    transformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation other = (GifDrawableTransformation) o;
      return transformation.equals(other.transformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformation.hashCode();
  }
}
