package com.revenuecat.purchases.ui.revenuecatui.customercenter

/**
 * Describes whether a customer center path is visible in the preview, and why.
 */
data class CustomerCenterPreviewDiagnostic(
    val pathId: String,
    val title: String,
    val productId: String?,
    val visible: Boolean,
    val reason: CustomerCenterPreviewDiagnosticReason? = null,
    val detail: String? = null,
)
