/*
 * Measures every child with the incoming constraints and sizes the layout to the largest child
 * width and the largest child height. It publishes that size as a PopupSize into the StateHolder2
 * flow. Each intrinsic query returns the largest answer among the children, or 0 when there are
 * none. sizeLocked links passes: once a lookahead pass has published, regular passes stop
 * overwriting the size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SizeMeasurePolicy implements MeasurePolicy {

    public final StateHolder2 sizeState;
    /**
     * Set by the first lookahead measure and never cleared in this class.
     */
    public boolean sizeLocked;

    public SizeMeasurePolicy(StateHolder2 stateHolder2) {
        this.sizeState = stateHolder2;
    }

    @Override
    public final int maxIntrinsicHeight(
            IntrinsicMeasureScope scope,
            List intrinsicMeasurables,
            int height) {
        // With no children the result is 0, which avoids calling get(0) on an empty list.
        if (intrinsicMeasurables.isEmpty()) {
            return 0;
        }
        // The first child's toIndex answer seeds the maximum, and the loop compares the rest.
        // Children answering 10, 30 and 20 give 30.
        int first =
                ((IndexMapper) intrinsicMeasurables.get(0))
                        .toIndex(height);
        int intrinsicHeight = first;
        int index = 1;
        int last = intrinsicMeasurables.size() - 1;
        // With a single child, last is 0, so the loop is skipped and that child's value is
        // returned.
        if (1 <= last) {
            while (true) {
                int tmpHeight =
                        ((IndexMapper)
                                intrinsicMeasurables.get(index))
                                .toIndex(height);
                if (tmpHeight > intrinsicHeight) {
                    intrinsicHeight = tmpHeight;
                }
                if (index == last) break;
                index++;
            }
        }
        return intrinsicHeight;
    }

    @Override
    public final int maxIntrinsicWidth(
            IntrinsicMeasureScope scope,
            List intrinsicMeasurables,
            int width) {
        if (intrinsicMeasurables.isEmpty()) {
            return 0;
        }
        // Uses the same max-over-children scheme as maxIntrinsicHeight, but asks each child
        // through toDisplay with the width.
        int first =
                ((IndexMapper) intrinsicMeasurables.get(0))
                        .toDisplay(width);
        int intrinsicWidth = first;
        int index = 1;
        int last = intrinsicMeasurables.size() - 1;
        if (1 <= last) {
            while (true) {
                int tmpWidth =
                        ((IndexMapper)
                                intrinsicMeasurables.get(index))
                                .toDisplay(width);
                if (tmpWidth > intrinsicWidth) {
                    intrinsicWidth = tmpWidth;
                }
                if (index == last) break;
                index++;
            }
        }
        return intrinsicWidth;
    }

    @Override
    public final MeasureResult measure_3p2s80s(
            MeasureScope scope,
            List measurables,
            long constraints) {
        // Pre-sized to the child count, because exactly one Placeable is added per child.
        List placeables =
                new ArrayList(measurables.size());
        int width = 0;
        int height = 0;
        int size = ((Collection) measurables).size();
        int i = 0;
        // Every child gets the same constraints. Width and height are maxima taken independently,
        // so children of 100x20 and 40x60 give 100x60.
        while (i < size) {
            Measurable measurable =
                    (Measurable) measurables.get(i);
            Placeable placeable =
                    measurable.measure(constraints);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
            placeables.add(placeable);
            i++;
        }
        // A lookahead pass always publishes and sets the lock. A regular pass publishes only if no
        // lookahead pass has run yet.
        if (scope.isLookingAhead()) {
            sizeLocked = true;
            sizeState.stateFlow.setValue(
                    new PopupSize(
                            (long) width << 32
                                    | height & 0xffffffffL));
        } else if (!sizeLocked) {
            sizeState.stateFlow.setValue(
                    new PopupSize(
                            (long) width << 32
                                    | height & 0xffffffffL));
        }
        PlacementBlock layoutBlock =
                new PlacementBlock(placeables, 2);
        // Reports the same size that was published and leaves placement to the PlacementBlock that
        // holds the placeables.
        return scope.layout(
                width, height, EmptyResult.EMPTY, layoutBlock);
    }

    @Override
    public final int minIntrinsicHeight(
            IntrinsicMeasureScope scope,
            List intrinsicMeasurables,
            int width) {
        if (intrinsicMeasurables.isEmpty()) {
            return 0;
        }
        // Asks each child through toRaw and keeps the largest answer, or returns 0 for an empty
        // list.
        int first =
                ((IndexMapper) intrinsicMeasurables.get(0))
                        .toRaw(width);
        int intrinsicHeight = first;
        int index = 1;
        int last = intrinsicMeasurables.size() - 1;
        if (1 <= last) {
            while (true) {
                int tmpHeight =
                        ((IndexMapper)
                                intrinsicMeasurables.get(index))
                                .toRaw(width);
                if (tmpHeight > intrinsicHeight) {
                    intrinsicHeight = tmpHeight;
                }
                if (index == last) break;
                index++;
            }
        }
        return intrinsicHeight;
    }

    @Override
    public final int minIntrinsicWidth(
            IntrinsicMeasureScope scope,
            List intrinsicMeasurables,
            int height) {
        if (intrinsicMeasurables.isEmpty()) {
            return 0;
        }
        // Asks each child through toCanonical and keeps the largest answer, or returns 0 for an
        // empty list.
        int first =
                ((IndexMapper) intrinsicMeasurables.get(0))
                        .toCanonical(height);
        int intrinsicWidth = first;
        int index = 1;
        int last = intrinsicMeasurables.size() - 1;
        if (1 <= last) {
            while (true) {
                int tmpWidth =
                        ((IndexMapper)
                                intrinsicMeasurables.get(index))
                                .toCanonical(height);
                if (tmpWidth > intrinsicWidth) {
                    intrinsicWidth = tmpWidth;
                }
                if (index == last) break;
                index++;
            }
        }
        return intrinsicWidth;
    }
}
