/*
 * Describes per-type operations on messages: creating instances, merging from another message, a
 * reader or a byte range with an extension registry, writing through a FrameCursor, sizing,
 * hashing, comparing and freezing. Each method receives the message it works on as an argument.
 */
package unnamed;

public abstract interface MessageSchema<T> {
    public abstract void mergeFrom(T message, T other);

    public abstract void makeImmutable(T message);

    public abstract boolean isInitialized(T message);

    public abstract T newInstance();

    public abstract void mergeFromReader(T message, CallbackHolder callback);

    public abstract boolean isSameMessage(MessageLite messageLite, MessageLite messageLite2);

    public abstract int hashOfMessage(MessageLite messageLite);

    public abstract int getSerializedSize(MessageLite messageLite);

    public abstract void mergeFromBytes(T message, byte[] data, int offset, int length, ExtensionRegistry registry);

    public abstract void writeTo(T message, FrameCursor cursor, WriteOptions options);
}
