/*
 * Hands out the shared CompanionSerializer instance each time a serializer is requested.
 */
package unnamed;

public final class ButtonsSerializerProvider {
   public final KSerializer serializer() {
      return CompanionSerializer.INSTANCE;
   }
}
