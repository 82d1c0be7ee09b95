package unnamed

/**
 * All three tiers default to null, so any subset of signals may be present.
 */
data class DeviceTierSignals(
    /** The advertised memory tier of the device */
    @pu7("ad_mem_tier")
    @JvmField
    var advertisedMemoryTier: Int? = null,
    /** Available memory tier from the device */
    @pu7("avai_mem_tier")
    @JvmField
    var availableMemoryTier: Int? = null,
    /** Available processors tier from the device */
    @pu7("avai_proc_tier")
    @JvmField
    var availableProcessorsTier: Int? = null,
)
