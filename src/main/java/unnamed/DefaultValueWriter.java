/*
 * Writes one entry to the sink: key 8 with a null value.
 */
package unnamed;

public final class DefaultValueWriter extends ValueWriter {

    public DefaultValueWriter() {}

    @Override
    public final void write(ValueSink ipcCallback) {
        ipcCallback.put(8, null);
    }
}
