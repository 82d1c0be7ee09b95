/*
 * Resolves left and right Layout alignments once, when the object initializes, by matching
 * Layout.Alignment constant names.
 */
package unnamed

import android.text.Layout

object TextAlignments {
    val leftAlignment: Layout.Alignment
    val rightAlignment: Layout.Alignment

    // Looked up by name, falling back to ALIGN_NORMAL when a constant is absent
    init {
        val defaultAlign = Layout.Alignment.ALIGN_NORMAL
        val allAligns = Layout.Alignment.values()
        var alignLeft = defaultAlign
        var alignRight = defaultAlign
        var i = 0
        val n = allAligns.size
        // Checks every constant, so their order does not matter; a match replaces the default.
        while (i < n) {
            val alignment = allAligns[i]
            if (alignment.name == "ALIGN_LEFT") {
                alignLeft = alignment
            } else if (alignment.name == "ALIGN_RIGHT") {
                alignRight = alignment
            }
            i++
        }
        // These values are fixed after init, so reads never repeat the scan.
        leftAlignment = alignLeft
        rightAlignment = alignRight
    }
}
