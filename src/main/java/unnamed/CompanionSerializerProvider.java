/*
 * Hands out the shared CompanionSerializer.instance as a Serializer.
 */
package unnamed;

public final class CompanionSerializerProvider {
  public final Serializer serializer() {
    return CompanionSerializer.instance;
  }
}
