/*
 * Builder over a MessageLite default instance: clone returns copyBuilder(), and
 * getDefaultInstanceForType returns the defaultInstance inherited from the parent.
 */
package unnamed;

public final class LiteMessageBuilder extends GeneratedMessageBase implements MessageOrBuilder {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override // unnamed.MessageOrBuilder
    public final MessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public LiteMessageBuilder(MessageLite messageLite) {
        super(messageLite);
    }
}
