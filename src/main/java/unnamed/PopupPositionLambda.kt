/*
 * Computes a popup's position from the anchor bounds, anchor offset and popup size, using the
 * owner's position provider and parent layout direction. It writes the Long result into
 * positionResult, where the caller reads it after invoking this lambda.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PopupPositionLambda(
    @JvmField val positionResult: Ref.LongRef,
    @JvmField val owner: PopupView,
    @JvmField val anchorSize: AnchorBounds,
    @JvmField val anchorOffset: Long,
    @JvmField val popupSize: Long,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val view = owner
        positionResult.element =
            view.positionProvider.calculatePosition(
                anchorSize,
                anchorOffset,
                view.parentLayoutDirection,
                popupSize
            )
    }
}
