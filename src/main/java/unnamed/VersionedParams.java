/*
 * A protobuf-lite message holding an optional Params in field 2 and an int version in field 3.
 * Whether params is present is tracked in bit 0 of bitField0_, which setParams sets. getParams
 * returns the default Params instance when nothing is stored. dynamicMethod answers the runtime's
 * requests by index: field info, a new message, a builder, the shared default instance, or a
 * parser that is created lazily.
 */
package unnamed;

public final class VersionedParams extends LiteMessage {
  private int bitField0_;
  public static final int PARAMS_FIELD_NUMBER = 2;
  private Params params_;

  public final Params getParams() {
    // Callers never get null; an unset field reads as the default Params.
    return params_ == null ? Params.getDefaultInstance() : params_;
  }
  public static void setParams(VersionedParams message, Params value) {
  message.params_ = value;
  message.bitField0_ |= 0x00000001;
    }
  public static final int VERSION_FIELD_NUMBER = 3;
  private int version_;


  public static VersionedParamsBuilder newBuilder() {
    // Builders start from the shared default instance, which the static block sets up when the
    // class loads.
    return (VersionedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
  }


  public static VersionedParams parseFrom(
      ByteSequence data, ExtensionLookup extensionRegistry) {
    return (VersionedParams) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }


  @Override
  public final Object dynamicMethod(
      int method) {
    switch (OutlinedHelpers.methodIndex(method)) {
      case 0:
        return (byte) 1;
      case 2: {
        // The field names must follow the field order the runtime expects for bitField0_, params_
        // and version_.
        Object[] objects = new Object[] {
          "bitField0_",
          "params_",
          "version_",
        };
        return new MessageFieldInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new VersionedParams();
      case 4:
        return new VersionedParamsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        // PARSER is volatile, so this unlocked read sees either null or a fully built parser. The
        // second read under the lock stops two threads from each creating and publishing one.
        if (parser == null) {
          synchronized (VersionedParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceParser();
              PARSER = parser;
            }
          }
        }
        return parser;
    }
  }
  throw null;
}


  private static final VersionedParams DEFAULT_INSTANCE;
  static {
    // The default instance is registered with LiteMessage before any parse or builder call can
    // need it.
    VersionedParams defaultInstance = new VersionedParams();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(
      VersionedParams.class, defaultInstance);
  }

  private static volatile MessageParser PARSER;


}
