/*
 * Static helpers for integer mixing, hex SHA-256 digests, unwrapping one exception type and
 * mapping a key to a one-based value.
 */
package unnamed

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

object MiscUtils {

    @JvmStatic
    fun combine4(a: Int, b: Int, c: Int, d: Int): Int {
        return a + b - c + d
    }

    @JvmStatic
    fun hashWith(r: ConfigRequest, seed: Int): Int {
        // Int arithmetic wraps on overflow instead of failing.
        return (seed + r.key.hashCode()) * 31
    }

    @JvmStatic
    fun sha256Hex(input: String): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(input.toByteArray(Charsets.UTF_8))
            val sum = BigInteger(1, digest.digest())
            // %064X left-pads to 64 uppercase hex digits, so leading zero bytes survive. Any
            // exception makes the method return null.
            String.format(Locale.US, "%064X", sum)
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun unwrapThrowable(throwable: Throwable): Throwable {
        return if (throwable is CheckpointException2) throwable.unwrap() else throwable
    }

    @JvmStatic
    fun lookupOneBasedIndex(key: Int): Int {
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (value in values) {
            // Keys 0 to 5 return key + 1 (key 2 gives 3). Every other key returns 1.
            if (value - 1 == key) return value
        }
        return 1
    }
}
