/*
 * Marker type serialized through CompanionSerializableSerializer, with a shared Companion
 * singleton.
 */
package unnamed;

@Serializable2(with = CompanionSerializableSerializer.class)
public interface CompanionSerializable {
    public static final CompanionSerializableCompanion Companion = CompanionSerializableCompanion.INSTANCE;
}
