package unnamed

import kotlinx.serialization.Serializable

/**
 * Serializable font source that carries a single string value.
 */
@Serializable
data class GoogleFonts(val value: String) : FontSource
