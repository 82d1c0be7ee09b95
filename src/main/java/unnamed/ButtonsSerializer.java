/*
 * Writes Buttons as a structure named "buttons" with one element, "stack", handled by
 * ButtonStackSerializer, and reads it back. Deserializing loops over element indices and records
 * whether stack was seen. The descriptor and INSTANCE are built once in the static block and
 * shared by every call.
 */
package unnamed;

public final class ButtonsSerializer implements GeneratedSerializer {
   public static final ButtonsSerializer INSTANCE;
   private static final PluginGeneratedSerialDescriptor descriptor;

   static {
      ButtonsSerializer serializer = new ButtonsSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("buttons", serializer, 1);
      // The false flag marks stack as a required element rather than an optional one.
      serialDescriptor.addElement("stack", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{ButtonStackSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder input = decoder.c(serialDescriptor);
      boolean reading = true;
      ButtonStack stack = null;
      int seen = 0;

      while(reading) {
         int index = input.w(serialDescriptor);
         // An index of -1 stops the loop, and 0 is the only element index accepted.
         if(index == -1) {
            reading = false;
         } else {
            if(index != 0) {
               Assertions.failUnknownIndex(index);
               return null;
            }

            // The stack read so far is passed in, so a repeated element receives the earlier
            // value.
            stack = (ButtonStack)input.y(serialDescriptor, 0, ButtonStackSerializer.INSTANCE, stack);
            seen = 1;
         }
      }

      input.b(serialDescriptor);
      // seen is 1 only when stack was read, and stays 0 if the input held no elements.
      return new Buttons(seen, stack);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      Buttons buttons = (Buttons)value;
      // getClass throws NullPointerException on a null value before anything is written.
      buttons.getClass();
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder output = encoder.c(serialDescriptor);
      output.k(serialDescriptor, 0, ButtonStackSerializer.INSTANCE, buttons.stack);
      output.endStructure(serialDescriptor);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return MatrixHelper.EMPTY_SERIALIZERS;
   }
}
