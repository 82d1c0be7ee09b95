/*
 * Handles one callback step of a purchase flow in one of two modes fixed at construction. The
 * success mode logs a purchase event and resumes processing. The error mode logs the received
 * error, records it, then resumes. Both modes pass the same stored parameters, error list,
 * callback, key, flags and billing lambdas to PurchaseProcessor.proceed, so a later asynchronous
 * result can continue the flow. Logging is wrapped in a task object that runs only when the
 * per-event mapping and the configured minimum level allow it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * The primary constructor is private, so variant is only ever 0 or 1, depending on which public
 * constructor the caller uses.
 */
class ActionLambda2 private constructor(
    val variant: Int,
    val purchaseParams: PurchaseParams,
    val secondaryParams: PurchaseParams,
    val errors: ArrayList<Any?>,
    val callback: Callback,
    val key: String,
    val flag: Boolean,
    val otherFlag: Boolean,
    val onSuccess: BillingLambda,
    val onError: BillingLambda
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Selects variant 0, the success path. It differs from the other public constructor only in
     * taking the purchase parameters before the error list.
     */
    constructor(
        purchaseParams: PurchaseParams,
        secondaryParams: PurchaseParams,
        errors: ArrayList<Any?>,
        callback: Callback,
        key: String,
        flag: Boolean,
        otherFlag: Boolean,
        onSuccess: BillingLambda,
        onError: BillingLambda
    ) : this(0, purchaseParams, secondaryParams, errors, callback, key, flag, otherFlag, onSuccess, onError)

    /**
     * Selects variant 1, the error path. Passing the error list first is what picks this overload,
     * so swapping the argument order changes the behaviour.
     */
    constructor(
        errors: ArrayList<Any?>,
        purchaseParams: PurchaseParams,
        secondaryParams: PurchaseParams,
        callback: Callback,
        key: String,
        flag: Boolean,
        otherFlag: Boolean,
        onSuccess: BillingLambda,
        onError: BillingLambda
    ) : this(1, purchaseParams, secondaryParams, errors, callback, key, flag, otherFlag, onSuccess, onError)

    /**
     * The argument type depends on the variant: 0 expects an ActionContext and 1 an ErrorInfo. Any
     * other type fails the cast with a ClassCastException before any logging or processing.
     */
    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                // The context is only checked for its type; processing uses the fields captured at
                // construction.
                arg as ActionContext
                val intent = EventType.PURCHASE
                // The task is built on every call but does its work only when invoke is called on
                // it, so a filtered level skips whatever the task does.
                val task = PurchaseTask(intent, purchaseParams, 1)
                // The message is only built when the configured level allows it
                when (EventTypeMappings.`$SwitchMap$unnamed$EventType`[intent.ordinal]) {
                    // The switch map turns the event's enum ordinal into a case number, and each
                    // case names the level used for the check. For example, if PURCHASE maps to 1,
                    // the task runs only when LogConfig.minLevel is at or below DEBUG.
                    1 -> {
                        val level = LogLevel.DEBUG
                        // The comparison follows the declaration order of LogLevel, so a minimum
                        // that sorts after this level suppresses the task.
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    // Cases 2, 6, 12 and 14 run the task with no level check, and any unmapped
                    // value runs nothing.
                    2 -> {
                        task.invoke()
                    }
                    3 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    4 -> {
                        val level = LogLevel.INFO
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    5 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    6 -> {
                        task.invoke()
                    }
                    7 -> {
                        val level = LogLevel.INFO
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    8 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    9 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    10 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    11 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    12 -> {
                        task.invoke()
                    }
                    13 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    14 -> {
                        task.invoke()
                    }
                    else -> {
                    }
                }
                // Processing continues whatever happened in logging, so the flow resumes even when
                // the task was filtered out.
                PurchaseProcessor.proceed(
                    purchaseParams,
                    secondaryParams,
                    errors,
                    callback,
                    key,
                    flag,
                    otherFlag,
                    onSuccess,
                    onError
                )
            }
            else -> {
                // The error is kept as a typed value because it goes both to the log task and into
                // the shared list.
                val error = arg as ErrorInfo
                val intent = EventType.RC_ERROR
                // Uses the RC_ERROR event, so that event's entry in the same switch map decides
                // the level, independent of the PURCHASE entry on the success path.
                val task = ErrorTask(intent, purchaseParams, error, 1)
                // The message is only built when the configured level allows it
                when (EventTypeMappings.`$SwitchMap$unnamed$EventType`[intent.ordinal]) {
                    1 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    2 -> {
                        task.invoke()
                    }
                    3 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    4 -> {
                        val level = LogLevel.INFO
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    5 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    6 -> {
                        task.invoke()
                    }
                    7 -> {
                        val level = LogLevel.INFO
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    8 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    9 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    10 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    11 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    12 -> {
                        task.invoke()
                    }
                    13 -> {
                        val level = LogLevel.WARN
                        if (LogConfig.minLevel <= level) {
                            level.name
                            task.invoke()
                        }
                    }
                    14 -> {
                        task.invoke()
                    }
                    else -> {
                    }
                }
                // The error is added before proceeding so the processor sees it. The list is the
                // caller's, so errors from earlier steps stay in it and duplicates are not
                // filtered.
                errors.add(error)
                // This is the same call as on the success path; the only difference the processor
                // can observe is the extra error in the list.
                PurchaseProcessor.proceed(
                    purchaseParams,
                    secondaryParams,
                    errors,
                    callback,
                    key,
                    flag,
                    otherFlag,
                    onSuccess,
                    onError
                )
            }
        }
    }
}
