/*
 * Runs one of four actions chosen by caseIndex, reading the same five untyped slots as different
 * types in each case. Case 0 hands a request to a RequestExecutor. Case 1 starts an IAM login
 * request, and concurrent calls that share a key are merged through the backend's callbacks map.
 * Case 2 updates a StatusTracker and then reports an error. Any other value builds a
 * product-change log line.
 */
package unnamed

import java.io.Serializable
import java.security.MessageDigest
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * Each slot's type depends on caseIndex, and every case casts its slots at invoke time, so a slot
 * that does not match its case throws there rather than at construction.
 */
class ActionLambda(
    val caseIndex: Int,
    val stringArg: Serializable?,
    val target: Any?,
    val callback: Any?,
    val onResult: Any?,
    val extraArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes caseIndex to 1 and places userId in stringArg, manager in target, source in callback,
     * onError in onResult and listener in extraArg.
     */
    constructor(
        manager: IamLoginManager,
        userId: String,
        source: LoginSource,
        onError: ErrorCallback,
        listener: SuccessListener
    ) : this(1, userId, manager, source, onError, listener)

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as RequestExecutor).execute(
                    callback as Function0<*>,
                    onResult as RequestOptions,
                    stringArg as String,
                    extraArg as RequestListener
                )
                Unit
            }
            1 -> {
                val manager = target as IamLoginManager
                val backend = manager.backend
                val userId = stringArg as String
                val onError = onResult as ErrorCallback
                val successHandler = LoginSuccessHandler(manager, userId, extraArg as SuccessListener, onError)
                val method = LoginMethod.DEFAULT
                run {
                    // If IAM login is turned off in the backend config, the error callback fires
                    // at once and nothing is queued or launched.
                    if (!(backend.config as BackendConfig).iamLoginEnabled) {
                        onError.invoke(ApiError(ApiErrorCode.ConfigurationError, "IAM login is not enabled."))
                    } else {
                        val idParam: Any? = if (method == method) {
                            // An id the validator rejects leaves idParam null, so app_user_id in
                            // the params map below is null rather than the raw id.
                            val validId = if (IamLoginManager.idValidator.isValid(userId)) {
                                userId
                            } else {
                                null
                            }
                            if (validId != null) UserIdParam(validId) else null
                        } else if ((backend.config as BackendConfig).lookup("RC-id-" + userId) != null) {
                            IdPlaceholder(23)
                        } else {
                            null
                        }
                        val info = LoginMethod.info
                        val methodName = info.methodName()
                        if (method != method) {
                            WhenErrors.noBranchMatched()
                            return null
                        }
                        val params = MapHelpers.filterNotNullValues(
                            mapOf(
                                Pair("method", methodName),
                                Pair("scope", "openid offline_access"),
                                Pair("app_user_id", (idParam as? UserIdParam)?.value)
                            )
                        )
                        // request key: the user id plus a salted SHA-256 of the method name
                        val digest = MessageDigest.getInstance("SHA-256")
                        val bytes = info.methodName().toByteArray(Charsets.UTF_8)
                        digest.update(bytes)
                        digest.update(LoginMethod.SALT)
                        val hash = digest.digest()
                        // The key is a two-element list: userId, then the digest bytes formatted
                        // by ByteFormatLambda.HEX and joined with no separator. Repeat calls for
                        // the same user and method therefore build equal keys.
                        val keyParts = arrayOf(userId, hash.joinToString(separator = "", transform = ByteFormatLambda.HEX))
                        val key = CollectionHelpers.listOf(keyParts)
                        val task = RequestTask(backend, params, key, 1)
                        val callbacks = backend.callbacks as LinkedHashMap<Any?, MutableList<Any?>>
                        val responseCallback = ResponseCallback(successHandler, onError)
                        // Lookup and insert happen under the backend lock. Without it, two threads
                        // with the same key could both find no entry and both launch a task.
                        synchronized(backend) {
                            val existing = callbacks[key]
                            if (existing != null) {
                                val level = LogLevel.DEBUG
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    level.name
                                    String.format("Same call already in progress, adding to callbacks map with key: %s", key)
                                }
                                // When a call for this key is already recorded, this callback is
                                // appended to its list, and the early return skips launching a
                                // second task.
                                existing.add(responseCallback)
                                return@run
                            }
                            // The first caller for a key creates the list holding its own callback
                            // and then goes on to launch the task.
                            callbacks[key] = CollectionHelpers.mutableListOf(responseCallback)
                        }
                        // The task launches only after the lock is released.
                        LoginResultHandler.launch(task, backend.dispatcher as TaskDispatcher, DelayKind.NONE)
                    }
                }
                Unit
            }
            2 -> {
                val tracker = target as StatusTracker
                val date = callback as Date
                val ids = onResult as Set<*>
                val error = stringArg as ApiError
                // The same ids set fills both id arguments, and the tracker is updated before the
                // error reaches the request's callback.
                tracker.update(date, ids, ids, error)
                val request = extraArg as PendingRequest
                ((request.callbacks as ErrorCallbacks).onError as ResultCallback).invoke(error)
                Unit
            }
            else -> {
                // Fallback case: the prefix is the category tags joined with no separator,
                // followed by a space.
                val builder = StringBuilder()
                    .append(IterableHelpers.joinToString((target as LogCategory).tags() as Iterable<*>, "", null, null, 0, null, 62))
                    .append(' ')
                val details = StringBuilder(" ").append(callback as ProductInfo).append(' ')
                val offering = onResult as OfferingContext?
                var offeringText: String? = null
                if (offering != null) {
                    val offeringId = offering.offeringId
                    if (offeringId != null) {
                        offeringText = " - offering: " + offeringId
                    }
                }
                // With an offering id present, this inserts text such as " P - offering: O
                // oldProductId: X replacementMode M" into the format after the tag prefix. The
                // call's result is what invoke returns for this case.
                FormatHelpers.appendFormatted(
                    arrayOf<Any?>(
                        details.append(offeringText).append(" oldProductId: ").append(stringArg as String)
                            .append(" replacementMode ").append(extraArg as ReplacementMode).toString()
                    ),
                    1,
                    "Product change started: %s",
                    builder
                )
            }
        }
    }
}
