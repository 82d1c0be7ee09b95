/*
 * RecordBase subclass adding one public mutable long field, elapsedNanos.
 */
package unnamed;

public final class ElapsedTimer extends RecordBase {

    public long elapsedNanos;

}
