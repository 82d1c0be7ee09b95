/*
 * Contract for converting values to and from an encoded form, described by a descriptor.
 */
package unnamed;

public interface Serializer {
    TypeDescriptor getDescriptor();

    void serialize(ValueSlot encoder, Object value);

    Object deserialize(Decoder decoder);
}
