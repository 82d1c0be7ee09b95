package unnamed

/**
 * Lazily yields a UnitSink's members: its values list first, then base plus each set bit index of
 * low, then base plus 64 plus each set bit of high.
 */
internal fun BitSetSequence(source: UnitSink) = sequence {
    val high = source.high
    val low = source.low
    val base = source.base

    val elements = source.values
    if (elements != null) {
        for (element in elements) {
            yield(element)
        }
    }

    // Bits are scanned from lowest upward, so base 10 with low 0b101 yields 10, then 12.
    if (low != 0L) {
        for (i in 0 until Long.SIZE_BITS) {
            if ((low and (1L shl i)) != 0L) {
                yield(base + i)
            }
        }
    }

    if (high != 0L) {
        for (i in 0 until Long.SIZE_BITS) {
            if (((1L shl i) and high) != 0L) {
                yield(base + i + Long.SIZE_BITS)
            }
        }
    }
}
