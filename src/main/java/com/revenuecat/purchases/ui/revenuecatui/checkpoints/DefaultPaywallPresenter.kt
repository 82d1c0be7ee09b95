/*
 * Shows a checkpoint's offering as a paywall inside a window made by windowFactory, and turns how
 * that window ends into exactly one Completion result. present checks for a started Activity,
 * saves the params and completion, and opens the window with this object as its host. The window
 * then calls paywallOptions to build the paywall, and later calls onPresentationFinished or
 * onPresentationFailed. The listener and the dismiss callbacks record whether a purchase or a
 * restore obtained access and which error was reported. complete reads this shared state and
 * clears completion, so any later callback is ignored.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.ui.revenuecatui.InviteOnlyCheckpointsAPI
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import com.revenuecat.purchases.ui.revenuecatui.PaywallDismissReason
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.helpers.Logger
import java.util.UUID
import unnamed.ActionContext
import unnamed.CheckpointErrorCode
import unnamed.CheckpointErrorInfo
import unnamed.CheckpointException
import unnamed.PurchaseParams
import unnamed.Purchases

/**
 * The default [PaywallPresenter]: shows the checkpoint's offering as a paywall in a
 * [CheckpointWorkflowPresenter] window and reports how it ended through the
 * [PaywallPresenter.Completion].
 *
 * A completed purchase, or a restore that grants entitlements that were not active before the
 * presentation, counts as obtained access; the completion then carries
 * [PaywallPresenter.Completion.Result.Continued].
 */
@OptIn(InviteOnlyCheckpointsAPI::class)
internal class DefaultPaywallPresenter(
    private val purchases: Purchases,
    private val errorPresenter: ErrorPresenter,
    private val windowFactory: (
        callId: String,
        presentationHost: CheckpointPresentationHost,
        presentationMode: FlowPresentationMode,
    ) -> CheckpointWorkflowPresenter = { callId, host, mode -> CheckpointWorkflowPresenter(callId, host, mode) },
) : PaywallPresenter, CheckpointPresentationHost {

    // Non-null only while a presentation is waiting for its result; complete sets it back to null.
    private var completion: PaywallPresenter.Completion? = null
    // Stored by paywallOptions so that a restore in the listener can close the window itself.
    private var dismiss: ((Boolean) -> Unit)? = null
    private var obtained = false
    // Filled by the cachedActiveEntitlementIds callback and stays null until that runs;
    // onRestoreCompleted compares the restore's entitlements against it.
    private var activeEntitlementsBefore: Set<String>? = null

    // Error the hosted paywall reported when it was dismissed; the completion resolves with it.
    private var failure: CheckpointErrorInfo? = null

    // lateinit is read only after present has assigned it, so paywallOptions and
    // onPresentationFailed rely on present running first.
    private lateinit var params: PaywallPresenter.Params

    @Throws(CheckpointException::class)
    override fun present(params: PaywallPresenter.Params, completion: PaywallPresenter.Completion) {
        // Throws before any field changes, so a missing Activity leaves the earlier state
        // untouched.
        val activity = purchases.currentActivity() ?: throw CheckpointException(
            null,
            CheckpointErrorInfo(
                CheckpointErrorCode.ConfigurationError,
                "Cannot present checkpoint paywall: no started Activity found.",
            ),
        )
        this.params = params
        this.completion = completion
        // Cleared so that an error from an earlier presentation cannot decide this one's result.
        failure = null
        cachedActiveEntitlementIds(purchases) { activeEntitlementsBefore = it }

        val presenter = windowFactory(UUID.randomUUID().toString(), this, params.presentationMode)
        try {
            presenter.show(activity)
        } catch (error: Exception) {
            // The window is abandoned before the exception is rethrown, so a failed show leaves no
            // half-open window behind.
            presenter.abandon()
            throw error
        }
    }

    override fun paywallOptions(callId: String, dismiss: (Boolean) -> Unit): PaywallOptions? {
        // Returns null when no result is pending, for example after complete has already run.
        if (completion == null) return null
        this.dismiss = dismiss
        val builder = PaywallOptions.Builder(dismissRequest = { dismiss(false) })
            .setDismissRequestWithExitOffering { _, result, reason ->
                if (result is PaywallResult.Error) failure = result.error
                // Only back navigation passes true; every other dismiss reason passes false.
                dismiss(reason == PaywallDismissReason.NAVIGATED_BACK)
            }
            .setErrorPresenter(errorPresenter.forCheckpoint(params.checkpointIdentifier, params.customVariables))
            .setOffering(params.offering)
            .setShouldDisplayDismissButton(true)
            .setCustomVariables(params.customVariables)
            .setListener(listener)
        return builder.build()
    }

    override fun onPresentationFinished(
        callId: String,
        navigatedBack: Boolean,
        finishPresentation: () -> Unit,
    ) {
        finishPresentation()
        // The order sets precedence: a completed purchase followed by a reported error still gives
        // Continued, and an error beats back navigation.
        val result = when {
            obtained -> PaywallPresenter.Completion.Result.Continued
            failure != null -> PaywallPresenter.Completion.Result.Failed(failure!!)
            navigatedBack -> PaywallPresenter.Completion.Result.NavigatedBack
            else -> PaywallPresenter.Completion.Result.Closed
        }
        complete(result)
    }

    override fun onPresentationFailed(callId: String, error: CheckpointErrorInfo) {
        Logger.e("Checkpoint paywall could not be kept on screen: $error")
        // Once access has been obtained, losing the window still counts as Continued and shows no
        // error UI.
        if (obtained) {
            complete(PaywallPresenter.Completion.Result.Continued)
        } else if (completion != null) {
            // The error UI is shown first; Failed is delivered only in its completion, so
            // completion stays pending until then.
            presentOnce(
                errorPresenter,
                ErrorPresenter.Params(
                    error = error,
                    checkpointIdentifier = params.checkpointIdentifier,
                    customVariables = params.customVariables,
                    kind = CheckpointFailureKind.FLOW_ACTION_FAILED,
                ),
            ) { complete(PaywallPresenter.Completion.Result.Failed(error)) }
        }
    }

    private val listener = object : PaywallListener {
        override fun onPurchaseCompleted(customerInfo: ActionContext, storeTransaction: PurchaseParams) {
            // Ignore completions that arrive while no checkpoint paywall is awaiting a result.
            if (completion == null) return
            // A purchase only marks access as obtained; it does not call dismiss here.
            obtained = true
        }

        override fun onRestoreCompleted(customerInfo: ActionContext) {
            if (completion != null &&
                grantsNewEntitlements(customerInfo, activeEntitlementsBefore)
            ) {
                obtained = true
                // A restore that grants no new entitlements neither sets obtained nor dismisses,
                // so the paywall stays open.
                dismiss?.invoke(false)
            }
        }
    }

    private fun complete(result: PaywallPresenter.Completion.Result) {
        // Takes the pending completion and clears it before calling it, so a second call returns
        // without delivering a result.
        val completion = this.completion ?: return
        this.completion = null
        completion.complete(result)
    }
}
