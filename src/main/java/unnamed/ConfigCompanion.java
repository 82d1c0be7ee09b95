/*
 * Gives callers the shared ConfigSerializer instance through serializer().
 */
package unnamed;

public final class ConfigCompanion {
   public final Serializer serializer() {
      return ConfigSerializer.INSTANCE;
   }
}
