/*
 * Two lambda classes each run one of many unrelated bodies, chosen by an integer code. Their
 * constructor slots are cast per branch to the types that branch expects, so a code paired with
 * wrong-typed slots throws ClassCastException only when invoke runs. SwitchLambda queues backend
 * calls, runs tasks, resets user state, fetches data and checks purchases. SwitchLambdaCases
 * builds log messages, converts, stores and flushes events, checks diagnostics file size, notifies
 * listeners, tracks accessibility scrolling and forwards input. Some cases build or invoke further
 * instances of these classes, as case 22 does with case 24 and case 19 does with its payload.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import android.view.KeyEvent
import android.view.MotionEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Objects
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds an owner and three untyped slots, and variant decides which branch of invoke runs and what
 * each slot must hold. It extends Lambda with arity 0 and implements () -> Any, so it can be
 * passed wherever a no-argument function is expected.
 */
class SwitchLambda(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * Reorders its arguments into the slots that variant 2 reads: appUserId goes to first,
     * otherUserId to second and the task to third, so callers need not know the slot layout.
     */
    constructor(
        handler: PurchaseHandler,
        task: NetworkTask,
        appUserId: String,
        otherUserId: String,
    ) : this(handler, appUserId, otherUserId, task, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (variant) {
        // Builds an endpoint request from the two strings in first and second and queues a network
        // call on the backend's dispatcher with no delay. The list in third is given to both the
        // success and the error callbacks, so either outcome works on the same items.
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
        // Passes the stored function, the options and the scope to the task runner's run, and does
        // nothing else.
        1 -> {
            (owner as TaskRunner).run(
                first as () -> Unit,
                second as RunOptions,
                third as RunScope,
            )
            Unit
        }
        // The reset steps run while holding the handler's monitor, so they do not interleave with
        // other code that synchronizes on the same handler. The task is completed only after that
        // lock is released.
        2 -> {
            val handler = owner as PurchaseHandler
            val appUserId = first as String
            val otherUserId = second as String
            synchronized(handler) {
                val intent = LogIntent.USER
                val logMessage = MessageLambda(intent, otherUserId, appUserId, 2)
                // Emits the message when the configured log level allows the intent's level.
                when (LogWhenMappings.intentCases[intent.ordinal]) {
                    // The int table, indexed by the intent's ordinal, picks a group: DEBUG,
                    // unconditional, WARN or INFO. A level group emits only when the configured
                    // level is not above the group's level in LogLevel's ordering, and any
                    // unlisted table value emits nothing.
                    1, 5, 8, 9 -> {
                        val level = LogLevel.DEBUG
                        if (LogConfig.level <= level) {
                            level.name
                            logMessage.invoke()
                        }
                    }
                    // This group emits without consulting the configured level.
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
                // The reset, the cache clear and the receipt reload all key off appUserId;
                // otherUserId only feeds the log message.
                handler.resetFor(appUserId)
                handler.cache.clearFor(appUserId)
                handler.receiptProvider.load()
            }
            val task = third as NetworkTask
            // The task is completed outside the synchronized block, after all three reset steps
            // have finished.
            TaskCompletion.complete(task, Unit)
            Unit
        }
        // Logs, then queues a fetch for the current user. The delay depends on whether the app is
        // backgrounded at the moment this runs, read once from the atomic flag.
        3 -> {
            val handler = owner as PurchaseHandler
            val listener = first as ResultListener
            val completionHandler = second as CompletionHandler
            val options = third as RequestOptions
            // userId is read once and reused for the log message, the fetch and the enqueue, so
            // all three use the same value even if the current user changes while this branch
            // runs.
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
            val delay = RequestDelay.forBackground(isBackgrounded)
            val fetch = FetchAction(handler, userId, listener, options, completionHandler)
            // The enqueue action runs while holding the queue's lock object, so this insertion is
            // serialized with any other code that locks that object.
            val lock = queue.lock as QueueLock
            val enqueue = EnqueueAction(queue, fetch, delay, userId)
            synchronized(lock) {
                enqueue.invoke()
            }
            Unit
        }
        else -> {
            (owner as PurchaseManager).callbacks.onUpdate(first as ActionContext)
            // The update callback above fires before this lookup, so it runs even when no pending
            // purchase is found. Only the first product id is used, and an empty productIds list
            // throws IndexOutOfBoundsException here.
            val productId = (second as PurchaseParams).productIds[0]
            val pending = PurchaseManager.pendingFor(
                owner,
                productId,
                (third as Map<*, *>)[productId] as PendingPurchase?,
            )
            // Nothing further happens when pendingFor finds no pending purchase for this product.
            if (pending != null) {
                val manager = owner
                val purchaseParams = second
                val snapshot = first
                val config = manager.config
                // The completed-order check applies only when the store is PLAY_STORE,
                // acknowledgement is enabled in config and the purchase kind is not EXEMPT.
                // Otherwise json stays null and every later step of the check yields null.
                val acknowledgedEnabled = config.store == StoreType.PLAY_STORE &&
                    config.acknowledgeEnabled &&
                    PurchaseTypes.kindOf(purchaseParams.rawType) != PurchaseKind.EXEMPT
                val json = acknowledgedEnabled
                    .takeIf { it }
                    ?.let { TransactionJson.purchaseOf(purchaseParams) }
                // This is true only when the purchase JSON exists and its acknowledged field is
                // explicitly false. A missing field defaults to true, and a null json gives null,
                // which is not equal to false, so both of those cases yield false.
                val shouldVerifyCompletedOrder = json?.json?.optBoolean("acknowledged", true) == false

                // With the check active, delimitedPart cuts the completed order string at ':' to
                // get the base plan id used below. A null completedOrder, or an inactive check,
                // leaves this value null.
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
                                    // The purchased-options map is read under the manager's
                                    // monitor, so the read does not race with code that
                                    // synchronizes on the manager. A product with no entry counts
                                    // as an empty set, which makes the check false.
                                    manager.purchasedOptions[purchaseParams.productIds[0]].orEmpty().contains(
                                        requestedBasePlanId,
                                    )
                                }
                            }
                    }

                // A non-null value means three things held: the snapshot's entry for this product
                // has the same productId as the params, its base plan differs from the completed
                // one, and that plan is already among the purchased options. For example, a
                // completed plan "a" with a recorded plan "b" that was already bought reports an
                // error.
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
                    // The error is logged and then delivered for the pending purchase, and the
                    // normal dispatch is skipped.
                    ErrorLogging.log(error)
                    manager.notifyError(pending, error)
                } else {
                    // With no mismatch, the manager dispatches an ActionLambda with code 14 that
                    // carries the pending purchase, the params and the snapshot.
                    manager.dispatch(ActionLambda(14, pending, purchaseParams, snapshot))
                }
            }
            Unit
        }
    }
}

