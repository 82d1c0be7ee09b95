/*
 * Serves as the popup's callback for both the dirty flag and drawing, chosen by choice. Choice 0
 * sets isDirty before calling onDirty, so the listener sees the new flag. Otherwise the layer is
 * drawn, translated by elevation and lift, inside a saved canvas state.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Choice 0 marks the popup dirty and notifies it; any other choice draws its layer at the stored offset.
class LayerLambda(
    val popup: RevealState,
    val choice: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (choice) {
        0 -> {
            param as EventArgs
            popup.isDirty = true
            popup.onDirty.invoke()
            Unit
        }
        else -> {
            param as DrawScope2
            val renderedLayer = popup.layer
            var elevation = popup.elevation
            var lift = popup.lift
            val canvas = param.getDrawContext()
            val undo = canvas.begin()
            canvas.lastCanvas().flush()
            try {
                (canvas.holder as MultiTypeHolder).translate(elevation, lift, 0L)
                renderedLayer.draw(param)
            } finally {
                // Runs in finally, so the saved canvas state comes back even if drawing the layer
                // throws.
                ArrayUtils.restore(canvas, undo)
            }
            Unit
        }
    }
}
