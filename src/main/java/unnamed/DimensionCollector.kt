package unnamed

import java.util.Date
import java.util.concurrent.CancellationException

class DimensionCollector(
    val checks: List<DimensionCheck>,
    val userIdProvider: () -> String,
    config: DimensionCollectorConfig,
) {
    /**
     * Runs the [checks] in order and returns the collected dimensions for a single evaluation.
     * A failing check does not throw; its failure is returned in the [Result] instead.
     * Cancellation is rethrown.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun collect(userAttributes: Map<String, JsonValue>): Result<DimensionsResult> {
        // Read before the checks and compared at the end, so a user change during collection fails
        // the whole result.
        val startedUserId = userIdProvider()
        val startDate = Date()
        // evaluated_at is inserted first, so a check returning that key fails as reserved.
        val merged = mutableMapOf<String, Any>(
            "evaluated_at" to DateValue(startDate.time),
        )

        checks.forEach { check ->
            val checkResult: Map<String, JsonValue> = try {
                check.evaluate(startDate) as Map<String, JsonValue>
            } catch (cancellation: CancellationException) {
                // Cancellation propagates to the caller.
                throw cancellation
            } catch (error: Exception) {
                // Any other failure from a check is returned as a Result failure.
                return Result.failure(
                    CheckFailedError(check.name, error.message ?: error.toString()),
                )
            }
            val flattened = AppUtils2.flattenJsonMap(prefix = null, map = checkResult)
            for ((key, value) in flattened) {
                // Keys must be unique across all checks; custom is reserved for user attributes.
                // The first clash aborts, and the remaining checks do not run.
                if (merged.containsKey(key) || key == CUSTOM_KEY) {
                    return Result.failure(ReservedKeyError(key))
                }
                merged[key] = AppUtils2.toJsonLogic(value)
            }
        }

        // User attributes nest under custom; an empty map adds no custom entry.
        val flattened = AppUtils2.flattenJsonMap(prefix = CUSTOM_KEY, map = userAttributes)
        if (flattened.isNotEmpty()) {
            if (merged.containsKey(CUSTOM_KEY)) {
                return Result.failure(ReservedKeyError(CUSTOM_KEY))
            } else {
                merged[CUSTOM_KEY] = MapValue(flattened.mapValues { AppUtils2.toJsonLogic(it.value) })
            }
        }

        if (userIdProvider() != startedUserId) {
            return Result.failure(UserChangedError("the app user changed while dimensions were being collected"))
        }

        return Result.success(DimensionsResult(merged, startDate))
    }

    private companion object {
        const val CUSTOM_KEY = "custom"
    }
}
