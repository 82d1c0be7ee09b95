/*
 * A message builder whose only setter calls copyOnWrite() before applying the timestamp to the
 * held TimestampMessage instance.
 */
package unnamed;

public final class TimestampBuilder extends MessageBuilder implements MessageAccessor {
    public TimestampBuilder(BaseMessage baseMessage) {
        super(baseMessage);
    }

    public final void setTimestamp(long timestamp) {
        copyOnWrite();
        TimestampMessage.applyTimestamp((TimestampMessage) this.instance, timestamp);
    }
}
