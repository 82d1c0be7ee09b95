/*
 * Hands out the shared ItemSerializer2.instance as a Serializer.
 */
package unnamed;

public final class SerializerCompanion4 {
  public final Serializer serializer() {
    return ItemSerializer2.instance;
  }
}
