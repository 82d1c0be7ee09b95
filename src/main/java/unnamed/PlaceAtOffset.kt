/*
 * Places an item with a layer at the sum of two packed offsets.
 */
package unnamed

class PlaceAtOffset(
    private val placeable : PlacedItem,
    private val offsetX : Long,
    private val offsetY : Long,
    private val layerBlock : LayerConfig,
) : Function1<PlacementContext, Unit> {
    override fun invoke(scope: PlacementContext) {
        // The high 32 bits give x and the low 32 bits give y, so 0x0000000A00000005 plus
        // 0x0000000200000003 places the item at x 12, y 8.
        scope.placeWithLayer(placeable, (offsetX shr 32).toInt() + (offsetY shr  32).toInt(),
                (offsetX and 0xFFFFFFFF).toInt() + (offsetY and 0xFFFFFFFF).toInt(),
                0f, layerBlock)
    }
}
