package unnamed

// Resumes the upstream collection with no new collector
class CollectContinuation(@JvmField val upstream: FlowSource) {

    /**
     * Returns whatever upstream.collect yields to the caller unchanged.
     */
    suspend fun invokeSuspend(): Any? {
        return upstream.collect(null)
    }

}
