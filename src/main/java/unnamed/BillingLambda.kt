/*
 * Packs many unrelated one-argument callbacks into one class. The integer given at construction
 * picks a branch of invoke, and each branch reads the three captured values as its own types. Most
 * billing branches take a query result and look for a purchase or an error. They then pass either
 * the match or a CheckpointErrorInfo to one of the captured callbacks, which chains asynchronous
 * billing steps. Other branches handle drawing, layer transforms, focus search, request copying,
 * painter swapping and cancellation. Only branch 7 keeps state across calls, by appending to a
 * captured list.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.google.common.util.concurrent.ListenableFuture
import java.lang.ref.WeakReference
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

// Function object whose behaviour is chosen by [_arity]; the captured values mean something different in each case.
class BillingLambda(
    val _arity: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Takes the third value before the String second value and forwards both to their own fields,
     * so callers with a String second argument can pass it last.
     */
    constructor(_arity: Int, first: Any?, third: Any?, second: String) : this(_arity, first, second, third)

    /**
     * Every branch casts arg and the captured fields to the types that branch expects, so an
     * instance built with values of the wrong type fails with a cast exception when called, not
     * when built.
     */
    override fun invoke(arg: Any?): Any? {
        when (_arity) {
            0 -> {
                arg as List<*>
                // Only skus[0] of each purchase is compared. For example, skus ["a","b"] matches
                // SKU "a" but not "b". The first matching purchase wins.
                val sku = second as String
                var match: PurchaseParams? = null
                for (item in arg) {
                    if (sku == (item as PurchaseParams).skus[0]) {
                        match = item
                        break
                    }
                }
                // A match goes to the success callback in first. With no match, third receives a
                // PurchaseInvalidError whose message names the SKU.
                if (match != null) {
                    (first as PurchaseCallback).invoke(match)
                } else {
                    val msg = "Couldn't find existing purchase for SKU: %s"
                    val formatted = String.format(msg, sku)
                    val err = CheckpointErrorInfo(
                        CheckpointErrorCode.PurchaseInvalidError,
                        formatted,
                    )
                    (third as ForwardingLambda).invoke(err)
                }
                return Unit
            }
            1 -> {
                // A null arg means the connection succeeded. On error, the caller's callback in
                // second gets the error directly. On success, the holder's client runs a query
                // with a BillingClientCallback built from the holder and both callbacks, plus a
                // ConnectCallback that wraps second.
                val error = arg as CheckpointErrorInfo?
                val callback = second as Function1<Any?, Any?>
                if (error != null) {
                    val msg = "Error connecting to billing client to get store country: %s"
                    String.format(msg, error)
                    callback.invoke(error)
                } else {
                    val holder = first as BillingClientHolder
                    val u = holder.client
                    u.query(
                        BillingClientCallback(holder, third as Function1<Any?, Any?>, callback),
                        ConnectCallback(0, callback),
                    )
                }
                return Unit
            }
            2 -> {
                // Records a false state with the captured Date before forwarding the error to
                // third, so the holder is updated before the next callback runs.
                arg as CheckpointErrorInfo
                val holder = first as BillingClientHolder
                holder.updateState(false, second as Date, null)
                (third as Function1<Any?, Any?>).invoke(arg)
                return Unit
            }
            3 -> {
                arg as DrawScope2
                val holder = first as Constraints
                val node = second as ActiveNode
                val view = third as View
                val canvas = arg.getDrawContext().lastCanvas()
                // Skips drawing when the view's visibility equals 8. isDrawing stays true while
                // the view draws onto the canvas, and only owners that are AndroidViewsHolder get
                // the view drawn.
                if (!holder.getView().visibility.equals(8)) {
                    holder.isDrawing = true
                    val child = node.owner
                    if (child is AndroidViewsHolder) {
                        val drawn = CanvasHolder.getCanvas(canvas)
                        child.androidViewsHandler
                        view.draw(drawn)
                    }
                    holder.isDrawing = false
                }
                return Unit
            }
            4 -> {
                val scope = first as ContentList
                // Ignores arg and builds a ServiceOwnerEvent from the captured scope, value and
                // source.
                return ServiceOwnerEvent(0, scope, second, third as DelegatingSource)
            }
            5 -> {
                arg as List<*>
                val sku = second as String
                var match: PurchaseParams? = null
                // Unlike branch 0, this matches a SKU anywhere in the purchase's list. For
                // example, skus ["a","b"] matches "b".
                for (item in arg) {
                    if ((item as PurchaseParams).skus.contains(sku)) {
                        match = item
                        break
                    }
                }
                if (match != null) {
                    (first as Function1<Any?, Any?>).invoke(match)
                } else {
                    val msg = "Couldn't find existing purchase for SKU: %s"
                    val formatted = String.format(msg, sku)
                    val err = CheckpointErrorInfo(
                        CheckpointErrorCode.PurchaseInvalidError,
                        formatted,
                    )
                    (third as Function1<Any?, Any?>).invoke(err)
                }
                return Unit
            }
            6 -> {
                val subscribed = arg as Boolean
                val callback = first as ForwardingLambda
                // A true arg sends Product.SUBS to the callback at once. Otherwise the SKU is
                // queried as an "inapp" product, passing the same callback and a RetryLambda built
                // around it.
                if (subscribed) {
                    callback.invoke(Product.SUBS)
                } else {
                    (third as BillingSource).querySku(
                        "inapp",
                        second as String,
                        callback,
                        RetryLambda(callback, 0),
                    )
                }
                return Unit
            }
            7 -> {
                arg as PurchaseParams
                val collected = first as ArrayList<PurchaseParams>
                collected.add(arg)
                val rows = second as List<*>
                // Each call appends the delivered purchase to the list shared through first. The
                // listener fires only when the list size equals the captured rows list size. For
                // example, with 3 rows, the third call runs checkPlacements. A fourth call makes
                // the size 4, so it does not fire again.
                if (collected.size == rows.size) {
                    val placements = (third as BillingSource).getListener()
                    if (placements != null) {
                        (placements as PlacementsEventHandler).checkPlacements(collected)
                    }
                }
                return Unit
            }
            8 -> {
                arg as List<*>
                val source = first as BillingSource
                // Builds a ForwardingLambda of kind 12 from third and the received list, then runs
                // queryAll for "inapp" with it and the callback in second.
                val failure = ForwardingLambda(12, third as Function1<Any?, Any?>, arg)
                source.queryAll("inapp", failure, second as Function1<Any?, Any?>)
                return Unit
            }
            9 -> {
                val handler = arg as FlowHandler
                // The activity is held weakly. The in-app message is shown only if the activity
                // still exists, is neither finishing nor destroyed, and its decor view has a
                // window token. Every failed check ends at a debug-level branch and returns Unit.
                val activity = (first as WeakReference<*>).get() as Activity?
                if (activity == null) {
                    if (Logger.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                        LogLevel.DEBUG.name
                    }
                } else if (activity.isFinishing) {
                    if (Logger.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                        LogLevel.DEBUG.name
                    }
                } else if (activity.isDestroyed) {
                    if (Logger.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                        LogLevel.DEBUG.name
                    }
                } else {
                    val decor = activity.window?.peekDecorView()
                    val token = decor?.windowToken
                    if (token == null) {
                        if (Logger.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                            LogLevel.DEBUG.name
                        }
                    } else {
                        // A RuntimeException from createViewWithRequest is caught and formatted,
                        // so it does not leave this callback.
                        try {
                            val request = second as ActivityRequest
                            val consumer = third as ModeFunction0
                            handler.createViewWithRequest(
                                activity,
                                request,
                                MultiCallback(consumer, 7),
                            )
                        } catch (err: RuntimeException) {
                            val msg = "Error showing Google Play in-app message: %s"
                            String.format(msg, err)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                // Ignores arg and posts a ListenerTask with the callback and the captured error to
                // the queue, instead of calling the callback directly.
                val task = ListenerTask(
                    second as Function1<Any?, Any?>,
                    third as CheckpointErrorInfo,
                    0,
                )
                (first as TaskQueue).post(task)
                return Unit
            }
            11 -> {
                val builder = arg as LayerScope
                val scale = second as Animatable?
                val alphaState = first as Animatable?
                val alphaVal = if (alphaState != null) (alphaState.value as Number).toFloat() else 1f
                val factor = builder as MutableGraphicsLayer
                factor.setAlpha(alphaVal)
                factor.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1f)
                factor.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1f)
                val sc = third as Animatable?
                val pack = if (sc != null) (sc.value as PackedOffset).packedValue else PackedOffset.DEFAULT
                factor.setTransformOrigin(pack)
                return Unit
            }
            12 -> {
                val type = arg as EventType
                val src = second as TransformSource
                val sizeSource = third as SizeSource
                var offset: PackedOffset? = null
                // Ordinal 0 uses the size of the source holder's placeable and falls back to
                // sizeSource. Ordinal 2 checks them in the reverse order. Ordinal 1 uses the
                // captured offset. If none is found, the result wraps PackedOffset.DEFAULT.
                when (type.ordinal) {
                    0 -> {
                        val top = (src as SourceHolder).layout.placeable
                        if (top != null) {
                            offset = PackedOffset(top.size)
                        } else {
                            val left = sizeSource.layout.placeable
                            if (left != null) {
                                offset = PackedOffset(left.size)
                            }
                        }
                    }
                    1 -> {
                        offset = first as PackedOffset?
                    }
                    2 -> {
                        val middle = sizeSource.layout.placeable
                        if (middle != null) {
                            offset = PackedOffset(middle.size)
                        } else {
                            val right = (src as SourceHolder).layout.placeable
                            if (right != null) {
                                offset = PackedOffset(right.size)
                            }
                        }
                    }
                    else -> {
                        // Any other ordinal calls Unreachable.fail and returns null instead of an
                        // offset.
                        Unreachable.fail()
                        return null
                    }
                }
                return PackedOffset(if (offset != null) offset.packedValue else PackedOffset.DEFAULT)
            }
            13 -> {
                var found = false
                // An arg equal to first returns false without calling the predicate. An arg equal
                // to the root node reports an error and returns null. Otherwise the predicate in
                // third decides.
                if (arg != first) {
                    val active = (second as FocusSource).rootNode
                    if (arg == active) {
                        Check.error("Focus search landed at the root.")
                        return null
                    }
                    found = (third as Function1<Any?, Any?>).invoke(arg) as Boolean
                }
                return found
            }
            14 -> {
                arg as Map<*, *>
                val headers = first as Map<*, *>
                val requestHeaders = linkedMapOf<Any?, Any?>()
                // Copies only the entry whose key is exactly "Authorization", with a
                // case-sensitive match. All other captured headers are dropped, and each key must
                // be a String or the cast fails.
                for (entry in headers) {
                    val key = entry.key as String
                    if (key == "Authorization") {
                        requestHeaders[entry.key] = entry.value
                    }
                }
                val engine = third as RequestBuilder
                val builder = engine
                val op = engine.config.endpoint
                val method = NetMethod.DEFAULT
                // Copies the captured request with the config endpoint and NetMethod.DEFAULT. The
                // copy gets arg, the filtered headers, second as a String and the constant 480,
                // with nulls in the other two slots.
                return RequestBuilder.copy(
                    builder,
                    op,
                    method,
                    arg,
                    null,
                    requestHeaders,
                    null,
                    second as String,
                    480,
                )
            }
            15 -> {
                arg as List<*>
                val net = (first as CacheStore).backend as NetResult
                // Enqueues a ResultTask of kind 16 on the cache store's backend. The task carries
                // the captured map, the received list and the callback.
                val task = ResultTask(
                    16,
                    second as LinkedHashMap<*, *>,
                    arg,
                    third as GenericFunction,
                )
                NetResult.enqueue(net, task)
                return Unit
            }
            16 -> {
                arg as ActionContext
                val registry = (first as RegistryOwner).registry as QueryRegistry
                // Registers the context under the captured name before passing it to third, so the
                // next step sees it registered.
                registry.register(arg, second as String)
                (third as Function1<Any?, Any?>).invoke(arg)
                return Unit
            }
            17 -> {
                arg as Map<*, *>
                val store = first as StorageOwner
                val storageHost = store.storage as PrefsStorage
                // Storage is asked first which of these purchases it already knows. Purchases
                // missing from that result are marked new.
                val existing = storageHost.findKnown(arg)
                val fresh = mutableListOf<PurchaseParams>()
                for (value in arg.values) {
                    // Pending purchases are left out of the result entirely.
                    if ((value as PurchaseParams).state != PurchaseState.PENDING) {
                        fresh.add(value)
                    }
                }
                val details = third as ProductLookup
                val hostScope = second as ProductInfoCallback
                val allInfos = mutableListOf<ProductInfo>()
                for (purchase in fresh) {
                    val isNew = !existing.contains(purchase)
                    // Subscriptions get an expiry 86,400,000 ms after the current time, and other
                    // product types get null.
                    val expiry = when (purchase.productType) {
                        Product.SUBS -> Date(Date().time + 86_400_000)
                        else -> null
                    }
                    // Each purchase adds one ProductInfo per SKU, taking the label and offers from
                    // the lookup. An unknown SKU gets a null label and empty offers. For example,
                    // a purchase with two SKUs adds two entries that share its expiry and new
                    // flag.
                    val qty = purchase.skus.map { item ->
                        val sku = item as String
                        val meta = details.products[sku] as ProductDetail?
                        ProductInfo(
                            sku,
                            meta?.label,
                            purchase,
                            meta?.offers ?: emptyList<Any?>(),
                            expiry,
                            isNew,
                        )
                    }
                    allInfos.addAll(qty)
                }
                hostScope.invoke(allInfos)
                return Unit
            }
            18 -> {
                arg as List<*>
                val done = third as Callback
                val manager = first as PurchaseManager
                // An empty list logs at debug level and loads checkpoints (cached or fetched) for
                // the current session. The current mode, the options and done are passed along.
                if (arg.isEmpty()) {
                    val logType = LogType.DEBUG
                    val message = LogMessage(logType, 12)
                    if (Logger.minLevel.compareTo(LogLevel.DEBUG) <= 0) {
                        LogLevel.DEBUG.name
                        message.invoke()
                    }
                    val loader = CheckpointLoader.CACHED_OR_FETCHED
                    val id = manager.session.getId()
                    manager.checkpoints.load(
                        id,
                        loader,
                        manager.settings.current().mode,
                        manager.options(),
                        false,
                        done,
                    )
                } else {
                    // Otherwise the purchases are sorted by SortAxis(21), and each one is
                    // processed in restore mode with the captured reason. The two RestoreCallbacks
                    // receive the same sorted list, purchase, manager and done, and differ only in
                    // kind 0 or 1.
                    val sorted = arg.sortedWith(SortAxis(21))
                    val reason = second as String
                    for (item in sorted) {
                        val purchase = item as PurchaseParams
                        val service = manager.purchases
                        service.process(
                            purchase,
                            null, null,
                            true,
                            reason,
                            RestoreMode.RESTORE,
                            false,
                            RestoreCallback(sorted, purchase, manager, done, 0),
                            RestoreCallback(sorted, purchase, manager, done, 1),
                        )
                    }
                }
                return Unit
            }
            19 -> {
                arg as CheckpointErrorInfo
                // Finishes tracking with the error and the captured Date before telling the
                // completion lambda.
                PurchaseTracker.finish(first as PurchaseTracker, arg, second as Date)
                (third as CompletionLambda).invoke(arg)
                return Unit
            }
            20 -> {
                arg as ActionContext
                // On success, finishes tracking with no error, then passes the context on.
                PurchaseTracker.finish(first as PurchaseTracker, null, second as Date)
                (third as CompletionLambda).invoke(arg)
                return Unit
            }
            21 -> {
                var rewrapped = arg
                // A painter state takes the painter in first. A result state takes second when its
                // cause is a FallbackCause, and third otherwise. A null painter, or any other
                // state type, returns arg unchanged.
                if (rewrapped is PainterState) {
                    val c = first as ImagePainter?
                    if (c != null) {
                        rewrapped = PainterState(c)
                    }
                } else if (rewrapped is ResultState) {
                    val w = rewrapped.result
                    val painter = if (w.cause is FallbackCause) {
                        second as ImagePainter?
                    } else {
                        third as ImagePainter?
                    }
                    if (painter != null) {
                        rewrapped = ResultState(painter, w)
                    }
                }
                return rewrapped
            }
            else -> {
                // compareAndSet lets cancellation run only for the call that flips the flag, even
                // with repeated or concurrent calls. The future is cancelled with interruption
                // before the handle is closed. Any Throwable from close is caught and reported
                // with a message instead of propagating.
                if ((first as AtomicBoolean).compareAndSet(false, true)) {
                    (second as ListenableFuture<*>).cancel(true)
                    try {
                        (third as IsolateHandle).close()
                    } catch (err: Throwable) {
                        ads_mobile_sdk.f11.c("Failed to close isolate on cancellation", err)
                    }
                }
                return Unit
            }
        }
    }
}
