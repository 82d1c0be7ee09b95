/*
 * Holds one shared LazyListMeasureResult that describes an empty vertical list: no items, zero
 * offsets and sizes, a coroutine scope on the empty context, and freshly created paint and
 * constraints objects.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class LayoutDefaults {
    public static final LazyListMeasureResult DEFAULT_CONFIG;

    static {
        FixedMeasureResult measureResult = new FixedMeasureResult(1);
        EmptyList emptyList = EmptyList.INSTANCE;
        Orientation orientation = Orientation.Vertical;
        DEFAULT_CONFIG = new LazyListMeasureResult(null, 0, false, 0.0f, measureResult, 0.0f, false, CoroutineRunner.createScope(EmptyCoroutineContext.INSTANCE), PaintConverter.create(), ConstraintsHelper.create(0, 0, 0, 0, 15), emptyList, 0, 0, 0, orientation, 0, 0);
    }
}
