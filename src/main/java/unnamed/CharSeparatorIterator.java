/*
 * Finds separators in the scanned input as single characters accepted by the CharFilter: the
 * search returns the first matching index at or after the start, or -1 if none, and every
 * separator ends one position after it starts.
 */
package unnamed;

public final class CharSeparatorIterator extends CharSequenceScanner {
    public final CharFilter charFilter;

    public CharSeparatorIterator(ScannerState scannerState, CharSequence charSequence, CharFilter charFilter) {
        super(scannerState, charSequence);
        this.charFilter = charFilter;
    }

    @Override
    public final int findSeparator(int i) {
        CharSequence charSequence = this.input;
        int length = charSequence.length();
        IndexChecks.checkPositionIndex(i, length);
        for (int index = i; index < length; index++) {
            if (this.charFilter.matches(charSequence.charAt(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final int separatorEnd(int i) {
        return i + 1;
    }
}
