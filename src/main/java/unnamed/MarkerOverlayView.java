/*
 * Fills the view with a tinted overlay and erases a spotlight at center so the content beneath
 * shows through, then places icons beside the marker. The erased shape is a rounded rectangle for
 * a RectTarget and a circle for any other marker. Its size is read from pulseAnimator's current
 * value on each draw. Icons come from loadScaledBitmap, which fits drawable resources to a dp
 * size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

public final class MarkerOverlayView extends FrameLayout {
    public final Paint backgroundPaint;
    public final Paint clearPaint;
    public final PointF center;
    public TouchTarget marker;
    public int color;
    public ValueAnimator pulseAnimator;
    public TaggedHolder callback;

    public MarkerOverlayView(Context context) {
        super(context, null);
        backgroundPaint = new Paint();
        clearPaint = new Paint();
        center = new PointF();
        bringToFront();
        setWillNotDraw(false);
        setLayerType(2, null);
        // CLEAR makes any shape drawn with clearPaint wipe pixels to transparent instead of
        // painting them, which is how onDraw cuts the hole into the background it has just filled.
        clearPaint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new ClickDispatcher(this, 21));
    }

    public final Bitmap loadScaledBitmap(int resourceId, int widthDp, int heightDp) {
        Bitmap drawableBitmap = CompatUtils.getDrawableBitmap(
                getContext(),
                resourceId
        );
        // Sizes are given in dp and converted with the display density; for example, at density
        // 2.0 a 24×24 dp request becomes 48×48 px.
        float density = getResources().getDisplayMetrics().density;
        int widthPx = Math.round(widthDp * density);
        int heightPx = Math.round(heightDp * density);
        // A bitmap within 2 px of the target in both dimensions is returned unchanged, which skips
        // a resample. With a 48×48 target, a 47×49 drawable is kept, while a 72×72 one is scaled
        // down with filtering.
        return Math.abs(drawableBitmap.getWidth() - widthPx) <= 2 && Math.abs(drawableBitmap.getHeight() - heightPx) <= 2
                ? drawableBitmap
                : Bitmap.createScaledBitmap(drawableBitmap, widthPx, heightPx, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setColor(color);
        canvas.drawRect(0.0F, 0.0F,
                canvas.getWidth(), canvas.getHeight(), backgroundPaint);
        TouchTarget currentMarker = marker;
        ValueAnimator currentPulseAnimator = pulseAnimator;
        // The hole is drawn only when both marker and pulseAnimator are set. The animated value is
        // cast to Float, so the animator must produce float values.
        if (currentMarker != null && currentPulseAnimator != null) {
            Paint paint = clearPaint;
            if (currentMarker instanceof RectTarget) {
                // The rectangle is centred horizontally on center.x + getY()/2, is as wide as the
                // animated value, and runs down from center.y by getX(). With center (100, 200),
                // getY() 60, getX() 30 and a value of 40, it spans x 110 to 150 and y 200 to 230.
                canvas.drawRoundRect(
                        new RectF(
                                currentMarker
                                        .getY() / 2.0F - (Float) currentPulseAnimator.getAnimatedValue() / 2.0F + center.x,
                                center.y,
                                (Float) currentPulseAnimator.getAnimatedValue() / 2.0F + currentMarker
                                        .getY() / 2.0F + center.x,
                                currentMarker.getX() + center.y
                        ),
                        20.0F,
                        20.0F,
                        paint
                );
            } else {
                canvas.drawCircle(
                        center.x,
                        center.y,
                        (Float) currentPulseAnimator.getAnimatedValue(),
                        paint
                );
            }
        }
        TouchTarget markerInfo = marker;
        Bitmap bitmap = null;
        // Icons are drawn even when pulseAnimator is null, and each one is loaded again through
        // loadScaledBitmap on every draw.
        if (markerInfo instanceof CircleTarget) {
            CircleTarget iconData = (CircleTarget) markerInfo;
            if (iconData.topIconRes != 0) {
                bitmap = loadScaledBitmap(
                        iconData.topIconRes,
                        iconData.topIconWidth,
                        iconData.topIconHeight
                );
                // The top icon is centred on center.x with its bottom edge 10 px above center.y -
                // getY(). The bottom icon mirrors it below center.y + getY(), and the side icon
                // starts 10 px right of center.x + getY(). Halving the bitmap size uses integer
                // division, so a width of 25 gives 12.
                canvas.drawBitmap(
                        bitmap,
                        center.x - (bitmap
                                .getWidth() / 2),
                        center.y - marker.getY() - bitmap
                                .getHeight() - 10.0F,
                        null
                );
            }
            if (iconData.bottomIconRes != 0) {
                bitmap = loadScaledBitmap(
                        iconData.bottomIconRes,
                        iconData.bottomIconWidth,
                        iconData.bottomIconHeight
                );
                canvas.drawBitmap(
                        bitmap,
                        center.x - (bitmap
                                .getWidth() / 2),
                        marker.getY() + center.y + 10.0F,
                        null
                );
            }
            if (iconData.sideIconRes != 0) {
                bitmap = loadScaledBitmap(
                        iconData.sideIconRes,
                        iconData.sideIconWidth,
                        iconData.sideIconHeight
                );
                canvas.drawBitmap(
                        bitmap,
                        marker.getY() + center.x + 10.0F,
                        center.y - (bitmap
                                .getHeight() / 2),
                        null
                );
            }
        }
        if (marker instanceof RectTarget) {
            RectTarget iconData = (RectTarget) marker;
            if (iconData.topIconRes != 0) {
                bitmap = loadScaledBitmap(iconData.topIconRes, iconData.topIconWidth, iconData.topIconHeight);

                // For a RectTarget only a top icon is drawn, centred on center.x + width/2 with
                // its bottom edge 10 px above center.y.
                canvas.drawBitmap(
                        bitmap,
                        iconData.width / 2.0F + center.x - (bitmap.getWidth() / 2),
                        center.y - (bitmap
                                .getHeight()) - 10.0F,
                        null
                );
            }
        }
    }
}
