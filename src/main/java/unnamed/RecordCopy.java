/*
 * A concrete record type. One constructor is empty, and the other passes an existing record to the
 * base constructor.
 */
package unnamed;

public final class RecordCopy extends CopyableRecord {
    public RecordCopy() {
    }

    public RecordCopy(CopyableRecord source) {
        super(source);
    }
}
