/*
 * A message type with one int field, version_, which is field number 1. A default instance is
 * created and registered when the class loads. parseFrom delegates to
 * ProtoMessage.parsePartialFrom with that instance, and dynamicMethod answers requests by mode
 * number.
 */
package unnamed;

public final class VersionMessage extends ProtoMessage {
   private static volatile Parser               PARSER;
   public static final     int                  VERSION_FIELD_NUMBER = 1;
   private static final    VersionMessage       DEFAULT_INSTANCE;
   private                 int                  version_;

   static {
      VersionMessage defaultInstance = new VersionMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ProtoMessage.registerDefaultInstance(VersionMessage.class, defaultInstance);
   }

   public static VersionMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static VersionMessage parseFrom(CodedReader input, ExtensionRegistry extensionRegistry) {
      return (VersionMessage) ProtoMessage.parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (BitFlags.getMode(method)) {
         case 0:
            return (byte) 1;
         case 2:
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_"});
         case 3:
            return new VersionMessage();
         case 4:
            return new InstanceFactory(DEFAULT_INSTANCE, 1);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked lazy creation. The volatile read avoids locking after the first call,
            // and the second read inside the lock keeps two threads from both creating a parser.
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (VersionMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new ReflectiveParser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            // Any other mode throws a NullPointerException.
            throw null;
      }
   }

   public final int getVersion() {
      return this.version_;
   }
}
