/*
 * Sets CharSequenceScanner's separator hooks so that each separator has zero width and falls every
 * 4000 characters.
 */
package unnamed;

// Splits the text into fixed chunks of 4000 characters.
public final class ChunkedTextScanner extends CharSequenceScanner {
    public ChunkedTextScanner(ScannerState scannerState, CharSequence charSequence) {
        super(scannerState, charSequence);
    }

    @Override
    public final int separatorEnd(int separatorPosition) {
        // The end equals the start, so the separator has zero width.
        return separatorPosition;
    }

    @Override
    public final int separatorStart(int start) {
        // Returns -1 once the next boundary would reach the text length. For example, length 9000
        // and start 8000 give 12000, so the result is -1.
        int end = start + 4000;
        return end < this.text.length() ? end : -1;
    }
}
