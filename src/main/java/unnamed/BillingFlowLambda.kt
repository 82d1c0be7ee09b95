/*
 * Acts as a one-argument function whose behavior is fixed at construction: each public constructor
 * stores six values in the untyped fields f0 to f5 and sets branch, and invoke casts them back in
 * the same order. Branch 0 builds billing flow parameters for a product, reports a
 * purchase-started event and hands the parameters to runWithBillingClient. Branch 1 applies a
 * ProductEntitlementMapping to the session's identity, cache, dimensions and request records, then
 * calls the stored callback. Branch 2 reacts to a Throwable at most once per shared AtomicBoolean.
 * The argument passed to invoke must match the branch, or the casts throw.
 */
package unnamed

import ads_mobile_sdk.ej
import ads_mobile_sdk.ff3
import ads_mobile_sdk.sy3
import android.app.Activity
import com.google.android.gms.internal.play_billing.zzbl
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Holds one of three callbacks; [branch] selects which one [invoke] runs.
 */
class BillingFlowLambda private constructor(
    private val branch: Int,
    private val f0: Any?,
    private val f1: Any?,
    private val f2: Any?,
    private val f3: Any?,
    private val f4: Any?,
    private val f5: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Branch 0: product must be non-null by the time invoke runs, because invoke casts it to a
     * non-null type; includeAccountId only matters for subscriptions.
     */
    constructor(
        purchaseFlow: PurchaseFlow,
        product: PurchasableProduct?,
        purchaseInfo: PurchaseInfo?,
        accountId: String?,
        includeAccountId: Boolean,
        activity: Activity,
    ) : this(
        branch = 0,
        f0 = purchaseFlow,
        f1 = product,
        f2 = purchaseInfo,
        f3 = accountId,
        f4 = includeAccountId,
        f5 = activity,
    )

    /**
     * Branch 1: userKey is the key for the cache and the stored dimensions, and it is also the
     * value recorded against the response's cacheKey.
     */
    constructor(
        updateIdentity: Boolean,
        sessionHolder: SessionHolder,
        identity: String,
        userKey: String,
        map: Map<*, *>,
        function: (ProductEntitlementMapping) -> Unit,
    ) : this(
        branch = 1,
        f0 = updateIdentity,
        f1 = sessionHolder,
        f2 = identity,
        f3 = userKey,
        f4 = map,
        f5 = function,
    )

    /**
     * Branch 2: several instances can share the same AtomicBoolean, so that only the first failure
     * among them acts.
     */
    constructor(
        ab: AtomicBoolean,
        future: ListenableFuture<*>,
        runOnFailure: Boolean,
        manager: ff3,
        tag: String,
        request: SandboxRequest,
    ) : this(
        branch = 2,
        f0 = ab,
        f1 = future,
        f2 = runOnFailure,
        f3 = manager,
        f4 = tag,
        f5 = request,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // The type of o depends on branch: a BillingClientHandle for 0, a
        // ProductEntitlementMapping for 1 and a Throwable otherwise; any branch value other than 0
        // or 1 takes the failure path.
        when (branch) {
            0 -> {
                val handle = o as BillingClientHandle
                val purchaseFlow = f0 as PurchaseFlow
                // A null product passed to the constructor fails here with a NullPointerException.
                val product = f1 as PurchasableProduct
                val purchaseInfo = f2 as PurchaseInfo?
                val accountId = f3 as String?
                val includeAccountId = f4 as Boolean
                val activity = f5 as Activity
                val result: ParamsResult = when (product) {
                    is OneTimeProductDetails -> {
                        val oneTime = product
                        val builder = ProductDetailsParamsBuilder('\u0000', 3)
                        val productDetails = oneTime.productDetails
                        builder.productDetails = productDetails
                        // The offer token is set only when a one-time offer exists and carries a
                        // non-null token; otherwise the params are built from the product details
                        // alone.
                        if (productDetails.oneTimeOffer() != null) {
                            val offerToken = productDetails.oneTimeOffer()!!.offerToken
                            if (offerToken != null) {
                                builder.offerToken = offerToken
                            }
                        }
                        zzbl.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
                        val detailsParams = ProductDetailsParams(builder)
                        // A missing core library desugaring setup surfaces here as NoClassDefFoundError.
                        try {
                            val paramsBuilder = BillingFlowParamsBuilder()
                            val updateParams = SubscriptionUpdateParams()
                            updateParams.replacementMode = 0
                            updateParams.enabled = true
                            paramsBuilder.subscriptionUpdateParams = updateParams
                            val list = Conversions.listOfOne(detailsParams)
                            paramsBuilder.productDetailsParamsList = java.util.ArrayList(list)
                            // For one-time products the encoded account id is always set and
                            // purchaseInfo is ignored, unlike the subscription path below.
                            paramsBuilder.accountId = UserIdEncoding.encode(accountId)
                            val flowConfig = paramsBuilder.build()
                            ParamsResult(flowConfig)
                        } catch (e: NoClassDefFoundError) {
                            val errorMessage =
                                "Error building BillingFlowParams which is required to perform purchases " +
                                    "in the Play store. This is due to an issue in Google's Billing Client library. " +
                                    "Please check https://errors.rev.cat/no-core-library-desugaring for more info " +
                                    "and to fix this issue."
                            // The error is re-thrown as a BillingException with the original error
                            // as its cause, so callers get a BillingException rather than the raw
                            // NoClassDefFoundError.
                            throw BillingException(9, errorMessage, e)
                        }
                    }

                    is SubscriptionDetails -> {
                        val subscription = product
                        val list1 = ArrayList<ProductDetailsParams>()
                        // The base subscription always comes first in the params list, followed by
                        // its add-ons.
                        val newOfferIdToken = PurchaseFlow.toProductDetailsParams(subscription)
                        list1.add(newOfferIdToken)
                        val f0 = subscription.additionalProducts
                        if (f0 != null) {
                            val arrayList = ArrayList<SubscriptionDetails>()
                            // Only additional products that are SubscriptionDetails are kept; for
                            // example, additionalProducts [subA, oneTimeX, subB] yields params
                            // [base, subA, subB].
                            for (element in f0) {
                                if (element is SubscriptionDetails) {
                                    arrayList.add(element)
                                }
                            }
                            val capacity = arrayList.size
                            val newUpgradeInfo = ArrayList<ProductDetailsParams>(capacity)
                            for (addOn in arrayList) {
                                newUpgradeInfo.add(PurchaseFlow.toProductDetailsParams(addOn))
                            }
                            list1.addAll(newUpgradeInfo)
                        }

                        try {
                            val paramsBuilder = BillingFlowParamsBuilder()
                            val updateParams = SubscriptionUpdateParams()
                            updateParams.replacementMode = 0
                            updateParams.enabled = true
                            paramsBuilder.subscriptionUpdateParams = updateParams
                            paramsBuilder.productDetailsParamsList = java.util.ArrayList(list1)

                            // Previous-purchase data is mapped onto the builder only in this
                            // branch; with a null purchaseInfo the builder is left without it.
                            if (purchaseInfo != null) {
                                PurchaseInfoMapper.applyTo(paramsBuilder, purchaseInfo)
                            }
                            // The account id is attached only when includeAccountId is true.
                            if (includeAccountId) {
                                paramsBuilder.accountId = UserIdEncoding.encode(accountId)
                            }
                            val flowConfig = paramsBuilder.build()
                            ParamsResult(flowConfig)
                        } catch (e: NoClassDefFoundError) {
                            val errorMessage =
                                "Error building BillingFlowParams which is required to perform purchases " +
                                    "in the Play store. This is due to an issue in Google's Billing Client library. " +
                                    "Please check https://errors.rev.cat/no-core-library-desugaring for more info " +
                                    "and to fix this issue."
                            throw BillingException(9, errorMessage, e)
                        }
                    }
                }

                // This is null when purchaseInfo, its previousPurchase or its productIds is null;
                // otherwise it is the first product id of the earlier purchase, reported as
                // old_product_id.
                val oldProductId = purchaseInfo?.previousPurchase?.productIds?.let { ListHelper.firstOrNull(it) as String? }
                val mixpanelDelegate = purchaseFlow.eventTracker
                if (mixpanelDelegate != null) {
                    val subscription = product as? SubscriptionDetails
                    // Pricing phases come only from the subscription offer whose token equals the
                    // chosen offerToken; a one-time product or an offer that doesn't match gives
                    // null phases, so both intro flags are reported as null.
                    val phases = if (subscription != null) {
                        subscription.productDetails?.subscriptionOffers
                            ?.firstOrNull { it.offerToken == subscription.offerToken }
                            ?.pricing?.phases
                    } else {
                        null
                    }
                    // A phase priced at zero counts as a trial; for example, phases priced 0 and
                    // 9990000 micros give has_intro_trial true.
                    val hasIntroTrial = phases?.any { it.priceMicros == 0L }
                    val hasIntroPrice = phases?.let { ListHelper.toPhaseList(it) }?.any { it.priceMicros > 0L }
                    val targetProductId = product.productId
                    // The event is sent before the billing flow is handed off, and only when an
                    // event tracker is set.
                    mixpanelDelegate.track(
                        PurchaseEvent.GOOGLE_PURCHASE_STARTED,
                        EventProperties.from(
                            mapOf(
                                "product_id" to targetProductId,
                                "old_product_id" to oldProductId,
                                "has_intro_trial" to hasIntroTrial,
                                "has_intro_price" to hasIntroPrice,
                            ),
                        ),
                    )
                }

                val activity1 = activity
                val flowConfig = result.value as BillingFlowConfig
                // A missing intent is only logged as a warning; the purchase flow still runs.
                if (activity1.intent == null) {
                    log(LogIntent.WARNING) {
                        "No intent associated with activity. Cannot change purchase without an activity"
                    }
                }
                // The activity and the built config are handed to runWithBillingClient inside a
                // ForwardingLambda, together with a ListenerLambda on the same purchaseFlow.
                purchaseFlow.runWithBillingClient(
                    ListenerLambda(purchaseFlow, 2),
                    ForwardingLambda(10, activity1, flowConfig),
                )
                return Unit
            }

            1 -> {
                val response = o as ProductEntitlementMapping
                val updateIdentity = f0 as Boolean
                val sessionHolder = f1 as SessionHolder
                val identity = f2 as String
                val userKey = f3 as String
                val map = f4 as Map<*, *>
                val function = f5 as (ProductEntitlementMapping) -> Unit
                // The identity is persisted only when updateIdentity is true; the timer reset and
                // the cache write below run either way.
                if (updateIdentity) {
                    (sessionHolder.identityStore as IdentityStore).store(UserIdentity.from(identity))
                }
                (sessionHolder.refreshTimer as RefreshTimer).reset()
                (sessionHolder.cache as ResponseCache).put(map, Conversions.jsonToMap(response.json), userKey)
                val store = sessionHolder.dimensionsStore as DimensionsStore
                val json = response.json
                val dimensions = json.optJSONObject("dimensions")
                val asOf = json.opt("as_of")
                val number = asOf as? Number
                // Dimensions are saved only when the response has both a dimensions object and a
                // numeric as_of; if only one of them is present, or neither, the stored dimensions
                // stay unchanged.
                if (dimensions == null || number == null) {
                    if (dimensions != null || number != null) {
                        val warn = LogLevel.WARN
                        if (LogConfig.minLevel.compareTo(warn) <= 0) warn.name
                    }
                } else {
                    // The stored JSON holds only these two keys, with as_of truncated to a Long;
                    // for example, as_of 1700.9 is saved as 1700.
                    val replace = JSONObject()
                        .put("dimensions", dimensions)
                        .put("as_of", number.toLong())
                        .toString()
                    val parsed = DimensionsStore.parse(replace)
                    // Nothing is written when the rebuilt JSON fails to parse.
                    if (parsed != null) {
                        // Locks are taken as store.lock, then preferences, and other code taking
                        // both should keep this order to avoid deadlock; the persisted string and
                        // the in-memory rawJson and dimensions change together under store.lock,
                        // and apply writes the preferences asynchronously.
                        synchronized(store.lock) {
                            val preferences = store.preferences as Preferences
                            synchronized(preferences) {
                                preferences.sharedPreferences.edit().putString(preferences.keyFor(userKey), replace).apply()
                            }
                            store.rawJson = replace
                            store.dimensions = parsed
                        }
                        val debug = LogLevel.DEBUG
                        if (LogConfig.minLevel.compareTo(debug) <= 0) {
                            debug.name
                            parsed.values.size
                            parsed.asOf.toString()
                        }
                    }
                }

                // The response's cacheKey is recorded against userKey, and then checkVerification
                // runs with the same pair.
                val tracker = sessionHolder.requestTracker as RequestTracker
                val cacheKey = response.cacheKey
                val stringBuilder = f3 as String
                (tracker.preferences as Preferences).record(cacheKey, stringBuilder)
                tracker.checkVerification(cacheKey, stringBuilder)
                // The callback runs last, after all session state is updated; if any earlier step
                // throws, it is not called.
                function(response)
                return Unit
            }

            else -> {
                val e = o as Throwable
                val ab = f0 as AtomicBoolean
                val future = f1 as ListenableFuture<*>
                val runOnFailure = f2 as Boolean
                val manager = f3 as ff3
                val tag = f4 as String
                val request = f5 as SandboxRequest
                // compareAndSet lets only the first call that sees false act; later calls with the
                // same AtomicBoolean return Unit without touching the future.
                if (ab.compareAndSet(false, true)) {
                    // Passing true to cancel allows the future's running task to be interrupted.
                    future.cancel(true)
                    // When runOnFailure is set, sy3.a is called with manager.h and an ej built
                    // from request, manager and tag.
                    if (runOnFailure) {
                        val scope = manager.h
                        sy3.a(scope, null, ej(request, manager, tag, null, 6, false), 3)
                    }
                }
                return Unit
            }
        }
    }
}
