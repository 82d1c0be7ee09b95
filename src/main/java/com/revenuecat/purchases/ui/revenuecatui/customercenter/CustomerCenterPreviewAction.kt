package com.revenuecat.purchases.ui.revenuecatui.customercenter

import unnamed.Offering

/**
 * Records an action performed during customer center preview interactions.
 */
sealed interface CustomerCenterPreviewAction {

    /**
     * Records an opened URL action.
     */
    data class OpenUrl(val url: String) : CustomerCenterPreviewAction

    /**
     * Records a paywall presentation.
     */
    data class ShowPaywall(val offering: Offering) : CustomerCenterPreviewAction

    /**
     * Records a subscription plan change action.
     */
    data class ChangePlans(val productId: String?) : CustomerCenterPreviewAction

    /**
     * Records a refund request action.
     */
    data class RequestRefund(val productId: String?) : CustomerCenterPreviewAction

    /**
     * Records a subscription management action.
     */
    data class ManageSubscriptions(val productId: String?) : CustomerCenterPreviewAction

    /**
     * Records a support contact action.
     */
    data class ContactSupport(val email: String) : CustomerCenterPreviewAction

    /**
     * Records a custom action callback.
     */
    data class CustomAction(
        val actionIdentifier: String,
        val productId: String?,
    ) : CustomerCenterPreviewAction
}
