/*
 * Returns the shared GeneratedSerializer.INSTANCE on every call and keeps no state.
 */
package unnamed;

public final class SerializerHolder3 {
	public final Serializer serializer() {
		return GeneratedSerializer.INSTANCE;
	}
}
