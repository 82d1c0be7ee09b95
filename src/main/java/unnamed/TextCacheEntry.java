package unnamed;

import android.graphics.PointF;
import android.text.TextPaint;

/**
 * A swipe preview caption measured once: its text, baseline position and paint.
 */
public final class TextCacheEntry {
    public String text;
    public PointF position;
    public TextPaint paint;
}
