package unnamed

import kotlin.math.min

/**
 * A layout modifier that lets a text field scroll horizontally.
 * @param scrollerPosition holder of the latest scroller position
 * @param cursorOffset latest cursor offset in text field
 * @param transformedText latest transformed text
 * @param textLayoutResultProvider function to get latest text layout result
 */

class HorizontalScrollModifier(
    val scrollerPosition: ScrollLayoutState,
    val cursorOffset: Int,
    val transformedText: Presenter,
    val textLayoutResultProvider: Function0<*>
) : ft4 {

    override fun xf5.measure(
        measurable: qf5,
        constraints: fn1
    ): wf5 {
        val placeable: gk6

        // measure the inner composable.
        //
        // while the measurable's size for `constraints.g` stays below the max width constraint,
        // the original constraints are kept; otherwise the inner composable is offered
        // unlimited horizontal space.
        placeable = measurable.R(
            if (measurable.M(constraints.g) < constraints.h) {
                constraints
            } else {
                constraints.a(maxWidth = Int.MAX_VALUE)
            }
        )

        // Clamped to the max width, so a 500 px wide placeable under a 300 px limit gives a 300 px
        // layout.
        val layoutWidth = min(placeable.a, constraints.h)
        val layoutHeight = placeable.b

        return P(layoutWidth, layoutHeight, emptyMap(), {
            placeable.b(
                0,
                0
            )

        })
    }

    /**
     * Compares all four constructor values; hashCode must combine the same fields, so adding one
     * means updating both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollModifier) return false
        if (scrollerPosition == other.scrollerPosition &&
            cursorOffset == other.cursorOffset &&
            transformedText == other.transformedText &&
            textLayoutResultProvider == other.textLayoutResultProvider
        ) return true
        return false
    }

    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        // Each step multiplies by 31 before adding the next field, so the same values in a
        // different order give a different hash.
        result = 31 * result + cursorOffset
        result = 31 * result + (transformedText.hashCode())
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizontalScrollLayoutModifier(" +
            "scrollerPosition=$scrollerPosition, " +
            "cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, " +
            "textLayoutResultProvider=$textLayoutResultProvider" +
            ")"
    }
}
