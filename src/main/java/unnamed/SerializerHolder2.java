/*
 * Returns the shared default ValueSerializer from SerializerRegistry through an instance method.
 */
package unnamed;

public final class SerializerHolder2 {
   public SerializerHolder2() {
   }

   public final ValueSerializer serializer() {
      return SerializerRegistry.DEFAULT;
   }
}
