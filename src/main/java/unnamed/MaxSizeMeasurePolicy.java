package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Measures all children and sizes the layout to the largest child width and height.
 */
public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        ArrayList arrayList = new ArrayList(list.size());
        List list2 = list;
        int size = ((Collection) list2).size();
        int i = 0;
        int i2 = 0;
        // With no children both sizes stay 0, so the layout is 0 by 0; children measuring 30×10
        // and 20×40 give 30×40.
        for (int i3 = 0; i3 < size; i3++) {
            Placeable placeable = ((Measurable) list2.get(i3)).measure(j);
            i = Math.max(i, placeable.width);
            i2 = Math.max(i2, placeable.height);
            arrayList.add(placeable);
        }
        return measureScope.layout(i, i2, EmptyResult.INSTANCE, new PlacementBlock(arrayList, 2));
    }
}
