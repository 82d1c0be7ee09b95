/*
 * Marker type serialized through SerializableMarkerSerializer, with a shared Companion singleton.
 */
package unnamed;

@Serializable2(with = SerializableMarkerSerializer.class)
public interface SerializableMarker {
    public static final SerializableMarkerCompanion Companion = SerializableMarkerCompanion.INSTANCE;
}
