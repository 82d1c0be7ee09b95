/*
 * Keeps a cache of configuration results keyed by a modification count from settings and fills it
 * in one of two ways chosen by mode. With mode 0 it loads a checkpoint for each enabled rule key
 * into a name-to-checkpoint map. With any other mode it parses the default dimensions out of the
 * subscriber-dimensions config. Readers first try the cache with the current count and otherwise
 * go through LoadCoordinator.runLoad. Scheduled work is launched as lambdas on the class's own
 * background scope.
 */
package unnamed

class ConfigFetcher(
    val settings: CheckpointMetadata,
    val mode: Int,
) : CheckpointPredicate {

    val cache = ConfigCache()
    /**
     * Fresh job plus background dispatcher; every lambda from scheduleUpdate and scheduleRetry is
     * launched in this scope.
     */
    val scope = ParallelManifest.createScope(JobFactory.newJob() + BackgroundDispatcher.instance)

    override fun scheduleUpdate(modCount: Int) {
        // Mode 0 launches UpdateLambda and other modes launch RetryLambda; the final lambda
        // argument is 0 here and 1 in scheduleRetry.
        when (mode) {
            0 -> AsyncLauncher.launch(scope, null, null, UpdateLambda(this, modCount, null, 0), 3)
            else -> AsyncLauncher.launch(scope, null, null, RetryLambda(this, modCount, null, 0), 3)
        }
    }

    override fun forwardUpdate(modCount: Int) {
        cache.update(modCount)
    }

    suspend fun getState(): DimensionState {
        val modCount = settings.modCount.get()
        // A cached state is returned only when the cache yields one for the count read just above.
        val cached = cache.get(modCount) as DimensionState?
        if (cached != null) return cached

        val result = LoadCoordinator.runLoad(settings, LoadLabels.dimensions, DispatchingSuspendLambda(this, null, 14))
        // A null load result becomes Unresolved, so callers never receive null.
        return (result as DimensionState?) ?: DimensionStatus.Unresolved
    }

    suspend fun findEntry(key: String): Any? {
        // With no current cache contents the lookup goes straight to a load.
        if (cache.current != null) {
            val modCount = settings.modCount.get()
            val entries = cache.get(modCount) as Map<*, *>?
            if (entries != null) {
                // A key missing from the cached map falls through to the load below rather than
                // returning a status.
                val checkpoint = entries[key] as Checkpoint?
                if (checkpoint != null) return FoundCheckpoint(checkpoint, modCount)
            }
        }

        val result = LoadCoordinator.runLoad(settings, EntryKeyLambda(key, 0), FindEntryLambda(this, key, null))
        return (result as CheckpointLookup?) ?: CheckpointLookupStatus.Unavailable
    }

    suspend fun validateKey(key: String): Any? {
        // Settings that are not ready give Unavailable before any config is read.
        if (!settings.isReady) return CheckpointLookupStatus.Unavailable

        val config = settings.fetch(ConfigKind.CheckpointRules) as RuleSet?
        // The level name is only read when verbose logging is enabled.
        val level = LogLevel.VERBOSE
        // Only a rule set that exists but lacks the key yields NotInRules; a missing rule set or a
        // present key both yield Unavailable.
        if (config == null) {
            if (LogConfig.minLevel <= level) level.name
            return CheckpointLookupStatus.Unavailable
        }
        if (!config.containsKey(key)) {
            if (LogConfig.minLevel <= level) level.name
            return CheckpointLookupStatus.NotInRules
        }
        if (LogConfig.minLevel <= level) level.name
        return CheckpointLookupStatus.Unavailable
    }

    suspend fun refreshLoad(modCount: Int) {
        when (mode) {
            0 -> {
                // Mode 0 does nothing if the cache already holds this count.
                if (cache.isCurrent(modCount)) return
                val config = settings.fetch(ConfigKind.CheckpointRules) as RuleSet? ?: return
                // Only keys whose rule entry is enabled get a checkpoint load.
                val enabledKeys = config.contents
                    .filterValues { (it as RuleEntry).isEnabled }
                    .keys
                val loaded = ParallelManifest.runScoped(LoadEntriesLambda(enabledKeys, this, null, 7))
                // Pairs whose checkpoint is null are dropped; for enabled keys a and b where b
                // loads null, the map holds only a.
                val actualConfigs = (loaded as Iterable<Pair<*, *>>)
                    .mapNotNull { pair ->
                        val name = pair.first as String
                        val checkpoint = pair.second as Checkpoint?
                        if (checkpoint != null) name to checkpoint else null
                    }
                    .toMap()
                val level = LogLevel.VERBOSE
                if (LogConfig.minLevel <= level) {
                    level.name
                    actualConfigs.size
                    enabledKeys.size
                }
                // The map is stored under the count passed in, even if settings moved on during
                // the load.
                cache.put(modCount, actualConfigs)
            }

            else -> {
                if (cache.isCurrent(modCount)) return
                // The enabled check runs on the settings dispatcher; false stops the refresh.
                val enabled = AsyncLauncher.withContext(settings.dispatcher, EnabledCheckLambda(settings, null, 5)) as Boolean
                if (!enabled) return
                val config = settings.fetch(ConfigKind.SubscriberDimensions) as RuleSet?
                val parsed = parseDefaultConfig(config)
                // The result is kept only if the count did not change while fetching and the cache
                // accepted it; logging happens only then.
                if (settings.modCount.get() == modCount && cache.put(modCount, parsed)) {
                    val level = LogLevel.VERBOSE
                    if (LogConfig.minLevel <= level) {
                        level.name
                        when (parsed) {
                            is FetchResult -> {
                                val fetchResult = parsed.dimensions
                                fetchResult.values.size
                                fetchResult.asOf.toString()
                            }

                            DimensionStatus.Missing, DimensionStatus.Unresolved -> {}
                        }
                    }
                }
            }
        }
    }

    fun scheduleRetry(modCount: Int) {
        when (mode) {
            0 -> AsyncLauncher.launch(scope, null, null, UpdateLambda(this, modCount, null, 1), 3)
            else -> AsyncLauncher.launch(scope, null, null, RetryLambda(this, modCount, null, 1), 3)
        }
    }

    companion object {
        @JvmStatic
        suspend fun loadCheckpoint(
            fetcher: ConfigFetcher,
            key: String,
            modCount: Int,
        ): Any? {
            val settings = fetcher.settings
            // Loads the checkpoint for the key from the rules with version range 1 to 23 on the
            // settings dispatcher.
            val checkpoint = AsyncLauncher.withContext(
                settings.dispatcher,
                LoadEntryLambda(settings, ConfigKind.CheckpointRules, key, VersionRange(1, 23), null)
            ) as Checkpoint?
            if (checkpoint != null) {
                return FoundCheckpoint(checkpoint, modCount)
            }
            // Without a checkpoint the result is the status from validateKey.
            return fetcher.validateKey(key)
        }

        @JvmStatic
        fun parseDefaultConfig(config: RuleSet?): DimensionState {
            // No config gives Missing, while a config lacking a parsable default entry gives
            // Unresolved.
            if (config == null) {
                return DimensionStatus.Missing
            }
            val default = config["default"] as RuleEntry?
            if (default != null) {
                val dimensions = RuleParser.parseDimensions(default.payload)
                if (dimensions != null) {
                    return FetchResult(dimensions)
                }
            }
            return DimensionStatus.Unresolved
        }
    }
}
