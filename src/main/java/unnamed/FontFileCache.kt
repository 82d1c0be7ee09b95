/*
 * Keeps downloaded font files on disk and groups them into family entries, one file per requested
 * weight and style. findFont turns a descriptor into a request and looks it up under the lock. It
 * returns the cached entry only if every file still exists; otherwise it launches a download task
 * on the IO scope and returns null. downloadFontFile saves to a temp file, checks the hash and
 * moves the file to its final name. completeRequests attaches a file to each request pending under
 * a key. All three maps are read and written only while holding lock.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class FontFileCache(@JvmField val context: Context) {

    @JvmField
    val scope: TaskScope = run {
        val q = JsonParser.newJob()
        val a1 = DispatcherProvider.instance
        CoroutineRunner.createScope(q.plus(IoScheduler.instance))
    }

    @JvmField
    val httpClient: AppHelperOther = AppHelperOther(25)

    @JvmField
    val isClosed = AtomicBoolean(false)

    @JvmField
    val lazyValue: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResultInvoker(this, 17))

    /**
     * Pending requests grouped by key; completeRequests drops a key once its requests are handled.
     */
    @JvmField
    val requestsByKey = LinkedHashMap<String, Set<FontRequest>>()

    @JvmField
    val lock = Any()

    /**
     * Request to family name; a present mapping means that request already has a file.
     */
    @JvmField
    val keysByRequest = LinkedHashMap<FontRequest, String>()

    @JvmField
    val entriesByKey = LinkedHashMap<String, FontFamilyEntry>()

    companion object {
        @JvmStatic
        fun completeRequests(
            cache: FontFileCache,
            key: String,
            cacheFile: File,
        ) {
            // The whole loop holds the lock, so reading and replacing a family entry happens as
            // one step.
            synchronized(cache.lock) {
                val entries = cache.requestsByKey[key] ?: emptySet()
                for (request in entries) {
                    val localKey = request.familyName
                    val existingKey = cache.keysByRequest[request]
                    // An already-mapped request is skipped, so its file is not appended to the
                    // family twice.
                    if (existingKey != null) {
                        if (LogConfig.level <= LogLevel.VERBOSE) {
                            LogLevel.VERBOSE.name
                        }
                    } else {
                        // An existing family is replaced by a copy with one more file, e.g. a
                        // 400-weight entry plus a 700-weight request gives two files.
                        cache.entriesByKey[localKey]?.let { cached ->
                            val updated = FontFamilyEntry(
                                cached.name,
                                CollectionFunctions.plus(cached.files, FontFileEntry(request.weight, request.style, cacheFile)),
                            )
                            cache.entriesByKey[localKey] = updated
                            cache.keysByRequest[request] = localKey
                        } ?: run {
                            val newEntry = FontFamilyEntry(localKey, Measure.singletonList(FontFileEntry(request.weight, request.style, cacheFile)))
                            cache.keysByRequest[request] = localKey
                            cache.entriesByKey[localKey] = newEntry
                        }
                    }
                }
                // Removed even when the set was empty, so later calls with this key do nothing.
                cache.requestsByKey.remove(key)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun downloadFontFile(
            cache: FontFileCache,
            url: String,
            expectedHash: String,
            fileName: String,
            extension: String,
            cacheDir: File,
        ): Result<File> {
            val finalFile = File(cacheDir, DrawableFactory.joinWith('.', fileName, extension))
            // The temp file sits in the same directory, so a partial download never appears under
            // the final name.
            val tempFile = File.createTempFile("rc_paywall_font_download_", ".$extension", cacheDir)
            return try {
                FileDownloader.download(cache.httpClient, url, tempFile)
                // The whole file is read into memory; the comparison ignores case, so upper- or
                // lowercase hex both match.
                val hash = Hashing.hexDigest(tempFile.readBytes())
                if (!hash.equals(expectedHash, ignoreCase = true)) {
                    tempFile.delete()
                    return Result.failure(IOException("Downloaded font file is corrupt for $url"))
                }

                // renameTo reports failure by returning false; the fallback copies instead, and
                // copyTo throws if the target already exists.
                if (!tempFile.renameTo(finalFile)) {
                    tempFile.copyTo(finalFile)
                    tempFile.delete()
                }

                if (LogConfig.level <= LogLevel.DEBUG) {
                    LogLevel.DEBUG.name
                }

                Result.success(finalFile)
            } catch (error: IOException) {
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                error.message
                Result.failure(error)
            }
        }
    }

    fun findFont(descriptor: FontDescriptor): FontFamilyEntry? {
        val je = FontResolver.resolveRequest(descriptor)
        if (je is WrappedValue) {
            val request = je.value as FontRequest
            var localEntry: FontFamilyEntry? = null
            // Only the lookup holds the lock; the file-existence checks below run outside it.
            synchronized(lock) {
                keysByRequest[request]?.let { matchingKey ->
                    localEntry = entriesByKey[matchingKey]
                }
            }

            val current = localEntry
            if (current != null) {
                // all() stops at the first missing file.
                val entries =
                    current.files.all { item ->
                        if ((item as FontFileEntry).file.exists()) {
                            true
                        } else {
                            if (LogConfig.level <= LogLevel.WARN) {
                                LogLevel.WARN.name
                                current.name
                            }
                            // Drop the stale entry and every request key that points to it.
                            synchronized(lock) {
                                val cachedEntry = entriesByKey[current.name]
                                // The identity check keeps a newer entry, stored meanwhile under
                                // the same name, from being removed.
                                if (cachedEntry === current) {
                                    entriesByKey.remove(current.name)
                                    keysByRequest.entries.removeAll { (_, value) -> value == current.name }
                                }
                            }

                            false
                        }
                    }
                if (entries) {
                    return current
                }
            }

            // On a miss or a stale entry the download runs in the background and this call returns
            // null, so callers must ask again later.
            FloatUtils.launch(
                scope,
                null,
                null,
                FontDownloadTask(this, request.url, request.checksum, request, null),
                3,
            )
            return null
        }

        // A resolve error returns null without starting any download.
        if (je is ErrorValue) {
            val error = je.message as String
            return null
        }

        ExifToJpegTranscoder.throwNoWhenBranchMatched()
        return null
    }
}
