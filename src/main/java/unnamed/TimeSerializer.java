/*
 * Converts a three-field time value of ms, us and seconds longs to and from the format described
 * by a static descriptor. Decoding records which fields arrived in a bit mask passed to TimeValue.
 * Encoding always writes ms but writes us and seconds only when they are needed.
 */
package unnamed;

public final class TimeSerializer implements GeneratedSerializer {
   /**
    * Declared before the static block, so it already exists when the descriptor builder receives
    * it.
    */
   public static final TimeSerializer INSTANCE = new TimeSerializer();
   private static final SerialDescriptor descriptor;

   @Override
   public final Serializer[] childSerializers() {
      LongValueSerializer longSerializer = LongValueSerializer.INSTANCE;
      return new Serializer[]{longSerializer, longSerializer, longSerializer};
   }

   @Override
   public final Object deserialize(Decoder input) {
      SerialDescriptor descriptor = this.getDescriptor();
      FieldReader reader = input.beginRead(descriptor);
      int presentMask = 0;
      long ms = 0L;
      long us = 0L;
      long seconds = 0L;
      boolean reading = true;

      while (reading) {
         // Element index 0 sets mask bit 1, index 1 sets bit 2, index 2 sets bit 4, and -1 ends
         // the loop; for example, an input holding only ms yields mask 1.
         int index = reader.readTag(descriptor);
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  // Any other index is reported, and decoding returns null instead of a value.
                  Assertions.failUnknownIndex(index);
                  return null;
               }

               seconds = reader.readLong(descriptor, 2);
               presentMask |= 4;
            } else {
               us = reader.readLong(descriptor, 1);
               presentMask |= 2;
            }
         } else {
            ms = reader.readLong(descriptor, 0);
            presentMask |= 1;
         }
      }

      reader.skipField(descriptor);
      return new TimeValue(presentMask, ms, us, seconds);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueSlot encoder, Object value) {
      TimeValue time = (TimeValue) value;
      SerialDescriptor desc = this.getDescriptor();
      ValueWriter output = encoder.beginWrite(desc);
      long ms = time.ms;
      long seconds = time.seconds;
      long us = time.us;
      output.writeLong(desc, 0, ms);
      // "us" and "seconds" are only written when they differ from the values derived from "ms"
      if (output.shouldWriteDefaults(desc) || us != ms * 1000L) {
         output.writeLong(desc, 1, us);
      }

      // Integer division truncates; for example, ms 1999 derives seconds 1, so a stored seconds of
      // 1 is skipped while 2 is written.
      if (output.shouldWriteDefaults(desc) || seconds != ms / 1000L) {
         output.writeLong(desc, 2, seconds);
      }

      output.flush(desc);
   }

   static {
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("com.google.firebase.sessions.Time", INSTANCE, 3);
      builder.addElement("ms", false);
      builder.addElement("us", true);
      builder.addElement("seconds", true);
      descriptor = builder;
   }
}
