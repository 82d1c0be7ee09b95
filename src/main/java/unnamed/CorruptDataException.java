/*
 * Signals corrupt compressed data, with either a default message or one the caller passes.
 */
package unnamed;

public final class CorruptDataException extends DataFormatBaseException {
    public CorruptDataException() {
        super("Compressed data is corrupt");
    }

    public CorruptDataException(String str) {
        super(str);
    }
}
