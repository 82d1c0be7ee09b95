/*
 * Marker interface serialized through PolymorphicSerializableSerializer, with its companion
 * exposed as a singleton instance.
 */
package unnamed;

@SerializableWith(with = PolymorphicSerializableSerializer.class)
public interface PolymorphicSerializable {
    public static final PolymorphicSerializableCompanion Companion = PolymorphicSerializableCompanion.INSTANCE;
}
