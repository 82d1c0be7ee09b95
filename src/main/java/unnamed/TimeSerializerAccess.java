/*
 * Hands out the shared serializer stored in SerializerHolder.DEFAULT.
 */
package unnamed;

public final class TimeSerializerAccess {
   public final Serializer serializer() {
      return SerializerHolder.DEFAULT;
   }
}
