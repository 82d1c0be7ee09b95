/*
 * Completes a login request, with kind choosing the outcome. Kind 0 takes a LoginSession: it logs,
 * stores the session as JSON in preferences under the user's key, invalidates that user's cache
 * entry, then runs onFinished and onSuccess. Any other kind takes an ApiError, logs it, then runs
 * onFinished and onError.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResultHandlerLambda(
    val owner: LoginResultHandler,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val session = result as LoginSession
                val handler = owner
                val category = LogCategory.RC_SUCCESS
                log(category, CategoryMessageLambda(category, 25))
                val storage = handler.storage as LoginStorage
                val userId = handler.userId as String
                val cache = storage.cache as PreferencesCache
                // Encoding, writing and invalidating all happen under the cache lock, so other
                // code holding that lock sees them together.
                synchronized(cache) {
                    val json = JsonCodec.DEFAULT.encodeToString(LoginSession.Companion.serializer(), session)
                    // The SharedPreferences apply() call updates memory at once and writes to disk
                    // in the background.
                    cache.preferences.edit().putString(cache.keyFor(userId), json).apply()
                    cache.invalidate(userId)
                }
                (handler.onFinished as Function0<*>).invoke()
                ((handler.callbacks as LoginCallbacks).onSuccess as ResultCallback).invoke(session)
                return Unit
            }
            else -> {
                val error = result as ApiError
                val handler = owner
                val category = LogCategory.RC_ERROR
                log(category, ErrorMessageLambda(category, error, 7))
                (handler.onFinished as Function0<*>).invoke()
                ((handler.callbacks as LoginCallbacks).onError as ResultCallback).invoke(error)
                return Unit
            }
        }
    }

    // Each category maps to a log level; some are always emitted
    private fun log(category: LogCategory, message: Function0<*>) {
        // A category whose case is not listed falls to the empty branch and logs nothing.
        when (LogCategoryMappings.ordinalToCase[category.ordinal]) {
            1, 5, 8, 9 -> logIfEnabled(LogLevel.DEBUG, message)
            2, 6, 12, 14 -> message.invoke()
            3, 10, 11, 13 -> logIfEnabled(LogLevel.WARN, message)
            4, 7 -> logIfEnabled(LogLevel.INFO, message)
            else -> {}
        }
    }

    private fun logIfEnabled(level: LogLevel, message: Function0<*>) {
        // The message lambda is run only when LogConfig.level compares at or below the requested
        // level.
        if (LogConfig.level.compareTo(level) <= 0) {
            level.name
            message.invoke()
        }
    }
}
