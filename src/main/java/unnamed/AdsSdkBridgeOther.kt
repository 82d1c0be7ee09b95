/*
 * A single class implements many small SDK callback interfaces, using kind to choose behaviour
 * where one method serves more than one role. Most overrides are one-liners: an executor factory
 * and its release, a status-code marshaller, an elapsed clock, identity mappers and media
 * data-source setup from an AssetFileDescriptor. The longer pieces shorten stack traces, perform
 * an HTTP request that follows redirects and closes the connection's streams once a response code
 * was requested, and parse a status from one or two ASCII digits. The companion holds a
 * process-wide multiple-ads flag, set from extras and combined with an adapter setting read by
 * reflection.
 */
package unnamed

import ads_mobile_sdk.n10
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK roles of AdsSdkBridge (SQLite open helper, shared executors, grpc marshaller, clocks,
 * html transform, media extractor, checksum download, enum maps ...), moved out unchanged; kept
 * out of the build.
 */
class AdsSdkBridgeOther(
    @JvmField val kind: Int,
) : ErrorConsumer,
    SharedResource,
    OpenHelperFactory,
    ObjectFactory,
    AsciiMarshaller,
    ElapsedClock,
    ListCleaner,
    IndexedConsumer,
    ItemFilter,
    ItemWeigher,
    IntTransform,
    IndexMapper,
    StackTraceTrimmer,
    MediaExtractorInitializer,
    MediaRetrieverInitializer,
    EnumNumberMap {

    /**
     * Each secondary constructor ignores its arguments and only fixes kind: 28, 17 and 8
     * respectively.
     */
    constructor(
        netUtil: NetUtil,
    ) : this(28)

    constructor(
        activityProvider: ActivityProvider,
        value: Int,
    ) : this(17)

    constructor(
        firstBridge: PrimaryBridge,
        secondBridge: SecondaryBridge,
    ) : this(8)

    /**
     * Builds a FrameworkOpenHelper from the configuration's fields, passed through in order.
     */
    override fun create(configuration: OpenHelperConfiguration): OpenHelper =
        FrameworkOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery,
        )

    /**
     * value must be a Throwable; anything else throws ClassCastException before reporting.
     */
    override fun accept(value: Any?) {
        ErrorReporter.report(value as Throwable)
    }

    /**
     * Releases an executor from create; shutdown lets queued tasks finish but accepts no new ones.
     */
    override fun release(instance: Any?) {
        (instance as ExecutorService).shutdown()
    }

    /**
     * Kind 5 makes a cached thread pool whose threads are named from the given pattern; every
     * other kind returns a new DefaultValue.
     */
    override fun create(): Any =
        when (kind) {
            5 -> Executors.newCachedThreadPool(ThreadUtil.namedThreadFactory("grpc-default-executor-%d"))
            else -> DefaultValue()
        }

    /**
     * Marshals a CallStatus as the ASCII bytes of its code; parse reverses this.
     */
    override fun read(value: Any?): ByteArray = (value as CallStatus).code.asciiBytes

    /**
     * Elapsed realtime counts from boot, including deep sleep, so wall-clock changes do not affect
     * it.
     */
    override fun time(): Long = SystemClock.elapsedRealtime()

    override fun clear(list: Any?) {
        (list as MutableList<*>).clear()
    }

    /**
     * The next roles are trivial: translate ignores its input, check accepts every value,
     * transform and mapIndex return their input unchanged, and weight is 5 for any value.
     */
    override fun translate(index: Int, item: Any?) {
    }

    override fun check(valueObj: Any?): Boolean = true

    override fun transform(value: Int): Int = value

    override fun weight(valueObj: Any?): Int = 5

    /**
     * Shortens a stack trace. Kind 11 keeps the first and last 512 frames of traces longer
     * than 1024 frames; otherwise repeated runs of frames are collapsed, keeping at most ten
     * copies of each run.
     *
     * @param frames The raw frame input list.
     * @return The shortened frames, or [frames] itself when nothing was removed.
     */
    override fun htmlTransform(
        frames: Array<StackTraceElement?>,
    ): Array<StackTraceElement?> {
        when (kind) {
            11 -> {
                // A 2000-frame trace becomes 1024 frames, indices 0..511 followed by 1488..1999;
                // 1024 or fewer frames come back as the same array.
                if (frames.size > 1024) {
                    val newFrames = arrayOfNulls<StackTraceElement>(1024)
                    System.arraycopy(frames, 0, newFrames, 0, 512)
                    System.arraycopy(frames, frames.size - 512, newFrames, 512, 512)
                    return newFrames
                }
                return frames
            }
        }
        // newFrames maps each frame to the index where it was last seen, updatedFrames collects
        // the kept frames with idx as their count, and androidVersionsVariationCount counts the
        // copies kept of the run now repeating.
        val newFrames = HashMap<StackTraceElement?, Int>()
        val updatedFrames = arrayOfNulls<StackTraceElement>(frames.size)
        var androidVersionsVariationCount = 1
        var idx = 0

        var i = 0
        while (i < frames.size) {
            val currentFrame = frames[i]

            val seenLocation = newFrames[currentFrame]

            if (seenLocation != null) {
                // A repeat at distance d = i - seenLocation is checked only when d frames remain
                // from i, and it is a run only when frames[seenLocation until i] equals frames[i
                // until i + d].
                val consecutiveSize = i - seenLocation
                if (i + consecutiveSize <= frames.size) {
                    var match = true
                    for (j in 0..<consecutiveSize) {
                        if (frames[seenLocation + j] != frames[i + j]) {
                            match = false
                            break
                        }
                    }
                    if (match) {
                        // Copies are kept while the count is below 10 and skipped after that;
                        // either way i jumps past the run. With A B repeated 12 times, 10 copies
                        // (20 frames) are kept and the last 2 are dropped.
                        if (androidVersionsVariationCount < 10) {
                            val len = i - seenLocation
                            System.arraycopy(frames, i, updatedFrames, idx, len)
                            idx += len
                            androidVersionsVariationCount += 1
                        }
                        newFrames[currentFrame] = i
                        i += consecutiveSize
                        continue
                    }
                }
            }
            // A frame that starts no run is kept and resets the count, so the next run is counted
            // from scratch.
            newFrames[currentFrame] = i
            updatedFrames[idx++] = frames[i]
            androidVersionsVariationCount = 1
            i++
        }

        val result = arrayOfNulls<StackTraceElement?>(idx)
        System.arraycopy(updatedFrames, 0, result, 0, idx)
        // When nothing was dropped, the input array itself is returned instead of the copy.
        return if (idx < frames.size) result else frames
    }

    /**
     * Points the extractor at the asset's byte range within its file descriptor; source must be an
     * AssetFileDescriptor.
     */
    @Throws(IOException::class)
    override fun init(extractor: MediaExtractor, source: Any?) {
        val resource = source as AssetFileDescriptor
        extractor.setDataSource(resource.fileDescriptor, resource.startOffset, resource.length)
    }

    override fun mapIndex(value: Int): Int = value

    /**
     * Performs an HTTP request and wraps the outcome in a Dollarsign of kind 14: a failure carries
     * a NetError and false, a success carries a Dotty with the status code and, for 2xx, the body.
     */
    fun downloadChecksum(
        url: String,
        method: String,
        body: String?,
        requestContentType: String?,
        userAgent: String?,
    ): Dollarsign {
        if (body != null) {
            " with body ".plus(
                body,
            )
        }
        val connectResult =
            NetUtil.openConnection(
                url,
                method,
                body,
                null,
                "gzip, deflate",
                requestContentType,
                userAgent,
                10000,
                10000,
            )
        // Failures to open or to connect return at once, before the stream cleanup at the end of
        // the method.
        if (!connectResult.success) {
            return Dollarsign(14, connectResult.error as NetError, null, false)
        }
        val httpContext = connectResult.value as ConnectionHandle

        val connectedResult = httpContext.connect()
        if (!connectedResult.success) {
            return Dollarsign(14, connectedResult.error as NetError, null, false)
        }

        // From here each outcome is built inside run, so the cleanup that follows executes for
        // every one of them.
        val codeResult = httpContext.responseCode()
        val result: Dollarsign = run {
            if (!codeResult.success) {
                val error = codeResult.error as NetError
                val errorCode = error.type.code
                return@run Dollarsign(14, error, null, false)
            }
            val code = codeResult.value as Int

            // Status codes outside 200..399 still count as success, carrying only the code.
            when {
                code in 200 until 300 -> {
                    val outputStream = ByteArrayOutputStream()

                    // The body is read in 16384-byte chunks until read reports zero or fewer
                    // bytes; a failed read returns its error and discards the bytes read so far.
                    val buffer = ByteArray(16384)
                    while (true) {
                        val readBytesResult = httpContext.read(buffer)
                        if (!readBytesResult.success) {
                            return@run Dollarsign(14, readBytesResult.error as NetError, null, false)
                        }
                        val readBytes = readBytesResult.value as Int
                        if (readBytes <= 0) {
                            break
                        }
                        outputStream.write(buffer, 0, readBytes)
                    }

                    try {
                        outputStream.flush()
                    } catch (exception: IOException) {
                        val error = NetError(
                            NetmatterUtilErrorType.NET_UTIL_BYTE_ARRAY_OUTPUT_STREAM_FLUSH_EXCEPTION,
                            null,
                            exception,
                        )
                        return@run Dollarsign(14, error, null, false)
                    }

                    val byteResponse = outputStream.toByteArray()

                    // Reading the content type is best effort; an exception leaves it null, which
                    // keeps the body as bytes.
                    var contentType: String? = null
                    try {
                        contentType = httpContext.connection?.contentType
                    } catch (e: Throwable) {
                    }

                    // Text-like types (any text/ type, javascript, ecmascript or application/json)
                    // are decoded as UTF-8 whatever charset the header names; all others keep the
                    // raw bytes.
                    if (contentType != null &&
                        (contentType.contains("text/") ||
                            contentType.contains("javascript") ||
                            contentType.contains("ecmascript") ||
                            contentType.contains("application/json"))
                    ) {
                        val textBody = String(byteResponse, StandardCharsets.UTF_8)
                        Dollarsign(14, null, Dotty(code, textBody), true)
                    } else {
                        Dollarsign(14, null, Dotty(code, byteResponse), true)
                    }
                }
                // A 3xx with a Location header is followed by a new GET without body or content
                // type, resolved against the current url, so a location of /b on a request for /a
                // on host h fetches /b on h. A 3xx without the header is a success carrying only
                // the code.
                code in 300 until 400 -> {
                    var redirectUrlString: String? = null
                    try {
                        redirectUrlString = httpContext.connection?.getHeaderField("Location")
                    } catch (e: Throwable) {
                    }
                    if (redirectUrlString == null) {
                        Dollarsign(14, null, Dotty(code), true)
                    } else {
                        try {
                            downloadChecksum(URL(URL(url), redirectUrlString).toString(), "GET", null, null, userAgent)
                        } catch (e: MalformedURLException) {
                            val error = NetError(
                                NetmatterUtilErrorType.NET_UTIL_REDIRECT_URL_IS_MALFORMED,
                                null,
                                e,
                            )
                            Dollarsign(14, error, null, false)
                        }
                    }
                }
                else -> Dollarsign(14, null, Dotty(code), true)
            }
        }

        // Streams are closed with errors ignored and the connection field is cleared; on a
        // redirect this happens only after the nested request has returned.
        val inputStream = httpContext.inputStream
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: Throwable) {
            }
            httpContext.inputStream = null
        }
        try {
            httpContext.connection?.errorStream?.close()
        } catch (e: Throwable) {
        }
        httpContext.connection = null
        return result
    }

    override fun init(retriever: MediaMetadataRetriever, source: Any?) {
        val resource = source as AssetFileDescriptor
        retriever.setDataSource(resource.fileDescriptor, resource.startOffset, resource.length)
    }

    /**
     * Reverses read: a single byte 48, ASCII '0', goes straight to OK; otherwise one or two
     * decimal digits index CallStatus.STATUS_LIST.
     */
    override fun parse(bytes: ByteArray): Any? {
        var offset = 0
        if (bytes.size == 1 && bytes[0].toInt() == 48) {
            return CallStatus.OK
        }
        // A code is one or two ASCII digits.
        run {
            val tens: Int
            // With two bytes the first digit supplies the tens, so '1','4' gives index 14; a
            // non-digit, an empty array or three or more bytes falls through to UNKNOWN.
            when (bytes.size) {
                1 -> tens = 0
                2 -> {
                    val first = bytes[0].toInt()
                    if (first < 48 || first > 57) {
                        return@run
                    }
                    tens = (first - 48) * 10
                    offset = 1
                }
                else -> return@run
            }
            val digit = bytes[offset].toInt()
            if (digit >= 48 && digit <= 57) {
                val index = digit - 48 + tens
                val statusList = CallStatus.STATUS_LIST
                // An index beyond the list, such as 99 on a shorter list, also yields UNKNOWN,
                // whose description includes the raw bytes read as ASCII.
                if (index < statusList.size) {
                    return statusList[index] as CallStatus
                }
            }
        }
        return CallStatus.UNKNOWN.withDescription(
            "Unknown code ".plus(String(bytes, StandardCharsets.US_ASCII)),
        )
    }

    /**
     * Kind 5 names the executor resource and kind 21 returns ReusedSlotId; other kinds use the
     * default Object form.
     */
    override fun toString(): String =
        when (kind) {
            5 -> "grpc-default-executor"
            21 -> "ReusedSlotId"
            else -> super.toString()
        }

    /**
     * Looks the number up through n10.a and falls back to UNRECOGNIZED when that gives null.
     */
    override fun be(count: Int): Any? = n10.a(count) ?: n10.UNRECOGNIZED

    companion object {
        /**
         * Process-wide flag; readExtras only ever sets it to true.
         */
        @JvmField
        var enableMultipleAdsPerUnit: Boolean = false

        /**
         * Shared bridge slot, public and mutable, null until a caller assigns it.
         */
        @JvmField
        var instance: AdsSdkBridge? = null

        /**
         * Pairs every value of [first] with every value of [second].
         */
        @JvmStatic
        fun AdsSdkBridge.cartesianPairs(
            first: List<Number>,
            second: List<Number>,
        ): Set<IntPair> {
            // Numbers are truncated by toInt and duplicates collapse in the Set, so [1, 1.9] with
            // [2] gives one pair (1, 2); either list being empty gives an empty set.
            return first.flatMap { number1 ->
                second.map { number2 ->
                    IntPair(number1.toInt(), number2.toInt())
                }
            }.toSet()
        }

        /**
         * Buckets a size in dp by breakpoints, width to 840, 600 or 0 and height to 900, 480 or 0:
         * 700 by 500 gives (600, 480) and 400 by 1000 gives (0, 900).
         */
        @JvmStatic
        fun sizeBuckets(
            widthDp: Float,
            heightDp: Float,
        ): IntPair {
            val width = when {
                widthDp >= 840f -> 840
                widthDp >= 600f -> 600
                else -> 0
            }
            val height = when {
                heightDp >= 900f -> 900
                heightDp >= 480f -> 480
                else -> 0
            }
            return IntPair(width, height)
        }

        /**
         * Converts a Map to a JSONObject, handling nested maps recursively.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonObject(map: Map<*, *>): JSONObject {
            // Only values are converted and keys pass through. Nested maps recurse, a list made
            // only of strings becomes a JSONArray (an empty list counts, as all is true for it),
            // and every other value goes to JSONObject unchanged.
            val newMap = map.mapValues { (_, value) ->
                when (value) {
                    is List<*> -> {
                        // A list of strings only becomes a JSONArray; other lists stay as they are
                        if (value.all { it is String }) {
                            // The array is put into a one-entry JSONObject under a throwaway key
                            // and read back out before being used as the value.
                            val jsonArray = JSONArray(value)
                            val tempMap = mapOf("temp_key" to jsonArray)
                            val tempJsonObject = JSONObject(tempMap)
                            tempJsonObject.getJSONArray("temp_key")
                        } else {
                            value
                        }
                    }
                    is Map<*, *> -> {
                        toJsonObject(value)
                    }
                    else -> value
                }
            }

            return JSONObject(newMap)
        }

        @JvmStatic
        fun readExtras(
            attrs: Bundle,
        ) {
            // Only the exact string true sets the flag; false or a missing key leaves an earlier
            // true in place.
            if (attrs.containsKey("enable_multiple_ads_per_unit") &&
                attrs.getString("enable_multiple_ads_per_unit") == "true"
            ) {
                enableMultipleAdsPerUnit = true
            }
        }

        /**
         * True when either the adapter setting read by reflection or the extras flag is true.
         */
        @JvmStatic
        fun isMultipleAdsFlagSet(): Boolean {
            var adapterVal = false
            // The settings class and its two methods are found by name and made accessible; any of
            // the failures caught below leaves the adapter value false.
            try {
                val getInstanceMethod = Class
                    .forName("com.google.android.gms.ads.internal.adaptersettings.AdapterSettings")
                    .getDeclaredMethod("getInstance")
                getInstanceMethod.isAccessible = true
                val adapterSettings = getInstanceMethod.invoke(null)

                val getBooleanMethod = adapterSettings.javaClass.getDeclaredMethod(
                    "getBoolean",
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                )
                getBooleanMethod.isAccessible = true
                adapterVal = getBooleanMethod.invoke(
                    adapterSettings,
                    "adapter:mintegral_android_restrict_multiple_ads",
                    false,
                ) as Boolean
            } catch (e: ClassNotFoundException) {
                // Ignore exception and use default value.
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NullPointerException) {
            }
            return adapterVal || enableMultipleAdsPerUnit
        }
    }
}
