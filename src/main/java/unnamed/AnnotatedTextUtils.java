/*
 * Cuts the annotation ranges of an AnnotatedText down to a character window, optionally keeping
 * only the items a filter accepts. Kept ranges are clipped to the window and shifted so their
 * positions count from its start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotatedTextUtils {
    public static final AnnotatedText EMPTY_TEXT = new AnnotatedText("");

    public static final List sliceAnnotations(AnnotatedText text, int i, int i2, ItemFilter filter) {
        boolean z;
        boolean z2;
        List annotations;
        // An empty window, or text with no annotations list, yields null rather than an empty
        // list.
        if (i == i2 || (annotations = text.annotations) == null) {
            return null;
        }
        // A window covering the whole text needs no clipping: with no filter the original list is
        // returned as is, otherwise a filtered copy.
        if (i == 0 && i2 >= text.value.length()) {
            if (filter == null) {
                return annotations;
            }
            List list = text.annotations;
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            for (int i3 = 0; i3 < size; i3++) {
                Object obj = list.get(i3);
                Boolean bool = (Boolean) filter.invoke(((TextRange) obj).item);
                if (bool.booleanValue()) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
        List list2 = text.annotations;
        ArrayList arrayList2 = new ArrayList(list2.size());
        int size2 = list2.size();
        for (int i4 = 0; i4 < size2; i4++) {
            TextRange textRange2 = (TextRange) list2.get(i4);
            if (filter != null) {
                Boolean bool2 = (Boolean) filter.invoke(textRange2.item);
                z = bool2.booleanValue();
            } else {
                z = true;
            }
            int i5 = textRange2.start;
            int i6 = textRange2.end;
            if (rangesOverlap(i, i2, i5, i6)) {
                z2 = true;
            } else {
                z2 = false;
            }
            // A kept range is clamped to [i, i2] and then shifted by -i; for example, window 5..10
            // and range 3..8 become 0..3.
            if (z & z2) {
                arrayList2.add(new TextRange(kotlin.ranges.RangesKt.coerceIn(i5, i, i2) - i, textRange2.tag, (AnnotationItem) textRange2.item, kotlin.ranges.RangesKt.coerceIn(i6, i, i2) - i));
            }
        }
        return arrayList2;
    }

    /**
     * Half-open overlap test. It is true when the ranges share a position, and also when both
     * start at the same index while at least one is empty, e.g. 4..4 against 4..9.
     */
    public static final boolean rangesOverlap(int i, int i2, int i3, int i4) {
        if (i < i4 && i3 < i2) {
            return true;
        }
        if ((i != i2 && i3 != i4) || i != i3) {
            return false;
        }
        return true;
    }
}
