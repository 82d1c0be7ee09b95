/*
 * An immutable wrapper for a tag map; EMPTY shares one empty instance.
 */
package unnamed

data class Tags(val tags: Map<*, *>) {

    companion object {
        @JvmField
        val EMPTY = Tags(EmptyMaps.EMPTY)
    }
}
