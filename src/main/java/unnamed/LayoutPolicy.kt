/*
 * Picks one of seven measuring behaviours by mode and hands the scope a size plus a placement
 * block. Modes 0 to 5 are simple: fill the max constraints and place every child, report the min
 * or max size with a fixed placement object, or take the max only on bounded axes. Any other mode
 * lays out a message row. The optional action and dismiss children are measured first, and the
 * text child gets the width left over. Vertical offsets then depend on whether the text has two
 * distinct baselines.
 */
package unnamed

class LayoutPolicy(val mode: Int) : MeasuringPolicy {
    override fun measure(scope: MeasuringScope, measurables: List<LayoutChild>, constraints: MeasureConstraints): MeasureResult {
        return when (mode) {
            0 -> {
                val width = constraints.maxWidth
                val height = constraints.maxHeight
                val placeables = measurables.map { measurable -> measurable.measure(constraints) }
                scope.layout(width, height, emptyMap(), PlaceChildrenLambda(placeables, 0))
            }

            1 -> scope.layout(constraints.minWidth, constraints.minHeight, emptyMap(), SharedPlacements.empty)

            2 -> scope.layout(constraints.minWidth, constraints.minHeight, emptyMap(), PlacementLambda(6))

            3 -> scope.layout(constraints.maxWidth, constraints.maxHeight, emptyMap(), intrinsicPolicy)

            4 -> scope.layout(constraints.minWidth, constraints.minHeight, emptyMap(), PlacementLambda(26))

            5 -> {
                // On an unbounded axis the size falls back to 0 rather than the max.
                val finalMinWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else 0
                val finalMinHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
                scope.layout(finalMinWidth, finalMinHeight, emptyMap(), ValueConverter(13))
            }

            else -> {
                val maxWidthByConstraint = constraints.maxWidth
                val maxWidthByDp = scope.toPx(600f)
                // The width is capped at 600 dp in px; with a max of 1200 px at density 3 this is
                // min(1200, 1800) = 1200.
                val finalTargetWidth = minOf(maxWidthByConstraint, maxWidthByDp)

                // Measure the optional buttons first
                val actionPlaceable = measurables.firstOrNull { MatrixHelper.layoutId(it) == "action" }?.measure(constraints)
                val dismissPlaceable = measurables.firstOrNull { MatrixHelper.layoutId(it) == "dismissAction" }?.measure(constraints)

                val actionWidth = actionPlaceable?.width ?: 0
                val actionHeight = actionPlaceable?.height ?: 0
                val dismissWidth = dismissPlaceable?.width ?: 0
                val dismissHeight = dismissPlaceable?.height ?: 0

                // Without a dismiss button, keep 8 dp of end spacing for the text
                val dismissCompensation = if (dismissWidth == 0) scope.toPx(8f) else 0
                // For example, at width 1000 with an action of 200, no dismiss and 8 dp = 16 px,
                // the text gets 1000 - 200 - 0 - 16 = 784, raised to minWidth if that is larger.
                val availableTextWidth = finalTargetWidth - actionWidth - dismissWidth - dismissCompensation
                val finalTextWidth = maxOf(availableTextWidth, constraints.minWidth)

                // first throws when no child has the "text" id, so that child is required while
                // both buttons are optional.
                val textMeasurable = measurables.first { MatrixHelper.layoutId(it) == "text" }
                val textPlaceable =
                    textMeasurable.measure(constraints.copy(maxWidth = finalTextWidth, minHeight = 0))

                val textFirstBaseline = textPlaceable.alignmentLine(BaselineLines.first)
                val textLastBaseline = textPlaceable.alignmentLine(BaselineLines.last)
                // Int.MIN_VALUE marks a missing alignment line, so single-line or baseline-less
                // text takes the else branch.
                val isTwoLineText = textFirstBaseline != textLastBaseline &&
                        textFirstBaseline != Int.MIN_VALUE &&
                        textLastBaseline != Int.MIN_VALUE

                // Vertical layout
                val totalHeight: Int
                val textYOffset: Int
                val actionYOffset: Int
                val dismissYOffset: Int

                if (isTwoLineText) {
                    // The first baseline sits 30 dp below the top, and the height grows past the
                    // two-line minimum if the text would overflow it.
                    textYOffset = scope.toPx(30f) - textFirstBaseline
                    totalHeight = maxOf(scope.toPx(LayoutDimens.twoLineHeight), textPlaceable.height + textYOffset)
                    // The buttons are centred vertically; integer division rounds any odd leftover
                    // down.
                    actionYOffset = if (actionPlaceable != null) (totalHeight - actionHeight) / 2 else 0
                    dismissYOffset = if (dismissPlaceable != null) (totalHeight - dismissHeight) / 2 else 0
                } else {
                    // The height is the single-line minimum or the tallest button, whichever is
                    // larger.
                    totalHeight = maxOf(scope.toPx(LayoutDimens.singleLineHeight), maxOf(actionHeight, dismissHeight))
                    textYOffset = (totalHeight - textPlaceable.height) / 2
                    // Align the action's first baseline with the text's first baseline
                    actionYOffset = if (actionPlaceable != null) {
                        val actionBaseline = actionPlaceable.alignmentLine(BaselineLines.first)
                        // A text baseline of 20 with textYOffset 10 and an action baseline of 18
                        // gives 12; an action without a baseline stays at the top.
                        if (actionBaseline != Int.MIN_VALUE) textFirstBaseline + textYOffset - actionBaseline else 0
                    } else 0
                    dismissYOffset = if (dismissPlaceable != null) (totalHeight - dismissHeight) / 2 else 0
                }

                // Horizontal layout: buttons are placed at the end
                val dismissX = finalTargetWidth - dismissWidth
                val actionX = dismissX - actionWidth

                scope.layout(
                    finalTargetWidth,
                    totalHeight,
                    emptyMap(),
                    MessagePlacement(
                        textPlaceable,
                        textYOffset,
                        dismissPlaceable,
                        dismissX,
                        dismissYOffset,
                        actionPlaceable,
                        actionX,
                        actionYOffset
                    )
                )
            }
        }
    }

    /**
     * Shared preset instances for modes 0 to 5, plus intrinsicPolicy, which mode 3 uses as its
     * placement block.
     */
    companion object {
        @JvmField
        val fillWithChildren = LayoutPolicy(0)

        @JvmField
        val minSizeEmpty = LayoutPolicy(1)

        @JvmField
        val minSizeDefault = LayoutPolicy(2)

        @JvmField
        val fillMax = LayoutPolicy(3)

        @JvmField
        val intrinsicPolicy = PlacementLambda(21)

        @JvmField
        val minSizeAlternate = LayoutPolicy(4)

        @JvmField
        val boundedFill = LayoutPolicy(5)
    }
}
