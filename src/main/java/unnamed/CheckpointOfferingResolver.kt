/*
 * Turns a checkpoint id and a map of audience attributes into a CheckpointResult by looking the
 * checkpoint up in the store, matching its audience list, passing the request gate and then
 * validating the offerings snapshot for the matched configuration. A store snapshot is read before
 * the lookup, and its generation is compared again after matching and after the offering search,
 * so results built against reloaded configuration come back as null. resolve treats that null as
 * stale and retries once. Every other failure is mapped to an ErrorResult rather than thrown,
 * except the sentinel id.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class CheckpointOfferingResolver(
    val productFetcher: ProductFetcher,
    val requestGate: RequestGate,
    val checkpointStore: CheckpointStore,
    val audienceConfigSource: AudienceConfigSource,
    val audienceMatcher: AudienceMatcher,
    val checkpointAction: CheckpointAction,
) : OfferingResolver {

    /**
     * Only the sentinel checkpoint id throws. A null from lookupCheckpoint means stale data, so
     * the lookup runs at most twice before giving up with CONFIGURATION_UNAVAILABLE.
     */
    @Throws(CheckpointException::class)
    override suspend fun resolve(checkpointId: String, audiences: Map<String, Any>): CheckpointResult {
        if (checkpointId == "f0rc3_3rr0r") {
            val fakeError = CheckpointErrorInfo(
                code = CheckpointErrorCode.ConfigurationError,
                message = "Simulated error: checkpoint workflow not presentable."
            )
            // The error is reported through fatalError first and then thrown with the same info,
            // so callers see it both ways.
            fatalError(fakeError)
            throw CheckpointException(cause = null, errorInfo = fakeError)
        }
        val firstResult = lookupCheckpoint(checkpointId, audiences)
        if (firstResult is CheckpointResult) return firstResult

        AppLog.log(LogLevel.VERBOSE) { "[Checkpoint '$checkpointId'] Retrying checkpoint lookup..." }
        val secondResult = lookupCheckpoint(checkpointId, audiences)
        if (secondResult is CheckpointResult) return secondResult
        return ErrorResult(CheckpointError.CONFIGURATION_UNAVAILABLE)
    }

    suspend fun lookupCheckpoint(checkpointId: String, audiences: Map<String, Any>): CheckpointResult? {
        // The settings are captured before findCheckpoint so that a reload during the later
        // suspending steps changes the generation and is caught by the comparisons below.
        val snapshot = checkpointStore.settings
        val lookup = checkpointStore.findCheckpoint(checkpointId)
        if (lookup !is CheckpointLookupResult.Found) {
            if (lookup == CheckpointLookupResult.Unknown) {
                AppLog.log(LogLevel.INFO) { "[Checkpoint '$checkpointId'] Checkpoint is not defined in the current configuration." }
                return ErrorResult(CheckpointError.UNKNOWN_CHECKPOINT)
            }
            if (lookup == CheckpointLookupResult.Unavailable) {
                return ErrorResult(CheckpointError.CONFIGURATION_UNAVAILABLE)
            }
            // Found, Unknown and Unavailable are the handled cases, so any other lookup result
            // ends here with null, which resolve retries like a stale result.
            Unreachable.noBranchMatched()
            return null
        }
        val items = lookup.entry.items
        val matchResult = resolveAudiences(audienceConfigSource, checkpointId, items, audiences)
        // A result computed against an outdated store generation is discarded.
        if (snapshot.generation.get() != lookup.generation) return null
        val matchError = matchResult.exceptionOrNull()
        if (matchError != null) {
            AppLog.e("[Checkpoint '$checkpointId'] Audience matching failed: ${matchError.message}")
            return ErrorResult(CheckpointError.CONFIGURATION_UNAVAILABLE)
        }
        val audienceRequest = matchResult.getOrNull()
        // A null request also comes from an empty audience list in resolveAudiences, so a
        // checkpoint with no audiences always reports NO_MATCH.
        if (audienceRequest == null) {
            AppLog.log(LogLevel.DEBUG) { "[Checkpoint '$checkpointId'] No audience matched." }
            return ErrorResult(CheckpointError.NO_MATCH)
        }
        // Cancellation is rethrown so that coroutine cancellation still propagates, while any
        // other gate failure becomes null and then CONFIGURATION_UNAVAILABLE.
        val item = try {
            requestGate.gate()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (item == null) return ErrorResult(CheckpointError.CONFIGURATION_UNAVAILABLE)
        val result = findOffering(checkpointId, productFetcher, audienceRequest, item)
        // This is checked a second time because findOffering suspends for network work, during
        // which the store may have moved to a new generation.
        return if (snapshot.generation.get() == lookup.generation) result else null
    }

    /**
     * Only CheckpointException is caught and turned into null, so other exceptions from the action
     * propagate to resolve's caller.
     */
    suspend fun fetchEvent(checkpointId: String): CheckpointResultItem? {
        return try {
            checkpointAction.invoke()
        } catch (e: CheckpointException) {
            AppLog.w("[Checkpoint '$checkpointId'] Refresh failed: ${e.errorInfo}")
            null
        }
    }

    suspend fun resolveAudiences(
        audienceConfigSource: AudienceConfigSource,
        checkpointId: String,
        audienceList: List<AudienceRef>,
        audiences: Map<String, Any>
    ): Result<AudienceRequest?> {
        if (audienceList.isEmpty()) {
            return Result.success(null)
        }
        // A null decoder fails the Result, and lookupCheckpoint maps any failure to
        // CONFIGURATION_UNAVAILABLE.
        val decoder = audienceConfigSource.load()
        if (decoder == null) return Result.failure(AudienceNotFoundException("the audiences configuration could not be read"))
        val audienceData = AudienceData.toLinkedMap(audiences)
        val logPrefix = "[Checkpoint '$checkpointId'] "
        // The matcher receives a lookup lambda that reads each audience id from the loaded
        // decoder.
        return audienceMatcher.match(audienceList, audienceData, logPrefix) { audienceId: String -> decoder[audienceId] }
    }

    suspend fun findOffering(
        checkpointId: String,
        productFetcher: ProductFetcher,
        audienceRequest: AudienceRequest,
        item: AudienceReadCoroutine,
    ): CheckpointResult? {
        // A failed snapshot fetch, or a currentOfferingId absent from the offerings map, ends in
        // the common error result.
        val snapshot = try {
            productFetcher.fetchSnapshot(audienceRequest.configurationId)
        } catch (e: CheckpointException) {
            AppLog.w("[Checkpoint '$checkpointId'] Error fetching offerings: ${e.errorInfo}")
            return logAndReturnError(audienceRequest)
        }
        val currentOffering = snapshot.offerings[snapshot.currentOfferingId]
            ?: return logAndReturnError(audienceRequest)
        val listedOfferings = snapshot.offerings.values
        // Any offering with malformed gating metadata makes the whole snapshot unusable.
        if (listedOfferings.any {
                val gatingAttrs = it.attributes["gating"] ?: return@any false
                val jsonObject = gatingAttrs as? qn4 ?: return@any true
                val type = (jsonObject["type"] as? do4)?.let { prim -> if (prim.b()) prim.a() else null }
                if (type == "soft") jsonObject.containsKey("entitlement_identifiers")
                else if (type == "hard") {
                    val ids = jsonObject["entitlement_identifiers"] as? em4
                    ids == null || ids.a.mapNotNull { prim ->
                        (prim as? do4)?.let { p -> if (p.b()) p.a() else null }?.takeUnless { id -> id.isBlank() }
                    }.let {
                        it.isEmpty() || it.size != ids.a.size || it.size != it.distinct().size
                    }
                } else true
            }
        ) {
            return logAndReturnError(audienceRequest)
        }
        // An "offering" current entry must be the only one listed, and no other kind of snapshot
        // may contain an "offering" entry.
        if (currentOffering.type == "offering") {
            if (listedOfferings.size != 1) {
                return logAndReturnError(audienceRequest)
            }
            return resolveSingleOffering(checkpointId, audienceRequest, currentOffering)
        }
        if (listedOfferings.any { it.type == "offering" }) {
            return logAndReturnError(audienceRequest)
        }
        return resolveWithSnapshot(checkpointId, audienceRequest, snapshot, item)
    }

    suspend fun resolveSingleOffering(
        checkpointId: String,
        audienceRequest: AudienceRequest,
        currentOffering: Offering,
    ): CheckpointResult? {
        val offeringStoreId = currentOffering.offeringId()
        if (offeringStoreId == null) {
            return logAndReturnError(audienceRequest)
        }
        val event = fetchEvent(checkpointId)
        if (event != null) {
            // The server-driven template is picked by the offering's store id. A missing event,
            // missing templates or no entry for that id all fall through to the error.
            val template = event.templates?.get(offeringStoreId)
            if (template != null) {
                // The same generated id is passed into the normalized paywall and into the result,
                // which keeps the two linked.
                val generatedId = UUID.randomUUID().toString()
                val normalizedPaywall = normalizePaywall(template, null, checkpointId, generatedId)
                val result = TemplateCheckpointResult(normalizedPaywall, audienceRequest.id, generatedId)
                AppLog.log(LogLevel.DEBUG) { "[Checkpoint '$checkpointId'] Matched via single offering and server-driven paywall." }
                return result
            }
        }
        return logAndReturnError(audienceRequest)
    }

    suspend fun resolveWithSnapshot(
        checkpointId: String,
        audienceRequest: AudienceRequest,
        snapshot: OfferingsSnapshot,
        item: AudienceReadCoroutine,
    ): CheckpointResult? {
        // Without a refresh event there is no result, even though the snapshot has already passed
        // validation.
        val event = fetchEvent(checkpointId) ?: return logAndReturnError(audienceRequest)
        AppLog.log(LogLevel.DEBUG) { "[Checkpoint '$checkpointId'] Matched via ${audienceRequest.configurationId}." }
        // The prefetch is launched in the fetcher's scope and is not awaited, so the result is
        // returned before prefetching finishes.
        productFetcher.scope.launch { productFetcher.prefetch(snapshot, item) }
        val generatedId = UUID.randomUUID().toString()
        val status = productFetcher.fetchStatus(audienceRequest.configurationId)
        return OfferingsCheckpointResult(snapshot, event, item, audienceRequest.id, generatedId, status)
    }

    /**
     * This logs a warning and returns CONFIGURATION_UNAVAILABLE, and it is the common exit for
     * every offering-validation failure.
     */
    fun logAndReturnError(audienceRequest: AudienceRequest): ErrorResult {
        AppLog.log(LogLevel.WARN) { "Error resolving checkpoint for ${audienceRequest.configurationId}" }
        return ErrorResult(CheckpointError.CONFIGURATION_UNAVAILABLE)
    }
}
