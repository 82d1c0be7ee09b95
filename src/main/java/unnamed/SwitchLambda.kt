package unnamed

import kotlin.jvm.internal.Lambda

/**
 * One callback whose behaviour is chosen by variant. Each branch casts owner, first, second and
 * third to its own types, so a mismatched set of arguments throws ClassCastException only when
 * invoked, not when built.
 */
class SwitchLambda(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * The task goes into third and the two ids into first and second, matching the casts in branch
     * 2.
     */
    constructor(
        handler: PurchaseHandler,
        task: NetworkTask,
        appUserId: String,
        otherUserId: String,
    ) : this(handler, appUserId, otherUserId, task, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (variant) {
        // Both callbacks get the same item list taken from third.
        0 -> {
            val service = owner as ApiService
            val backend = service.backend as BackendHelper
            val request = EndpointRequest(first as String, second as String)
            val delay = RequestDelay.NONE
            val items = third as List<*>
            val onSuccess = SuccessLambda(0, service, items)
            val onError = ErrorLambda(0, service, items)
            BackendHelper.enqueue(
                NetworkCall(backend, request, null, null, onSuccess, onError),
                backend.dispatcher as CallDispatcher,
                delay,
            )
            Unit
        }
        1 -> {
            (owner as TaskRunner).run(
                first as () -> Unit,
                second as RunOptions,
                third as RunScope,
            )
            Unit
        }
        2 -> {
            val handler = owner as PurchaseHandler
            val appUserId = first as String
            val otherUserId = second as String
            // The reset, cache clear and receipt load run as one step for anyone else locking on
            // the handler. The task is completed only after the lock is released.
            synchronized(handler) {
                val intent = LogIntent.USER
                val logMessage = MessageLambda(intent, otherUserId, appUserId, 2)
                // Emits the message when the configured log level allows the intent's level.
                when (LogWhenMappings.intentCases[intent.ordinal]) {
                    // The message lambda runs only when allowed, so it is never built for levels
                    // that are filtered out.
                    1, 5, 8, 9 -> {
                        val level = LogLevel.DEBUG
                        // Logs when the configured threshold is at or below this level.
                        if (LogConfig.level <= level) {
                            level.name
                            logMessage.invoke()
                        }
                    }
                    // These cases log with no level check.
                    2, 6, 12, 14 -> logMessage.invoke()
                    3, 10, 11, 13 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.level <= level) {
                            level.name
                            logMessage.invoke()
                        }
                    }
                    4, 7 -> {
                        val level = LogLevel.INFO
                        if (LogConfig.level <= level) {
                            level.name
                            logMessage.invoke()
                        }
                    }
                    else -> {}
                }
                handler.resetFor(appUserId)
                handler.cache.clearFor(appUserId)
                handler.receiptProvider.load()
            }
            val task = third as NetworkTask
            TaskCompletion.complete(task, Unit)
            Unit
        }
        3 -> {
            val handler = owner as PurchaseHandler
            val listener = first as ResultListener
            val completionHandler = second as CompletionHandler
            val options = third as RequestOptions
            val userId = handler.currentUserId()
            val intent = LogIntent.USER
            val logMessage = ActionLambda(8, intent, userId, listener)
            // Emits the message when the configured log level allows the intent's level.
            when (LogWhenMappings.intentCases[intent.ordinal]) {
                1, 5, 8, 9 -> {
                    val level = LogLevel.DEBUG
                    if (LogConfig.level <= level) {
                        level.name
                        logMessage.invoke()
                    }
                }
                2, 6, 12, 14 -> logMessage.invoke()
                3, 10, 11, 13 -> {
                    val level = LogLevel.WARN
                    if (LogConfig.level <= level) {
                        level.name
                        logMessage.invoke()
                    }
                }
                4, 7 -> {
                    val level = LogLevel.INFO
                    if (LogConfig.level <= level) {
                        level.name
                        logMessage.invoke()
                    }
                }
                else -> {}
            }
            val queue = handler.requestQueue
            val isBackgrounded = handler.appState.isBackgrounded.get()
            // The delay depends on whether the app is backgrounded when this runs.
            val delay = RequestDelay.forBackground(isBackgrounded)
            val fetch = FetchAction(handler, userId, listener, options, completionHandler)
            val lock = queue.lock as QueueLock
            val enqueue = EnqueueAction(queue, fetch, delay, userId)
            // The action is enqueued while holding the queue's own lock.
            synchronized(lock) {
                enqueue.invoke()
            }
            Unit
        }
        else -> {
            (owner as PurchaseManager).callbacks.onUpdate(first as ActionContext)
            // This expects productIds to be non-empty; an empty list throws here.
            val productId = (second as PurchaseParams).productIds[0]
            val pending = PurchaseManager.pendingFor(
                owner,
                productId,
                (third as Map<*, *>)[productId] as PendingPurchase?,
            )
            // Nothing else happens when there is no pending purchase for the product.
            if (pending != null) {
                val manager = owner
                val purchaseParams = second
                val snapshot = first
                val config = manager.config
                // The order check applies only on PLAY_STORE, with acknowledgement enabled and a
                // type that is not EXEMPT.
                val acknowledgedEnabled = config.store == StoreType.PLAY_STORE &&
                    config.acknowledgeEnabled &&
                    PurchaseTypes.kindOf(purchaseParams.rawType) != PurchaseKind.EXEMPT
                val json = acknowledgedEnabled
                    .takeIf { it }
                    ?.let { TransactionJson.purchaseOf(purchaseParams) }
                // This is true only when the JSON has "acknowledged" explicitly false. A missing
                // key defaults to true, which skips the check.
                val shouldVerifyCompletedOrder = json?.json?.optBoolean("acknowledged", true) == false

                // The base plan is the ':'-delimited part of completedOrder taken by
                // delimitedPart.
                val completedBasePlan = purchaseParams.completedOrder
                    ?.takeIf { shouldVerifyCompletedOrder }
                    ?.let { StringExtras.delimitedPart(it, ':') }

                // The base plan of the recorded purchase, when it differs from the completed one
                // and was already bought.
                val mismatchedBasePlan = completedBasePlan
                    ?.let { basePlanId ->
                        snapshot.byProductId()[purchaseParams.productIds[0]]
                            ?.takeIf { it.productId != null && it.productId == purchaseParams.productId }
                            ?.basePlanId
                            ?.takeIf { it != basePlanId }
                            ?.takeIf { requestedBasePlanId ->
                                synchronized(manager) {
                                    manager.purchasedOptions[purchaseParams.productIds[0]].orEmpty().contains(
                                        requestedBasePlanId,
                                    )
                                }
                            }
                    }

                // On a mismatch the pending purchase gets an error and is never dispatched.
                if (mismatchedBasePlan != null) {
                    val error = ContentLoadError(
                        PurchaseErrorCode.ProductAlreadyPurchasedError,
                        "Google Play completed order %s for base plan %s of %s, not for the option being purchased (%s). Check CustomerInfo for the active subscription.".format(
                            purchaseParams.productId,
                            mismatchedBasePlan,
                            purchaseParams.productIds[0],
                            purchaseParams.completedOrder,
                        ),
                    )
                    ErrorLogging.log(error)
                    manager.notifyError(pending, error)
                } else {
                    manager.dispatch(ActionLambda(14, pending, purchaseParams, snapshot))
                }
            }
            Unit
        }
    }
}
