/*
 * Pairs an offering config with a paywall source wrapped in an already evaluated successful
 * Result, so paywall returns the source and never null. Sources that differ but share a hash code
 * make two instances equal, and toString shows only the config.
 */
package unnamed

internal class PaywallComponents(
    internal val uiConfig: OfferingConfig,
    // Only its hash code takes part in equality
    paywallSource: PaywallSource,
) {

    private val paywallLazy = lazyOf(Result.success(paywallSource))

    internal val paywall: PaywallSource?
        get() = paywallLazy.value.getOrNull()

    // Only used for equality and hashCode
    private val key = paywallSource.hashCode().toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallComponents) return false

        if (uiConfig != other.uiConfig) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uiConfig.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaywallComponents(uiConfig=$uiConfig)"
    }
}
