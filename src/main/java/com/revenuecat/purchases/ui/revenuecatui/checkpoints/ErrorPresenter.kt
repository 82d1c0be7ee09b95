package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue
import com.revenuecat.purchases.ui.revenuecatui.InviteOnlyCheckpointsAPI
import unnamed.CheckpointErrorInfo

/**
 * Presents error UI for a failed checkpoint request.
 *
 * [Completion.complete] must be called once the presentation is done; it may be called from any
 * thread.
 */
@InviteOnlyCheckpointsAPI
public fun interface ErrorPresenter {

    /**
     * A data class, so two Params with the same values compare equal.
     */
    @InviteOnlyCheckpointsAPI
    public data class Params(
        public val error: CheckpointErrorInfo,
        public val checkpointIdentifier: String,
        public val customVariables: Map<String, CustomVariableValue>,
        public val kind: CheckpointFailureKind,
    )

    @InviteOnlyCheckpointsAPI
    public fun interface Completion {
        public fun complete()
    }

    /**
     * When wrapped by ErrorPresentationQueue, a presenter that never calls completion blocks every
     * later queued presentation.
     */
    public fun present(params: Params, completion: Completion)
}
