/*
 * A one-argument callback whose kind picks one action from kinds 0 to 8, with a fallback for any
 * other kind. The actions are: start a purchase sync, query products, merge attributes, fail
 * queued update messages, place a node with a layer, map queried products, stop a worker, clear a
 * pending job, set composition content, and place a node at the origin. owner, extra and the
 * argument are cast per case, so a mismatched kind throws ClassCastException. Every case returns
 * Unit.
 */
package unnamed

import android.os.Looper
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Lambda
import java.util.Date
import java.util.concurrent.CancellationException

// Single-argument callback; [kind] selects which of the bundled actions runs.
class TaskLambda(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val self = owner as PurchaseManager
                val purchasesUpdateCallback = self.purchaseSyncer
                val directSyncAllowed = self.isDirectSyncAllowed()
                val eaStrings = self.configHolder.configuration().eaStrings

                val onSuccess = extra as TaggedDelegate2
                // Both forwarders wrap the same delegate. The first feeds the result lambda and
                // the second the failure lambda.
                val lambda = ResultForwardingLambda(onSuccess, 0)
                val lambda2 = ResultForwardingLambda(onSuccess, 1)

                // Log the sync start, filtered by the configured minimum level
                val intent = LogIntent.DEBUG
                val message = LogMessageLambda(intent, 23)
                // The intent ordinal maps to a group. Groups 1, 5, 8 and 9 log at DEBUG, groups 3,
                // 10, 11 and 13 at WARN, and groups 4 and 7 at INFO, each only when minLevel
                // compares at or below that level. Groups 2, 6, 12 and 14 always invoke the
                // message, and any other group logs nothing.
                when (LogIntentMappings.switchMap[intent.ordinal]) {
                    1, 5, 8, 9 -> {
                        val logLevel = LogLevel.DEBUG
                        if (LogConfig.minLevel.compareTo(logLevel) <= 0) {
                            logLevel.name
                            message.invoke()
                        }
                    }
                    3, 10, 11, 13 -> {
                        val logLevel = LogLevel.WARN
                        if (LogConfig.minLevel.compareTo(logLevel) <= 0) {
                            logLevel.name
                            message.invoke()
                        }
                    }
                    4, 7 -> {
                        val logLevel = LogLevel.INFO
                        if (LogConfig.minLevel.compareTo(logLevel) <= 0) {
                            logLevel.name
                            message.invoke()
                        }
                    }
                    2, 6, 12, 14 -> message.invoke()
                }

                val date = Date()
                purchasesUpdateCallback.eventTracker?.track(TrackedEvent.SYNC_PURCHASES_STARTED, EmptyAttributes.value)
                val appUserID = purchasesUpdateCallback.identity.currentUserId()
                // Both result lambdas receive the same start Date, taken before the query begins.
                val onResult = TimedResultLambda(20, purchasesUpdateCallback, date, lambda)
                val onFailure = TimedResultLambda(19, purchasesUpdateCallback, date, lambda2)
                purchasesUpdateCallback.billing.queryPurchases(
                    appUserID,
                    PurchaseHistoryCallback(purchasesUpdateCallback, appUserID, eaStrings, directSyncAllowed, onResult, onFailure),
                    ErrorForwarder(onFailure, 14),
                )
                return Unit
            }

            1 -> {
                val productType = "inapp"
                val result = p1 as BillingConnection
                val self = owner as FlowHandler
                val queryType = self.queryParams.type
                // Only INAPP and SUBS map to a string. Any other type leaves null, and "inapp" is
                // used in its place.
                val typeStr: String? = when (queryType) {
                    CheckpointType.INAPP -> "inapp"
                    CheckpointType.SUBS -> "subs"
                    else -> null
                }
                try {
                    val handler = DelegatingHandler(self, 15)
                    val skuDetails = extra as Set<*>
                    FlowHandler.queryProducts(
                        self,
                        result,
                        typeStr ?: productType,
                        skuDetails,
                        handler,
                    )
                } catch (e: CheckpointException) {
                    val e2 = e.cause
                    // The message joins the exception's message and its cause's message. With no
                    // cause it ends in "null", for example "timeout: null".
                    self.errorCallback.invoke(
                        CheckpointErrorInfo(
                            CheckpointErrorCode.StoreProblemError,
                            "${e.message}: ${e2?.message}",
                        )
                    )
                }
                return Unit
            }

            2 -> {
                val arg = p1 as Map<*, *>
                val self = owner as AttributesHolder
                // On duplicate keys the values from arg win. For example, {a=1, b=2} plus {b=3}
                // gives {a=1, b=3}. A new map is passed on.
                val merged = (extra as Map<*, *>) + arg
                self.onChanged.invoke(merged)
                return Unit
            }

            3 -> {
                val throwable = p1 as Throwable?
                val callback = owner as CompletionHandler
                callback.invoke(throwable)
                val actor = (extra as UpdateActor).messageQueue

                // The channel is closed before draining. tryReceive then runs until it yields no
                // value, and each message's ack fails with the throwable, or with a
                // CancellationException when the throwable is null.
                actor.closeChannel(throwable, false)

                // Fail every message still queued
                var lastOrNull = ReceiveResults.valueOrNull(actor.tryReceive()) as UpdateMessage?
                while (lastOrNull != null) {
                    lastOrNull.ack.completeWith(
                        FailedResult(
                            throwable ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                            false,
                        )
                    )

                    lastOrNull = ReceiveResults.valueOrNull(actor.tryReceive()) as UpdateMessage?
                }

                return Unit
            }

            4 -> {
                val scope = p1 as LayoutPlacer
                val measureResult = extra as PlacementSpec
                LayoutPlacer.placeWithLayer(scope, owner as PlaceableNode, measureResult.layerBlock)
                return Unit
            }

            5 -> {
                val result = p1 as QueryResult
                try {
                    val data = result.items as Iterable<*>
                    val words = data.map { ErrorLogger.mapItem(it as ProductItem) }
                    // Only after every item is mapped does the success callback get the list. A
                    // CheckpointFailure from mapping or from success sends errorInfo to the extra
                    // callback.
                    val success = owner as (Any?) -> Any?
                    success(words)
                } catch (e: CheckpointFailure) {
                    val error = extra as (Any?) -> Any?
                    error(e.errorInfo)
                }
                return Unit
            }

            6 -> {
                val throwable = p1 as Throwable?
                if (throwable is StopException) {
                    val workerInput = owner as WorkerInput
                    workerInput.stop(throwable.reason)
                }

                val scope = extra as ListenableFuture<*>
                scope.cancel(false)
                return Unit
            }

            7 -> {
                val throwable = p1 as Throwable?
                val callback = owner as ProductFetcher
                val syncToken = callback.lock
                val currentJob = extra as PendingJob
                synchronized(syncToken) {
                    // The identity check under the lock lets only the job that finished clear
                    // pendingJob. A newer job set in the meantime is kept.
                    if (callback.pendingJob === currentJob) {
                        callback.pendingJob = null
                    }
                }
                return Unit
            }

            8 -> {
                val manager = p1 as ComponentRegistry
                val block = extra as (Any?, Any?) -> Any?
                val wrapper = owner as CompositionWrapper
                // A disposed wrapper ignores the call.
                if (!wrapper.disposed) {
                    val view = manager.lifecycleOwner
                    val context = manager.rootView
                    val coroutineScope = view.getLifecycle()

                    wrapper.lastContent = block
                    if (wrapper.addedLifecycle == null) {
                        // The observer is added only on the root view's handler thread. From
                        // another thread a SyncTask is posted instead, and addedLifecycle stays
                        // null here.
                        if (Looper.myLooper() != context.getHandler().getLooper()) {
                            context.post(SyncTask(25, wrapper, coroutineScope))
                        } else {
                            wrapper.addedLifecycle = coroutineScope
                            coroutineScope.addObserver(wrapper)
                        }
                    } else if (coroutineScope.getCurrentState() >= LifecycleStage.CREATED) {
                        val channel = wrapper.composition
                        val pair = ContentLambda(6, wrapper, manager, block)
                        val event = ComposeItem(-1723985096, pair, true)
                        channel.setContent(event)
                    }
                }
                return Unit
            }

            else -> {
                val scope = p1 as LayoutPlacer
                val measureResult = owner as PlaceableNode
                val placement = extra as PlacementParams
                // Places the node at offset 0,0 with the layer from the placement parameters.
                scope.place(measureResult, 0, 0, placement.layer)
                return Unit
            }
        }
    }
}
