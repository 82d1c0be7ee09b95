/*
 * Marker type whose serialization the annotation delegates to JsonRepresentableSerializer.
 */
package unnamed;

@SerializableWith(with = JsonRepresentableSerializer.class)
public interface JsonRepresentable {
    public static final JsonRepresentableCompanion Companion = JsonRepresentableCompanion.INSTANCE;
}
