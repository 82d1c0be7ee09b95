/*
 * A message builder that clones through cloneBuilder and reports the inherited defaultInstance as
 * its default. Its constructor hands the prototype to the base class.
 */
package unnamed;

public final class MessageBuilder3 extends GeneratedMessageBase implements ProtoMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilder3(ProtoMessage prototype) {
        super(prototype);
    }
}
