/*
 * Bundles many unrelated one-argument callbacks into one Function1: caseIndex picks the body that
 * invoke runs, and receiver and argument carry the values that body captured. Each case casts
 * input, receiver and argument to its own types, so the triple passed to the constructor has to
 * match caseIndex or a ClassCastException is thrown. The cases remove pending callbacks or
 * registry entries under locks, close a session's connections, drop frame callbacks, place layout
 * items, forward results to callbacks and raise purchase or error notifications gated by a shared
 * level table. Case 1 returns a Session and case 3 a DisposeAction; every other branch returns
 * Unit.
 */
package unnamed

import android.app.Activity
import android.view.MotionEvent
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.sequences.T

// Several one-argument lambdas share this class; caseIndex selects the body that runs.
final class ForwardingLambda(val caseIndex: Int, val receiver: Any?, val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Body of case 20. Input must be null or a Throwable, since anything else fails the cast. When
     * it is a Throwable, the entry keyed by argument is removed from the registry's entries map. A
     * null input leaves the map untouched.
     */
    private fun onFailure(failure: Any?): Any {
        if (failure as Throwable? != null) {
            val registry = receiver as KeyedRegistry
            val key = argument as RegistryKey
            // The removal runs while holding registry.lock, so it is serialized with any other
            // code that synchronizes on that lock.
            synchronized(registry.lock) {
                (registry.entries as LinkedHashMap<Any?, Any?>).remove(key)
            }
        }
        return Unit
    }

    /**
     * Switches on caseIndex. Indexes 0 to 28 have their own branches, and any other value,
     * including negatives, falls through to the final else branch.
     */
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // Takes out the list of pending callbacks stored under key and hands the error to each
            // one. Because the list is removed before it is walked, a second call with the same
            // key finds nothing, so each waiting callback gets this error once.
            0 -> {
                val error = input as CheckpointErrorInfo
                val holder = receiver as ProductHolder
                val key = argument as List<*>
                // Both synchronized blocks lock the same holder. JVM monitors are reentrant, so
                // the inner block does not wait on the outer one.
                val list = synchronized(holder) {
                    val callbacks = synchronized(holder) { holder.pendingCallbacks }
                    (callbacks as LinkedHashMap<Any?, Any?>).remove(key) as List<*>?
                }
                // A null list means no callbacks were waiting under this key, and nothing is
                // called.
                if (list != null) {
                    for (pair in list) {
                        // Each element must be a Pair whose second value is a callback taking
                        // CheckpointErrorInfo. The first value is not read here.
                        val entry = pair as Pair<*, *>
                        val callback = entry.second as Function1<CheckpointErrorInfo, Any?>
                        // The callbacks run after the holder lock has been released, so their work
                        // does not hold the holder's monitor.
                        callback.invoke(error)
                    }
                }
                return Unit
            }

            // Builds a new Session from provider and a ResultInvoker that wraps holder with the
            // tag 1. This is one of the two cases that return a value other than Unit.
            1 -> {
                val provider = receiver as Provider
                val holder = argument as Holder
                return Session(provider, ResultInvoker(holder, 1))
            }

            // Closes the session in a fixed order while holding session.lock: mark it closed,
            // close and detach each live entry's connection, then clear the entries. Anything else
            // that reads closed under the same lock sees true before the connections start
            // closing.
            2 -> {
                val session = receiver as Session
                synchronized(session.lock) {
                    session.closed = true
                    val entries = session.entries
                    val items = entries.items
                    val size = entries.size
                    // Only the first size slots of the items array are read, so any spare capacity
                    // beyond size is ignored.
                    for (index in 0 until size) {
                        // Entries are held through weak references. A collected entry yields null
                        // and is skipped.
                        val entry = (items[index] as WeakRef).get() as Entry?
                        if (entry != null) {
                            val connection = entry.connection
                            if (connection != null) {
                                connection.closeConnection()
                                // The connection field is nulled, so the entry no longer points at
                                // a connection that has been closed.
                                entry.connection = null
                            }
                        }
                    }
                    // Clearing after the loop drops every weak reference, including those whose
                    // entries were already collected.
                    session.entries.clear()
                }
                val holder = argument as Holder
                // Runs after the session lock is released: the shutdown ref is set to null first,
                // then the closer is closed.
                holder.shutdown.ref.set(null)
                holder.shutdown.closer.close()
                return Unit
            }

            // The provider must be set before refreshPosition runs, so that the refresh uses the
            // new provider. The branch then returns DisposeAction(0) instead of Unit.
            3 -> {
                val popup = receiver as PopupView
                val positionProvider = argument as PositionProvider
                popup.setPositionProvider(positionProvider)
                popup.refreshPosition()
                return DisposeAction(0)
            }

            // Removes the awaiter from the registry's frame callback collection while holding
            // registry.lock.
            4 -> {
                val registry = receiver as CallbackRegistry
                val callback = argument as FrameAwaiter
                synchronized(registry.lock) {
                    registry.frameCallbacks.remove(callback)
                }
                return Unit
            }

            // Removes the awaiter from the clock's Choreographer instead of from a local registry.
            5 -> {
                val clock = receiver as ChoreographerFrameClock
                val callback = argument as FrameAwaiter
                clock.choreographer.removeFrameCallback(callback)
                return Unit
            }

            // The input modifier comes first and the captured one second in the then chain. The
            // combined modifier is then applied to the node.
            6 -> {
                val modifier = input as NodeModifier
                val node = receiver as ActiveNode
                val other = argument as NodeModifier
                node.applyModifier(modifier.then(other))
                return Unit
            }

            // Places the item at x 0 and y 0, with the spring animation's current offset value as
            // the last argument.
            7 -> {
                val sink = input as EventSink
                val placeable = receiver as PlaceableItem
                val animation = argument as SpringAnimationState
                sink.place(placeable, 0, 0, animation.offsetAnimatable.currentValue())
                return Unit
            }

            // Registers params.details in the storage registry under the input string used as key.
            8 -> {
                val key = input as String
                val storage = receiver as Storage
                val params = argument as PurchaseParams
                storage.registry.register(key, params.details)
                return Unit
            }

            // Derives a new snapshot from the captured one plus the update, passing null for the
            // remaining four parameters, and hands it to billingLambda.
            9 -> {
                val update = input as SnapshotUpdate
                val billingLambda = receiver as BillingLambda
                val snapshot = argument as StateSnapshot
                val updated = Snapshots.withUpdate(snapshot, update, null, null, null, null)
                billingLambda.invoke(updated)
                return Unit
            }

            // Asks the handler to build a view for the activity. A result whose code is 0 counts
            // as success and is dropped. Any other code becomes the payload of a notifier, which
            // is sent through the level table below.
            10 -> {
                val handler = input as FlowHandler
                val activity = receiver as Activity
                val flowParams = argument as FlowParams
                var failure: FlowView? = handler.createView(activity, flowParams)
                if (failure!!.code == 0) {
                    failure = null
                }
                if (failure != null) {
                    val type = EventType.GOOGLE_ERROR
                    val notifier = Notifier(type, failure, 0)
                    // The mapping table turns the event type's ordinal into a branch. Branches 2,
                    // 6, 12 and 14 invoke the notifier unconditionally. Every other listed branch
                    // fixes a level (DEBUG, INFO or WARN) and invokes it only when the configured
                    // threshold compares at or below that level. A mapped value outside 1 to 14
                    // does nothing.
                    when (EventTypeMapping.switchMap[type.ordinal]) {
                        1 -> {
                            val level = LogLevel.DEBUG
                            val threshold = LogConfig.level
                            // For example, in branch 1 with LogConfig.level set to DEBUG,
                            // compareTo returns 0, which is at most 0, so the notifier runs.
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        // This branch skips the level check, so the notifier runs whatever the
                        // configured threshold is.
                        2 -> notifier.invoke()
                        3 -> {
                            val level = LogLevel.WARN
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        4 -> {
                            val level = LogLevel.INFO
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        5 -> {
                            val level = LogLevel.DEBUG
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        6 -> notifier.invoke()
                        7 -> {
                            val level = LogLevel.INFO
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        8 -> {
                            val level = LogLevel.DEBUG
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        9 -> {
                            val level = LogLevel.DEBUG
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        10 -> {
                            val level = LogLevel.WARN
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        11 -> {
                            val level = LogLevel.WARN
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        12 -> notifier.invoke()
                        13 -> {
                            val level = LogLevel.WARN
                            val threshold = LogConfig.level
                            if (threshold.compareTo(level) <= 0) {
                                level.name
                                notifier.invoke()
                            }
                        }

                        14 -> notifier.invoke()
                    }
                }
                return Unit
            }

            // Input is ignored. Builds a purchase notifier from the tag 7, the purchase event type
            // and the captured info, sends it through the same level table as case 10, and then
            // reports false.
            11 -> {
                val type = EventType.PURCHASE
                val info = argument as PurchaseInfo
                val notifier = PurchaseNotifier(7, type, info)
                // The branch levels and unconditional branches are the same as in case 10.
                when (EventTypeMapping.switchMap[type.ordinal]) {
                    1 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    2 -> notifier.invoke()
                    3 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    4 -> {
                        val level = LogLevel.INFO
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    5 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    6 -> notifier.invoke()
                    7 -> {
                        val level = LogLevel.INFO
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    8 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    9 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    10 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    11 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    12 -> notifier.invoke()
                    13 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    14 -> notifier.invoke()
                }
                // The false result goes to the callback whether or not the level check let the
                // notifier run.
                val callback = receiver as BoolCallback
                callback.invoke(false)
                return Unit
            }

            // Merges the input list with the captured list, input first, through
            // CollectionUtils.combine and passes the result to callback.
            12 -> {
                val list = input as List<*>
                val callback = receiver as Function1<Any?, Any?>
                val other = argument as List<*>
                callback.invoke(CollectionUtils.combine(list, other))
                return Unit
            }

            // Reports whether any value in the input map has an identifier equal to expectedId. An
            // empty map reports false.
            13 -> {
                val map = input as Map<*, *>
                val callback = receiver as Function1<Any?, Any?>
                val values = map.values
                val expectedId = argument as String
                var found = false
                for (element in values) {
                    // Values are cast only until the first match, because the loop breaks there.
                    // For example, a matching first value stops the loop after one cast.
                    val params = element as PurchaseParams

                    if (params.identifier == expectedId) {
                        found = true
                        break
                    }
                }
                callback.invoke(found)
                return Unit
            }

            // Forwards the captured query and the input function to storage.runQuery unchanged.
            14 -> {
                val function = input as Function1<*, *>
                val storage = receiver as Storage
                storage.runQuery(argument as Query, function as Function1<Any?, Any?>)
                return Unit
            }

            15 -> {
                // Places the item at the offset held in the captured ValueHolder's value.
                EventSink.placeAtOffset(input as EventSink, receiver as PlaceableItem, (argument as ValueHolder).value)
                return Unit
            }

            // Calls builder.fail while holding the monitor of the captured lock object.
            16 -> {
                val lock = receiver as Lock2
                val builder = argument as ActivityOptionsBuilder
                synchronized(lock) { builder.fail() }
                return Unit
            }

            // Calls T on the input sequence with an ElementMatcher built from colors and 1, and
            // passes the result to callback.
            17 -> {
                val sequence = input as Sequence<*>
                val callback = receiver as Function1<Any?, Any?>
                val colors = argument as ColorsObject
                callback.invoke(sequence.T(ElementMatcher(colors, 1)))
                return Unit
            }

            // True runs the pending action. False builds an UnknownError with a fixed message,
            // logs it, and passes the same error to the error callback, with logging done first.
            18 -> {
                if (input as Boolean) {
                    val action = receiver as PendingAction
                    action.invoke()
                } else {
                    val callback = argument as ErrorCallback
                    val errorCode = CheckpointErrorCode.UnknownError
                    val error = CheckpointErrorInfo(
                        errorCode,
                        "IAM token storage is unavailable, so IAM login and logout can't run"
                    )
                    FragmentDialogs.logError(error)
                    callback.invoke(error)
                }
                return Unit
            }

            // Reports true only if the input is true, the cache is enabled, the handler has a
            // session, and nothing is cached under the built id. For example, a false input
            // reports false without touching the cache or the handler.
            19 -> {
                val booleanValue = input as Boolean
                val callback = receiver as Function1<Any?, Any?>
                var flag = false
                if (booleanValue) {
                    val handler = argument as PurchaseHandler
                    val cache = handler.cache
                    // Short-circuiting means accountKey and cache.lookup are called only when both
                    // the cache flag and the session check hold.
                    if (cache.enabled && handler.hasSession()) {
                        val id = "RC-access-" + handler.accountKey()
                        val cached = cache.lookup(id)
                        if (cached == null) {
                            flag = true
                        }
                    }
                }
                callback.invoke(java.lang.Boolean.valueOf(flag))
                return Unit
            }

            20 -> {
                // Delegates to onFailure, which returns Unit.
                return onFailure(input)
            }

            // Acts only when the input string equals the captured file's name. Any other name
            // returns Unit without signalling.
            21 -> {
                if ((input as String) == (receiver as File).name) {
                    val holder = argument as ScopeHolder
                    val signal = Unit
                    // Tries to hand Unit to the holder's events without suspending. When offer
                    // returns a FailedResult, the same signal is sent instead by running a
                    // SuspendTask through AsyncLauncher.runSync with an empty coroutine context.
                    val result = holder.events.offer(signal)
                    if (result !is FailedResult) {
                        val unit = result as Unit
                    } else {
                        val task = SuspendTask(holder, signal, null, 5)
                        val blockingResult = (AsyncLauncher.runSync(EmptyCoroutineContext, task) as ResultBox).value
                    }
                }
                return Unit
            }

            // The pending job is cancelled before the new value is published to the holder.
            22 -> {
                val value = input as UpdateEvent
                val job = receiver as PendingJob
                job.cancel(null)
                val holder = argument as ScopeHolder
                holder.publish(value)
                return Unit
            }

            // Passes the error and the captured callback to the static dispatchError, together
            // with the captured dispatcher.
            23 -> {
                val error = input as CheckpointErrorInfo
                val dispatcher = receiver as ErrorDispatcher

                val callback = argument as Function1<*, *>
                ErrorDispatcher.dispatchError(dispatcher, error, callback as Function1<Any?, Any?>)
                return Unit
            }

            // If the fallback has a listener, it is told about the error. The captured callback
            // always receives the same error afterwards, whether or not a listener was present.
            24 -> {
                val error = input as CheckpointErrorInfo
                val array = arrayOf<Any?>(error)
                val format = String.format(
                    "Error computing offline CustomerInfo. Will return original error. Creation error: %s",
                    *array
                )
                val fallback = receiver as OfflineFallback
                val listener = fallback.callback as ErrorListener?
                if (listener != null) {
                    listener.onError(error)
                }
                val callback = argument as FallbackCallback

                callback.invoke(error)
                return Unit
            }

            // An actionMasked of 0 is MotionEvent.ACTION_DOWN. Only on that action does the
            // handler's Boolean result set the dispatch state: true gives Dispatching and false
            // gives NotDispatching. For every other action the event is passed on and the result
            // is ignored, so the state stays as the last down event set it.
            25 -> {
                val event = input as MotionEvent
                val filter = argument as TouchInteropFilter
                if (event.actionMasked == 0) {
                    val selector = receiver as AdSelector
                    val handler = filter.onTouchEvent
                    val value = handler.invoke(event) as Boolean
                    selector.dispatchState =
                        if (value) TouchDispatchState.Dispatching else TouchDispatchState.NotDispatching
                } else {
                    val handler = filter.onTouchEvent
                    handler.invoke(event)
                }
                return Unit
            }

            // When receiver is null nothing is called. The argument is cast and wrapped only when
            // the callback is non-null, because a safe call skips evaluating its arguments.
            26 -> {
                val callback = receiver as Function1<ErrorWrapper, Any?>?
                callback?.invoke(ErrorWrapper(argument as CheckpointErrorInfo))
                return Unit
            }

            // Params are cast before the null check on callback, so a wrong argument type fails
            // even when callback is null. A non-null callback receives params first and context
            // second.
            27 -> {
                val context = input as ActionContext
                val callback = receiver as Function2<PurchaseParams, ActionContext, Any?>?
                val params = argument as PurchaseParams
                callback?.invoke(params, context)
                return Unit
            }

            // The locale is stored on the manager before the holder's LocaleCallback runs, so the
            // callback sees the updated localeId.
            28 -> {
                val currentLocale = input as String
                val manager = receiver as PurchaseManager
                manager.localeId = currentLocale
                val holder = argument as DelegateHolder
                (holder.callback as LocaleCallback).invoke(currentLocale)
                return Unit
            }

            else -> {
                // Handles every caseIndex outside 0 to 28. It sends the error through an
                // ErrorNotifier tagged 5 and gated by the same level table as case 10. It then
                // clears pending state and resets the manager, and finally reports the failure for
                // the captured purchase.
                val error = input as CheckpointErrorInfo
                val manager = receiver as PurchaseManager
                val type = EventType.GOOGLE_ERROR
                val notifier = ErrorNotifier(type, error, 5)
                // The branch levels and unconditional branches are the same as in case 10.
                when (EventTypeMapping.switchMap[type.ordinal]) {
                    1 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    2 -> notifier.invoke()
                    3 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    4 -> {
                        val level = LogLevel.INFO
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    5 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    6 -> notifier.invoke()
                    7 -> {
                        val level = LogLevel.INFO
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    8 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    9 -> {
                        val level = LogLevel.DEBUG
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    10 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    11 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    12 -> notifier.invoke()
                    13 -> {
                        val level = LogLevel.WARN
                        val threshold = LogConfig.level
                        if (threshold.compareTo(level) <= 0) {
                            level.name
                            notifier.invoke()
                        }
                    }

                    14 -> notifier.invoke()
                }
                // Cleanup runs before notifyFailure, so the failure is reported against a manager
                // that is already cleared and reset.
                manager.clearPending()
                manager.resetState()
                val pending = argument as PendingPurchase2
                manager.notifyFailure(pending, error)
                return Unit
            }
        }
    }
}
