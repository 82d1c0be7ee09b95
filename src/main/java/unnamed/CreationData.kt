/*
 * Pairs a fresh random UUID with the current time as defaults.
 */
package unnamed

import java.util.Date
import java.util.UUID

data class CreationData(
    val id: UUID = UUID.randomUUID(),
    val date: Date = Date()
)