/**
 * Runs the body selected by switch, casting target and payload as that case needs. An unlisted
 * code falls to the last branch, which treats target as a nullable one-argument function and
 * payload as a ResultEvent. Log-message cases return what appendFormatted returns, case 10 returns
 * a nullable Rectangle, case 4 returns a Boolean, cases 1 and 2 return what the input handler
 * returns, and the rest return Unit.
 */
class SwitchLambdaCases(val switch: Int,val target: Any?,val payload: Any?): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when(switch) {
            28 -> {
                // Log-message cases start a builder with the category's markers joined with no
                // separator and one space, then pass appendFormatted a one-element argument array,
                // the count 1, the format and that builder. Here the argument is the size of the
                // payload map.
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>((payload as Map<*, *>).size), 1, "Building offerings response with %d products", builder)
            }
            // Runs the target block against the shared scope, then copies the scope's shape and
            // clip into the holder whenever either one differs from what the holder has.
            27 -> Unit.also {
                val scope = LayoutNodeHolder.sharedScope
                (target as (Any?) -> Any?).invoke(scope)
                val payload = payload as LayoutNodeHolder
                val actionAboveGesture = payload.shape == scope.shape
                val clip = scope.clip
                val clipChanged = payload.clip != clip
                if (!actionAboveGesture || clipChanged) {
                    payload.shape = scope.shape
                    payload.clip = clip
                    // The owner is told only when the holder was already initialized and either
                    // the clip changed, or clipping is on and the shape changed.
                    if (payload.isInitialized && (clipChanged || (clip && !actionAboveGesture))) {
                        payload.owner.onShapeChanged()
                    }
                }
                // The flag is set after the check, so the very first run never calls
                // onShapeChanged, even when shape or clip differ.
                payload.isInitialized = true

                // The outline is rebuilt from the scope's current shape, size, layout direction
                // and density on every run, whether or not anything changed.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)

            }
            26 -> Unit.also { (target as ChangeHandler).handle(payload as ChangeRequest) }
            // Converts the event in target into a stored record according to its runtime type,
            // then appends the record to the events file of the EventsManager in payload. Any
            // other type gives null, as do paywall events of type PURCHASE_INITIATED or
            // PURCHASE_ERROR, and in that case only the debug log check runs.
            25 -> Unit.also {
                val s = LogLevel.DEBUG
                if (LogConfig.minimumLevel.compareTo(s) <= 0) {
                    s.name
                    Objects.toString(target)
                }
                val a: StoredEvent? = if(target is PaywallEvent) {
                    val item = target
                    // Each branch reads the app user id that is current when this case runs, not
                    // one saved with the event.
                    val appInBackground = (payload as EventsManager).identity.currentAppUserId()
                    val offering = item.creationData
                    val customData = item.paywallData
                    when(item.type) {
                        // These two paywall types are never stored here, because a null record
                        // skips the append.
                        PaywallEventType.PURCHASE_INITIATED, PaywallEventType.PURCHASE_ERROR -> null
                        else -> {
                            val resultCode = item.type
                            // The component interaction details are flattened into the trailing
                            // fields of the backend event.
                            val metadata = EventConverters.toInteractionDetails(item.componentData)
                            StoredPaywallEvent(
                                PaywallBackendEvent(
                                    offering.id.toString(),
                                    resultCode.serializedValue(),
                                    appInBackground,
                                    customData.sessionId.toString(),
                                    customData.template.name,
                                    customData.offeringId,
                                    customData.revision,
                                    offering.date.time,
                                    customData.displayMode,
                                    customData.darkMode,
                                    customData.localeIdentifier,
                                    customData.presentationSource,
                                    PresentationInfo.create(customData.template, customData.offeringId, customData.presentationSource, customData.placementIdentifier),
                                    customData.exitOffer?.serializedValue(),
                                    customData.packageId,
                                    customData.productId,
                                    customData.transactionId,
                                    customData.purchaseErrorCode,
                                    customData.purchaseErrorMessage,
                                    metadata.componentType,
                                    metadata.componentName,
                                    metadata.componentValue,
                                    metadata.componentUrl,
                                    metadata.originIndex,
                                    metadata.destinationIndex,
                                    metadata.originContextName,
                                    metadata.destinationContextName,
                                    metadata.defaultIndex,
                                    metadata.originPackageId,
                                    metadata.destinationPackageId,
                                    metadata.defaultPackageId,
                                    metadata.originProductId,
                                    metadata.destinationProductId,
                                    metadata.defaultProductId,
                                    metadata.originOfferingId,
                                    metadata.destinationOfferingId,
                                    metadata.defaultOfferingId,
                                    metadata.resultValue
                                )
                            )
                        }
                    }

                } else if(target is ImpressionEvent) {
                    // Impression events fill the last three backend fields with null, while survey
                    // answers below fill them from their details' path, url and option id.
                    val item = target
                    val appInBackground = (payload as EventsManager).identity.currentAppUserId()
                    val sessionId = (payload as EventsManager).appSessionId.toString()
                    val details = item.details
                    StoredCustomerCenterEvent(
                        CustomerCenterBackendEvent(
                            item.creationData.id.toString(),
                            details.revision,
                            details.displayMode,
                            appInBackground,
                            sessionId,
                            details.date.time,
                            details.darkMode,
                            details.locale,
                            details.kind,
                            null,
                            null,
                            null
                        )
                    )
                } else if(target is SurveyAnswerEvent) {
                    val item = target
                    val appInBackground = (payload as EventsManager).identity.currentAppUserId()
                    val sessionId = (payload as EventsManager).appSessionId.toString()
                    val details = item.details
                    StoredCustomerCenterEvent(
                        CustomerCenterBackendEvent(
                            item.creationData.id.toString(),
                            details.revision,
                            details.displayMode,
                            appInBackground,
                            sessionId,
                            details.date.time,
                            details.darkMode,
                            details.locale,
                            details.kind,
                            details.path,
                            details.url,
                            details.optionId
                        )
                    )
                } else if(target is AdEvent) {
                    // Ad events supply their own id and date directly instead of through a
                    // creationData object.
                    val metadata = target
                    val x2 = (payload as EventsManager).identity.currentAppUserId()
                    val sessionId = (payload as EventsManager).appSessionId.toString()
                    StoredAdEvent(
                        AdBackendEvent(
                            metadata.id.toString(),
                            metadata.networkName,
                            metadata.format,
                            x2,
                            sessionId,
                            metadata.date.time,
                            metadata.kind,
                            metadata.placement,
                            metadata.adUnitId,
                            metadata.impressionId,
                            metadata.mediatorName
                        )
                    )
                } else if(target is WorkflowEvent) {
                    val item = target
                    val appInBackground = (payload as EventsManager).identity.currentAppUserId()
                    val eventName = when(item) {
                        is WorkflowStepStarted -> "workflow_step_started"
                        is WorkflowStepCompleted -> "workflow_step_completed"
                        is WorkflowClosed -> "workflow_close"
                        else -> {
                            // An unknown workflow subtype leaves invoke entirely by returning
                            // null, which skips storage and all logging.
                            Branches.noBranchMatched()
                            return null
                        }
                    }
                    // Arguments left out fall back to the constructor's defaults
                    val source = when(item) {
                        is WorkflowStepStarted -> WorkflowEventDetails(
                            workflow_id = item.workflowId,
                            step_id = item.stepId,
                            screen_id = item.stepType,
                            previous_step_id = item.previousStepId,
                            trigger = item.trigger,
                            is_first_step = item.isFirstStep,
                            is_last_step = item.isLastStep,
                            origin_type = item.origin?.type,
                            origin_id = item.origin?.id,
                            offering_id = item.offeringId,
                            placement_id = item.placementId
                        )
                        is WorkflowStepCompleted -> WorkflowEventDetails(
                            workflow_id = item.workflowId,
                            step_id = item.stepId,
                            screen_id = item.stepType,
                            next_step_id = item.nextStepId,
                            is_first_step = item.isFirstStep,
                            is_last_step = item.isLastStep,
                            origin_type = item.origin?.type,
                            origin_id = item.origin?.id,
                            offering_id = item.offeringId,
                            placement_id = item.placementId
                        )
                        is WorkflowClosed -> WorkflowEventDetails(
                            workflow_id = item.workflowId,
                            step_id = item.stepId,
                            screen_id = item.stepType,
                            is_first_step = item.isFirstStep,
                            is_last_step = item.isLastStep,
                            origin_type = item.origin?.type,
                            origin_id = item.origin?.id,
                            offering_id = item.offeringId,
                            placement_id = item.placementId
                        )
                        else -> {
                            Branches.noBranchMatched()
                            return null
                        }
                    }
                    // For every workflow subtype, id and date come from eventInfo(). Only
                    // step-started events carry a previous step id and a trigger, and only
                    // step-completed events carry a next step id.
                    StoredWorkflowEvent(
                        WorkflowBackendEvent(
                            item.eventInfo().id.toString(),
                            eventName,
                            item.eventInfo().date.time,
                            appInBackground,
                            source
                        )
                    )
                } else {
                    null
                }
                // The file length is read under the file helper's monitor, so no append or trim
                // that locks the helper runs during the size check.
                if(a != null) {
                    val dir = payload as EventsManager
                    val fileHelper = dir.fileHelper
                    // Size of the events file in KB
                    val sizeKb = synchronized(fileHelper) {
                        (fileHelper.storage as FileStorage).fileFor(fileHelper.filePath as String).length() / 1024.0
                    }

                    // Each append trims at most once. For example, a 2100 KB file loses its first
                    // 50 lines before the new record is appended, so a file far over the limit
                    // shrinks by only 50 lines per stored event.
                    if (sizeKb >= 2048.0) {
                        val s1 = LogLevel.WARN
                        if (LogConfig.minimumLevel.compareTo(s1) <= 0) s1.name
                        dir.fileHelper.removeFirstLines(50)
                    }

                    dir.fileHelper.appendEvent(a)

                    // Reaching this line requires target to also be a FeatureEvent, or the cast
                    // throws. flushRequested is set for every such event, but flush starts only
                    // when no flush is already in progress.
                    if ((target as FeatureEvent).requiresImmediateFlush()) {
                        dir.flushRequested = true

                        if (dir.flushInProgress.get()) {
                            if (LogConfig.minimumLevel.compareTo(s) <= 0) s.name
                        } else {
                            dir.flush()
                        }
                    }
                } else {
                    if (LogConfig.minimumLevel.compareTo(s) <= 0) {
                        s.name
                        Objects.toString(target)
                    }
                }
            }
            // Reads events from the legacy file into ref, converts each legacy paywall event into
            // a stored paywall event and posts them as one batch. ref starts as an empty list, so
            // a missing legacy helper yields no events. The user id comes from the legacy record,
            // not from the current identity.
            24 -> Unit.also {
                val manager = target as EventsManager
                val ref = Ref.ObjectRef<Any?>()
                ref.element = emptyList<Any?>()
                val legacyFileHelper = manager.legacyFileHelper
                if (legacyFileHelper != null) {
                    legacyFileHelper.readFile(EventsReader(ref))
                }
                val storedEvents = ref.element as List<*>
                val iterable = a81.b1(storedEvents)
                // Each element must be a LegacyPaywallEvent, or the cast throws.
                val list = (iterable as Iterable<*>).map { element ->
                    val legacyEvent = element as LegacyPaywallEvent
                    val event = legacyEvent.event
                    val componentData = event.componentData
                    val offering = event.creationData
                    val customData = event.paywallData
                    val metadata = EventConverters.toInteractionDetails(componentData)
                    StoredPaywallEvent(
                        PaywallBackendEvent(
                            offering.id.toString(),
                            event.type.serializedValue(),
                            legacyEvent.userId,
                            customData.sessionId.toString(),
                            customData.template.name,
                            customData.offeringId,
                            customData.revision,
                            offering.date.time,
                            customData.displayMode,
                            customData.darkMode,
                            customData.localeIdentifier,
                            customData.presentationSource,
                            PresentationInfo.create(customData.template, customData.offeringId, customData.presentationSource, customData.placementIdentifier),
                            customData.exitOffer?.serializedValue(),
                            customData.packageId,
                            customData.productId,
                            customData.transactionId,
                            customData.purchaseErrorCode,
                            customData.purchaseErrorMessage,
                            metadata.componentType,
                            metadata.componentName,
                            metadata.componentValue,
                            metadata.componentUrl,
                            metadata.originIndex,
                            metadata.destinationIndex,
                            metadata.originContextName,
                            metadata.destinationContextName,
                            metadata.defaultIndex,
                            metadata.originPackageId,
                            metadata.destinationPackageId,
                            metadata.defaultPackageId,
                            metadata.originProductId,
                            metadata.destinationProductId,
                            metadata.defaultProductId,
                            metadata.originOfferingId,
                            metadata.destinationOfferingId,
                            metadata.defaultOfferingId,
                            metadata.resultValue
                        )
                    )
                }
                // Emptiness is checked on the iterable, and when it is empty nothing is posted.
                if ((iterable as ArrayList<*>).isEmpty()) {
                    val s = LogLevel.VERBOSE
                    if (LogConfig.minimumLevel.compareTo(s) <= 0) s.name
                } else {
                    val s = LogLevel.VERBOSE
                    if (LogConfig.minimumLevel.compareTo(s) <= 0) {
                        s.name
                        list.size
                    }
                    val poster = manager.eventsPoster
                    val items = list.map { StoredEventMapper.toBackendRequestItem(it) }
                    val request = EventsRequest(items)
                    val delay = FlushDelay.LONG
                    val fileHelper = payload as EventsFileHelper
                    // Both outcome callbacks get the manager, the legacy file helper from payload
                    // and the original storedEvents, so they work on the same file and the same
                    // events that were read.
                    poster.invoke(
                        request,
                        delay,
                        SwitchCallback(5, manager, fileHelper, storedEvents),
                        SwitchErrorCallback(2, manager, fileHelper, storedEvents))
                }
            }
            // Removes as many leading lines as the payload list has elements, so a list of 12
            // events removes the first 12 lines.
            23 -> Unit.also { (target as EventsFileHelper).removeFirstLines((payload as kotlin.collections.List<*>).size) }
            22 -> Unit.also {
                val target = target as EventsManager
                // getAndSet(true) tests and claims the in-progress flag in one atomic step, so
                // only one caller goes on to flush. A caller that finds the flag already set only
                // runs a debug log check.
                if (target.flushInProgress.getAndSet(true)) {
                    val s = LogLevel.DEBUG
                    if (LogConfig.minimumLevel.compareTo(s) <= 0) s.name
                } else {
                    synchronized(target) {}
                    target.flushBatches(1, payload as FlushDelay)
                    val eventsToPost = target
                    // Legacy events are flushed at most once per manager: the flag is set before
                    // the job is queued. The job is queued only when a legacy file helper exists,
                    // and that helper is passed as the payload case 24 reads.
                    if (!eventsToPost.legacyEventsFlushed) {
                        eventsToPost.legacyEventsFlushed = true
                        val flushLaunchDelay = eventsToPost.legacyFileHelper
                        if (flushLaunchDelay != null) {
                            EventsManager.enqueue(eventsToPost, SwitchLambdaCases(24, eventsToPost, flushLaunchDelay))
                        }
                    }

                }
            }
            21 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>(payload as HttpResult), 1, "We can't find the cached response, but call has already been retried. Returning result from backend: %s", builder)
            }
            20 -> Unit.also { (target as DiagnosticsTracker).trackEvent(payload as DiagnosticsEntry) }
            // Checks the diagnostics file size under its helper's monitor. When the size is
            // strictly above 500 KB, storage is cleared and a MAX_EVENTS_STORED_LIMIT_REACHED
            // entry is tracked, so 501 KB triggers this and exactly 500 KB does not. The payload
            // lambda runs in every case.
            19 -> Unit.also {
                val h2 = target as DiagnosticsTracker
                val file = h2.fileHelper
                var exceeded = false
                synchronized(file) {
                    if (file.fileStorage.fileFor("RevenueCat/diagnostics/diagnostic_entries.jsonl").length() / 1024.0 > 500.0) {
                        exceeded = true
                    }
                }
                if (exceeded) {
                    val s = LogLevel.VERBOSE
                    if (LogConfig.minimumLevel.compareTo(s) <= 0) s.name
                    // Clean up the file if it gets too big
                    h2.storage.clear()
                    val event =
                        DiagnosticsEntry(DiagnosticsEventName.MAX_EVENTS_STORED_LIMIT_REACHED, h2.commonProperties, h2.sessionId)
                    h2.trackEvent(event)
                }
                (payload as SwitchLambdaCases).invoke()
            }
            18 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>(payload as IllegalArgumentException), 1, "Couldn't decode cached VirtualCurrencies. Error: %s", builder)
            }
            17 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>(payload as DecodingException), 1, "Couldn't decode cached VirtualCurrencies. Error: %s", builder)
            }
            16 -> Unit.also {
                // Registers the action context, then gives entries from toEntries to each listener
                // still reachable through its weak reference. References whose listener has been
                // collected are removed during the same pass.
                val sdk = (target as ActionDispatcher).registry
                val event = payload as ActionContext

                ActionRegistry.register(sdk, event)
                val eventsIterator = sdk.listeners.iterator()
                while (eventsIterator.hasNext()) {
                    val event1 = eventsIterator.next() as WeakReference<*>
                    val addEvent = event1.get() as ActionListener?
                    if (addEvent != null) {
                        val entries = ActionRegistry.toEntries(event)
                        addEvent.onEntries(entries)
                    } else {
                        sdk.listeners.remove(event1)
                    }
                }
            }
            // Wraps the successful action with the flag true and passes it to the target callback;
            // a null target does nothing. Cases 14 and 13 wrap a customer center event or an
            // action context with a null flag instead.
            15 -> Unit.also { (target as ((Any?) -> Any?)?)?.invoke(
                    ActionEventEnvelope(ActionWrapper((payload as ActionResultSuccess).action), true)) }
            14 -> Unit.also { (target as EventCallback).invoke(
                ActionEventEnvelope(CustomerCenterWrapper(payload as CustomerCenterEvent), null))
            }
            13 -> Unit.also { (target as EventCallback).invoke(ActionEventEnvelope(ActionWrapper(payload as ActionContext), null)) }
            12 -> Unit.also {
                val resourceFilePath = target as WorkManagerCore
                val process = payload as UUID
                resourceFilePath.workDatabase.o(SwitchRunnable(12, resourceFilePath, process))
                // Scheduling runs after the database call and uses the same core's configuration,
                // database and schedulers.
                SchedulerDispatch.schedule(resourceFilePath.configuration, resourceFilePath.workDatabase, resourceFilePath.schedulers)
            }
            11 -> Unit.also { (target as CallbackHolder).callback.invoke(payload as CallbackPayload) }
            // Prefers the rectangle from the nullable target function. When that is null or
            // missing, a clipped holder yields a rectangle at offset 0 with the holder's size, and
            // an unclipped holder yields null.
            10 -> (target as (() -> Any?)?)?.invoke() as Rectangle? ?: (payload as LayoutNodeHolder).takeIf { it.isClipped() }?.let { Rectangles.fromOffsetAndSize(0L, IntSizeConversions.toSize(it.size)) }
            9 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>(payload as IllegalStateException), 1, "There was an IllegalStateException when connecting to BillingClient. This has been reported to occur on Samsung devices in unknown circumstances.\nException: %s", builder)
            }
            8 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>((payload as PurchaseProduct).getProductId()), 1, "Purchasing product: %s", builder)
            }
            7 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>((payload as ActivePurchaseInfo).productId), 1, "Found active purchase for %s. Not setting obfuscatedAccountId so Google Play can apply the subscription's default replacement mode.", builder)
            }
            6 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>((payload as BillingStateEvent).appState.isInBackground()), 1, "Billing is unavailable. Will retry with backoff. App is in background: %s", builder)
            }
            5 -> Unit.also {
                val source = (target as Subscription).source
                val listener = payload as SourceListener
                synchronized(source.lock) {
                    // onLastListenerRemoved runs only when this call actually removed the listener
                    // and left the set empty, so removing a listener that is absent never triggers
                    // it.
                    if (source.listeners.remove(listener) && source.listeners.isEmpty()) {
                        source.onLastListenerRemoved()
                    }
                }
            }
            // True when the identity's app user id equals the value the holder's provider returns
            // at this moment.
            4 -> run {
                val appInBackground = target as AppUserIdHolder
                (payload as AppUserIdentity).getAppUserID() == appInBackground.appUserIdProvider.invoke()
            }
            // Measures how far the horizontal and vertical scroll values moved since the last run.
            // A missing range or a missing previous value counts as 0, so an old x of 10 and a
            // current x of 25 give panX 15.
            3 -> Unit.also {
                val currentPan = payload as AccessibilityDelegate
                val pinchGestureContext = target as ScrollObservation
                val lastPan = pinchGestureContext.horizontalRange
                val lastRotation = pinchGestureContext.verticalRange
                val lastPanX = pinchGestureContext.oldX
                val lastPanY = pinchGestureContext.oldY
                val panX = if (lastPan != null && lastPanX != null) (lastPan.value.invoke() as Number).toFloat() - lastPanX else 0.0f
                val panY = if (lastRotation != null && lastPanY != null) (lastRotation.value.invoke() as Number).toFloat() - lastPanY else 0.0f
                // Only a nonzero change refreshes the bounds of the focused and
                // accessibility-focused nodes and invalidates the view. When the scrolled node has
                // a layout node, this step also records that node's ranges and sends a scroll
                // event.
                if (panX != 0.0f || panY != 0.0f) {
                    val newPageId = currentPan.toVirtualViewId(pinchGestureContext.nodeId)
                    val page1 = currentPan.currentNodes().get(currentPan.focusedViewId) as PageData3?
                    if (page1 != null) {
                        // An IllegalStateException while computing or setting bounds is swallowed,
                        // so the remaining steps still run.
                        try {

                            currentPan.focusedNodeInfo?.setBoundsInScreen(currentPan.boundsInScreen(page1))

                        } catch (e: IllegalStateException) {

                        }
                    }
                    val page3 = currentPan.currentNodes().get(currentPan.accessibilityFocusedViewId) as PageData3?
                    if (page3 != null) {
                        try {

                            currentPan.accessibilityFocusedNodeInfo?.setBoundsInScreen(currentPan.boundsInScreen(page3))

                        } catch (e: IllegalStateException) {

                        }
                    }
                    currentPan.view.invalidate()
                    val newPage = currentPan.currentNodes().get(newPageId) as PageData3?
                    if (newPage != null) {
                        val newPageModel = newPage.node
                        if (newPageModel != null) {
                            val pageRender = newPageModel.layoutNode
                            if (pageRender != null) {
                                if (lastPan != null) currentPan.horizontalRanges.set(newPageId, lastPan)
                                if (lastRotation != null) currentPan.verticalRanges.set(newPageId, lastRotation)
                                currentPan.sendScrollEventIfNeeded(pageRender)

                            }
                        }
                    }
                }

                // The current values become the new baseline on every run, even when nothing
                // moved, so the next run measures from here.
                if (lastPan != null) {
                    pinchGestureContext.oldX = lastPan.value.invoke() as Float?
                }
                if (lastRotation != null) {
                    pinchGestureContext.oldY = lastRotation.value.invoke() as Float?
                }
            }
            // Cases 2 and 1 forward a motion event or a key event to the handler's static entry
            // points.
            2 -> InputEventHandler.handleMotionEvent(target as InputEventHandler, payload as MotionEvent)
            1 -> InputEventHandler.handleKeyEvent(target as InputEventHandler, payload as KeyEvent)
            // Logs the receipt JSON, converted to a string, through the same marker-prefixed
            // builder.
            0 -> {
                val builder = StringBuilder().append((target as LogCategory).markers().joinToString("")).append(' ')
                MessageFormatter.appendFormatted(arrayOf<Any?>((payload as JSONObject).toString()), 1, "Received receipt data: \n %s", builder)
            }

            else -> Unit.also { (target as ((Any?) -> Any?)?)?.invoke(payload as ResultEvent) }
        }
    }
}
