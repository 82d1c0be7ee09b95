/*
 * A serializable size constraint with optional unsigned min and max bounds, both null by default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class FillRange(
    val min: UInt? = null,
    val max: UInt? = null
) : SizeConstraint {

    override fun toString(): String = "Fill(min=$min, max=$max)"
}
