/*
 * A message builder whose clone delegates to cloneBuilder and whose default instance comes from
 * the inherited field.
 */
package unnamed;

public final class ProtoMessageBuilder extends GeneratedMessageBase
        implements MessageOrBuilder {

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessageBuilder(MessageLite defaultInstance) {
        super(defaultInstance);
    }
}
