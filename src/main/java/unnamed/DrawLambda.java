/*
 * A Function1 whose kind picks its behavior. Kinds 0 and 2 pass a MeasureResult with offset (x, y)
 * to EventSink.drawInto, and kind 1 centers the result in an x-by-y area. Any other kind turns the
 * text range between offsets x and y into a selection path and appends it to the target path.
 * Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class DrawLambda implements Function1 {
    public final int kind;
    public final Object target;
    public final int x;
    public final int y;

    /**
     * This constructor always sets kind 1, so the result is centered.
     */
    public DrawLambda(int x, MeasureResult target, int y) {
        this.kind = 1;
        this.x = x;
        this.target = target;
        this.y = y;
    }

    public DrawLambda(int x, int y, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        int y = this.y;
        int x = this.x;
        Object target = this.target;
        switch (kind) {
            case 0:
                MeasureResult measureResult = (MeasureResult) target;
                EventSink.drawInto((EventSink) arg, measureResult, x, y);
                return Unit.INSTANCE;
            case 1:
                // centers the result within x by y
                MeasureResult MeasureResult = (MeasureResult) target;
                // Example: x of 100 and a width of 40 give (100 - 40) / 2 = 30. A result wider
                // than the area gets a negative offset.
                EventSink.drawInto((EventSink) arg, MeasureResult,
                        MathKt.roundToInt(((float) (x - MeasureResult.width)) / 2.0f), MathKt.roundToInt(((float) (y - MeasureResult.height)) / 2.0f));
                return Unit.INSTANCE;
            case 2:
                MeasureResult MeasureResult2 = (MeasureResult) target;
                EventSink.drawInto((EventSink) arg, MeasureResult2, x, y);
                return Unit.INSTANCE;
            default:
                AndroidPath AndroidPath = (AndroidPath) target;
                TextLayoutHolder textLayoutHolder = (TextLayoutHolder) arg;
                TextLayoutResult textLayoutResult = textLayoutHolder.layout;
                // x and y go through the holder's getOffset first, and the range check below
                // applies to the converted values.
                int start = textLayoutHolder.getOffset(x);
                int end = textLayoutHolder.getOffset(y);
                CharSequence text = textLayoutResult.text;
                // Rejects start < 0, start > end, or end past the text length, for example start 5
                // with end 3, before any path is built.
                if (start < 0 || start > end || end > text.length()) {
                    Preconditions2.throwIllegalArgument(TextJoiner.buildRangeMessage(start, end, "start(", ") or end(", ") is out of range [0..").append(
                            text.length()).append("], or start > end!").toString());
                }
                android.graphics.Path path = new android.graphics.Path();
                SelectionHolder SelectionHolder = textLayoutResult.paragraph;
                SelectionHolder.delegate.getSelectionPath(start, end, path);
                int offsetY = SelectionHolder.offsetY;
                // The paragraph's vertical offset is applied only when it is nonzero and the path
                // has content. Otherwise the path is left as built.
                if (offsetY != 0 && !path.isEmpty()) {
                    path.offset(0.0f, (float) offsetY);
                }
                AndroidPath AndroidPath2 = new AndroidPath(path);
                float f = textLayoutHolder.offset;
                // Packs two floats into one long: 0.0 in the high 32 bits and the holder's offset
                // in the low 32.
                AndroidPath2.setPackedOffset(((long) Float.floatToRawIntBits(0.0f)) << 32 | ((long) Float.floatToRawIntBits(f)) & 4294967295L);
                AndroidPath.appendPath(AndroidPath2, 0);
                return Unit.INSTANCE;
        }
    }
}
