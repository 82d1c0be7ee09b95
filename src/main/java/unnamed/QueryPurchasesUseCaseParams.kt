/*
 * Data holder for a purchase query's inputs; appInBackground satisfies BackgroundAware.
 */
package unnamed

public data class QueryPurchasesUseCaseParams(
    val dateProvider: AppHelper,
    val diagnosticsTrackerIfEnabled: AnalyticsTracker?,
    override val appInBackground: Boolean,
) : BackgroundAware
