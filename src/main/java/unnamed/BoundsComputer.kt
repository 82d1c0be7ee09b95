/*
 * Adapts flatPoint to a two-argument function: kind 0 passes true, any other kind false, with the
 * fraction cast to Number and converted to Float.
 */
package unnamed

internal class BoundsComputer(
    private val stops: Array<ScaleStop>,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(context: Any?, fraction: Any?): Any? = when (kind) {
        0 -> flatPoint(context as GraphicsContext, true, stops, (fraction as Number).toFloat())
        else -> flatPoint(context as GraphicsContext, false, stops, (fraction as Number).toFloat())
    }
}
