/*
 * Applies scroll deltas to the y96 state. In its default mode it instead runs a callback on the
 * state's e value inside a snapshot. Mode 0 turns float deltas into whole-pixel moves by carrying
 * the rounding remainder in state.i between calls. It clamps the move to h..g, records it in j and
 * the D/E flags, then shifts the current and previous o96 results in place. If either shift is
 * refused, it adjusts the offset state and forces a remeasure. Any mode other than 0 takes the
 * default branch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class ActionFunction implements Function1 {
    public final int mode;
    public final y96 state;

    public ActionFunction(y96 scrollableState2D, int i) {
        this.mode = i;
        this.state = scrollableState2D;
    }

    @Override public final Object invoke(Object o2) {
        int i = this.mode;
        y96 scrollableState2D = this.state;
        switch (i) {
            case 0:
                Float boxedDelta = (Float) o2;
                float delta = boxedDelta;
                long currentOffset = ContainerHelper.currentOffset(scrollableState2D);
                // Rounding leaves a remainder within ±0.5 in i, so fractions carry over: i = 0.3
                // and delta 2.4 give pending 2.7, a move of 3 and a new remainder of -0.3.
                float pending = scrollableState2D.i + delta;
                long rounded = MathKt.roundToLong(pending);
                scrollableState2D.i = pending - rounded;
                // Deltas this small still update the remainder above, but they move nothing and
                // are returned as fully consumed.
                if (!(java.lang.Math.abs(delta) < 0.0001f)) {
                    long target = currentOffset + rounded;
                    // coerceIn takes h as the lower and g as the upper bound. With offset 10, a
                    // rounded move of 3, h 0 and g 12, the target 13 clamps to 12 and only 2 is
                    // consumed.
                    long clampedTarget = RangesKt.coerceIn(target, scrollableState2D.h, scrollableState2D.g);
                    long consumed = clampedTarget - currentOffset;
                    float consumedFloat = (float) consumed;
                    scrollableState2D.j = consumedFloat;
                    // A zero move leaves both direction flags as they were.
                    if (java.lang.Math.abs(consumed) != 0) {
                        scrollableState2D.D.setValue(consumedFloat > 0.0f);
                        scrollableState2D.E.setValue(consumedFloat < 0.0f);
                    }
                    o96 measureResult = (o96) scrollableState2D.m.getValue();
                    int consumedInt = (int) consumed;
                    o96 shiftedResult = measureResult.f(-consumedInt);
                    // The in-place shift stands only if the current result and any previous result
                    // b both accept it. If b exists and refuses, the current shift is dropped and
                    // the fallback below runs.
                    if (shiftedResult != null) {
                        o96 previousResult = scrollableState2D.b;
                        if (previousResult != null) {
                            o96 shiftedPrevious = previousResult.f(-consumedInt);
                            if (shiftedPrevious != null) {
                                scrollableState2D.b = shiftedPrevious;
                            } else {
                                shiftedResult = null;
                            }
                        }
                    }
                    if (shiftedResult != null) {
                        scrollableState2D.h(shiftedResult, scrollableState2D.a_4, true);
                        scrollableState2D.z.setValue(Unit.INSTANCE);
                    } else {
                        nh1 scrollDelta = scrollableState2D.d;
                        y96 delegateScrollableState = (y96) scrollDelta.b;
                        cb6 offsetState = (cb6) scrollDelta.e;
                        // Turns the pixel move into a fraction of n(), guarding against n() being
                        // 0.
                        float fraction = delegateScrollableState.n() != 0 ? (float) consumedInt / delegateScrollableState.n() : 0.0f;
                        offsetState.i(offsetState.h() + fraction);
                        o97 remeasurement = (o97) scrollableState2D.w.getValue();
                        if (remeasurement != null) {
                            ((ActiveNode) remeasurement).forceRemeasure();
                        }
                    }
                    // A clamped move reports only the consumed amount (2.0 in the example above).
                    // An unclamped move reports the whole delta, fraction included.
                    return Float.valueOf(clampedTarget != target ? (float) consumed : delta);
                }
                return Float.valueOf(delta);
            default:
                xw4 scope = (xw4) o2;
                x58 snapshot = CanvasZHelper.currentSnapshot();
                Function1 readObserver = snapshot != null ? snapshot.e() : null;
                x58 previousSnapshot = CanvasZHelper.enterSnapshot(snapshot);
                try {
                    scope.a(scrollableState2D.e);
                } finally {
                    // This runs in finally, so the previous snapshot is restored even when a
                    // throws.
                    CanvasZHelper.restoreSnapshot(snapshot, previousSnapshot, readObserver);
                }
                return Unit.INSTANCE;
        }
    }
}
